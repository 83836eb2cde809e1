package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

/**
 * Forwards to CommentsActivity.removeFailedComment with the comment and realm held here, plus the
 * realm argument it receives.
 */
final class CommentRealmCallback implements io.realm.y {

  /**
   * @see #a(io.realm.x)
   */
  private final TalkComment comment;

  /**
   * @see #a(io.realm.x)
   */
  private final io.realm.aa realm;

  private CommentRealmCallback(TalkComment comment, io.realm.aa realm) {
    this.comment = comment;
    this.realm = realm;
  }

  public static io.realm.y create(TalkComment comment, io.realm.aa realm) {
    return new CommentRealmCallback(comment, realm);
  }

  @Override public void a(io.realm.x realm1) {
    CommentsActivity.removeFailedComment(comment, realm, realm1);
  }
}
