/*
 * Runnable that passes one signaling JSON object to the client's onSignal when run, so that the
 * delivery can be posted to whatever thread runs it.
 */
package com.renrorix.apps.votox.ui.messages.call;

import org.json.JSONObject;

final class JsonDispatchTask implements Runnable {

  private final WsChannelRtcClient client;
  private final JSONObject json;

  private JsonDispatchTask(WsChannelRtcClient client, JSONObject json) {
    this.client = client;
    this.json = json;
  }

  public static Runnable create(WsChannelRtcClient client, JSONObject json) {
    return new JsonDispatchTask(client, json);
  }

  @Override public void run() {
    client.onSignal(json);
  }
}
