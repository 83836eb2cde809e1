package com.renrorix.apps.votox.ui.profile;

/**
 * Captures userId and block. Each call hands them, with the given realm, to
 * BlockUserIntentService.setTalksBlocked.
 */
final class BlockUserTransaction implements io.realm.y {
  private final long userId;
  private final boolean block;

  private BlockUserTransaction(long userId, boolean block) {
    this.userId = userId;
    this.block = block;
  }

  public static io.realm.y create(long userId, boolean block) {
    return new BlockUserTransaction(userId, block);
  }

  @Override
  public void a(io.realm.x realm) {
    BlockUserIntentService.setTalksBlocked(userId, block, realm);
  }
}
