/*
 * Wraps a user id and a block flag as a Realm transaction, so a Realm write can run
 * BlockUserIntentService.setTalksBlocked with those values.
 */
package com.renrorix.apps.votox.ui.profile;

final class BlockUserTransaction implements io.realm.Realm.Transaction {
  private final long userId;
  private final boolean block;

  private BlockUserTransaction(long userId, boolean block) {
    this.userId = userId;
    this.block = block;
  }

  public static io.realm.Realm.Transaction create(long userId, boolean block) {
    return new BlockUserTransaction(userId, block);
  }

  @Override
  public void execute(io.realm.Realm realm) {
    // Realm calls execute inside its write transaction, and the realm it hands in is passed on for
    // the update.
    BlockUserIntentService.setTalksBlocked(userId, block, realm);
  }
}
