/*
 * Realm transaction that delegates to CommentsActivity.removeFailedComment, passing the captured
 * comment and async task along with the Realm instance the transaction runs in.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

final class CommentRealmCallback implements io.realm.Realm.Transaction {

  /**
   * @see #execute(io.realm.Realm)
   */
  private final TalkComment comment;

  /**
   * @see #execute(io.realm.Realm)
   */
  private final io.realm.RealmAsyncTask realm;

  private CommentRealmCallback(TalkComment comment, io.realm.RealmAsyncTask realm) {
    this.comment = comment;
    this.realm = realm;
  }

  public static io.realm.Realm.Transaction create(TalkComment comment, io.realm.RealmAsyncTask realm) {
    return new CommentRealmCallback(comment, realm);
  }

  /**
   * realm1 is the transaction's Realm, separate from the captured RealmAsyncTask stored in the
   * field named realm.
   */
  @Override public void execute(io.realm.Realm realm1) {
    CommentsActivity.removeFailedComment(comment, realm, realm1);
  }
}
