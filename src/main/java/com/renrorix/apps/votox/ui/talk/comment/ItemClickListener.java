/*
 * Click listener that, on every click, asks the captured CommentsActivity to discard the captured
 * recording event, passing the clicked view along.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;

import com.renrorix.libs.media.event.RecordingStoppedEvent;

final class ItemClickListener implements View.OnClickListener {

  /**
   * @see #onClick(View)
   */
  private final CommentsActivity activity;

  /**
   * @see #onClick(View)
   */
  private final RecordingStoppedEvent item;

  /**
   * Both references are held for as long as the listener exists, which keeps the activity
   * reachable through it.
   */
  private ItemClickListener(CommentsActivity activity, RecordingStoppedEvent item) {
    this.activity = activity;
    this.item = item;
  }

  public static View.OnClickListener create(CommentsActivity activity,
                                                   RecordingStoppedEvent item) {
    return new ItemClickListener(activity, item);
  }

  @Override public void onClick(View v) {
    activity.discardRecording(item, v);
  }
}
