/*
 * Packages a call to the fragment's refreshConversations as a Runnable, so the refresh can be
 * posted or scheduled and run later against the captured fragment.
 */
package com.renrorix.apps.votox.ui.messages;

final class ConversationListRefreshRunnable implements Runnable {
  private final ConversationListFragment fragment;

  private ConversationListRefreshRunnable(ConversationListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ConversationListFragment fragment) {
    return new ConversationListRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.refreshConversations();
  }
}
