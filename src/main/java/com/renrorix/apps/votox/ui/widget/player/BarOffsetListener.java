/*
 * Relays offset animator frames to PlayPauseView.setBarOffset, which stores how far the inner
 * edges sit from the centre; it does not redraw by itself.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;

final class BarOffsetListener implements ValueAnimator.AnimatorUpdateListener {
   private final PlayPauseView owner;

   private BarOffsetListener(PlayPauseView owner) {
      this.owner = owner;
   }

   public static ValueAnimator.AnimatorUpdateListener create(PlayPauseView owner) {
      return new BarOffsetListener(owner);
   }

   public void onAnimationUpdate(final ValueAnimator animation) {
      this.owner.setBarOffset(animation);
   }
}
