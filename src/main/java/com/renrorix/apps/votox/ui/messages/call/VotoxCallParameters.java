/*
 * Call connection parameters that add STUN and TURN server addresses and an ICE server response to
 * the initiator, call id, type and WebSocket url inherited from
 * RTCClient.CallConnectionParameters.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.renrorix.apps.votox.data.model.json.call.IceServerResponse;
import com.renrorix.libs.rtc.RTCClient;

import java.util.List;

public class VotoxCallParameters extends RTCClient.CallConnectionParameters {

  // STUN server urls
  public List<String> stunUrls;
  public String turnUrl;
  public IceServerResponse iceServer;

  /**
   * iceServer is left out of the text.
   */
  @Override public String toString() {
    return "VotoxCallParameters{" +
      "initiator=" + initiator +
      ", callId='" + callId + '\'' +
      ", type='" + type + '\'' +
      ", wsUrl='" + wsUrl + '\'' +
      "stunUrls=" + stunUrls +
      ", turnUrl='" + turnUrl + '\'' +
      '}';
  }
}
