/*
 * Relays toggle animator frames to PlayPauseView.setBarExtent, which stores the half-height of the
 * right shape's outer edge and requests a redraw on every frame.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;

final class BarExtentListener implements ValueAnimator.AnimatorUpdateListener {
   private final PlayPauseView owner;

   private BarExtentListener(PlayPauseView owner) {
      this.owner = owner;
   }

   public static ValueAnimator.AnimatorUpdateListener create(PlayPauseView owner) {
      return new BarExtentListener(owner);
   }

   public void onAnimationUpdate(final ValueAnimator animation) {
      this.owner.setBarExtent(animation);
   }
}
