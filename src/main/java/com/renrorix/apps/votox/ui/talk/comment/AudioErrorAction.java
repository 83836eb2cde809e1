/*
 * Rx callback that casts the emitted value to Throwable and hands it to
 * CommentsActivity.onAudioDownloadFailed along with the audio view captured at creation; any other
 * value type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class AudioErrorAction implements rx.functions.Action1 {

  /**
   * @see #call(Object)
   */
  private final CommentAudioView audioView;

  private AudioErrorAction(CommentAudioView audioView) {
    this.audioView = audioView;
  }

  public static rx.functions.Action1 create(CommentAudioView audioView) {
    return new AudioErrorAction(audioView);
  }

  @Override public void call(Object o) {
    CommentsActivity.onAudioDownloadFailed(audioView, (Throwable) o);
  }
}
