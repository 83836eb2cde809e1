package com.renrorix.apps.votox.ui.messages.call;

import org.json.JSONObject;

/**
 * Callbacks for call events: connected, a signaling message received, status text, and closed.
 */
public interface CallEventListener {
  void onConnected();

  void onSignal(JSONObject object);

  void onStatus(String status);

  void onClosed();
}
