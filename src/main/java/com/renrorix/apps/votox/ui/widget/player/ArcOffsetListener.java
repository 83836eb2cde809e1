/*
 * Forwards each frame of a spin segment's grow-phase offset animator to setArcOffset, which stores
 * it as the spinner's rotation offset without itself requesting a redraw.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;

final class ArcOffsetListener implements ValueAnimator.AnimatorUpdateListener {
   private final CircularPlayerImageView owner;

   private ArcOffsetListener(CircularPlayerImageView owner) {
      this.owner = owner;
   }

   public static ValueAnimator.AnimatorUpdateListener create(CircularPlayerImageView owner) {
      return new ArcOffsetListener(owner);
   }

   public void onAnimationUpdate(final ValueAnimator animation) {
      this.owner.setArcOffset(animation);
   }
}
