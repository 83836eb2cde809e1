/*
 * Runnable that calls notifyClosed on the given client when run, so that the close notice can be
 * posted to another thread.
 */
package com.renrorix.apps.votox.ui.messages.call;

final class ReleaseTask implements Runnable {

  private final WsChannelRtcClient client;

  private ReleaseTask(WsChannelRtcClient client) {
    this.client = client;
  }

  public static Runnable create(WsChannelRtcClient client) {
    return new ReleaseTask(client);
  }

  @Override public void run() {
    client.notifyClosed();
  }
}
