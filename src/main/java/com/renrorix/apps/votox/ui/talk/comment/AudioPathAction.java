/*
 * Rx callback that receives a local file path and asks the captured CommentsActivity to play it
 * for one comment. The activity, comment id and audio view are fixed at creation through create.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class AudioPathAction implements rx.functions.Action1 {

  /**
   * @see #call(Object)
   */
  private final CommentsActivity activity;

  /**
   * @see #call(Object)
   */
  private final long commentId;

  /**
   * @see #call(Object)
   */
  private final CommentAudioView audioView;

  private AudioPathAction(CommentsActivity activity, long commentId,
                          CommentAudioView audioView) {
    this.activity = activity;
    this.commentId = commentId;
    this.audioView = audioView;
  }

  public static rx.functions.Action1 create(CommentsActivity activity, long commentId,
                                    CommentAudioView audioView) {
    return new AudioPathAction(activity, commentId, audioView);
  }

  /**
   * The emitted value must be a String or null; any other type fails the cast before playAudio
   * runs.
   */
  @Override public void call(Object localFilePath) {
    activity.playAudio(commentId, audioView, (String) localFilePath);
  }
}
