/*
 * Relays squeeze animator frames to PlayPauseView.setBarHeight, storing the inner edges'
 * half-height; redraws come from the extent animator started alongside it.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;

final class BarHeightListener implements ValueAnimator.AnimatorUpdateListener {
   private final PlayPauseView owner;

   private BarHeightListener(PlayPauseView owner) {
      this.owner = owner;
   }

   public static ValueAnimator.AnimatorUpdateListener create(PlayPauseView owner) {
      return new BarHeightListener(owner);
   }

   public void onAnimationUpdate(final ValueAnimator animation) {
      this.owner.setBarHeight(animation);
   }
}
