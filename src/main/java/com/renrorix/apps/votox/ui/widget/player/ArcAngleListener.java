/*
 * Forwards each frame of a spinner animator to CircularPlayerImageView.applyArcOffset, which
 * stores the animated value as the arc's rotation offset without redrawing; the next redraw picks
 * it up.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;

final class ArcAngleListener implements ValueAnimator.AnimatorUpdateListener {
   private final CircularPlayerImageView owner;

   private ArcAngleListener(CircularPlayerImageView owner) {
      this.owner = owner;
   }

   public static ValueAnimator.AnimatorUpdateListener create(CircularPlayerImageView owner) {
      return new ArcAngleListener(owner);
   }

   public void onAnimationUpdate(final ValueAnimator animation) {
      this.owner.applyArcOffset(animation);
   }
}
