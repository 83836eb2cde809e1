/*
 * Relays sweep animator frames to updateArcSweep along with the segment's fixed start angle, so
 * the view can advance the arc start while shrinking the sweep by the same amount, then redraw.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;

final class ArcSweepListener implements ValueAnimator.AnimatorUpdateListener {
   private final float angle;
   private final CircularPlayerImageView owner;

   private ArcSweepListener(CircularPlayerImageView owner, float angle) {
      this.owner = owner;
      this.angle = angle;
   }

   public static ValueAnimator.AnimatorUpdateListener create(CircularPlayerImageView owner, float angle) {
      return new ArcSweepListener(owner, angle);
   }

   public void onAnimationUpdate(final ValueAnimator animation) {
      this.owner.updateArcSweep(angle, animation);
   }
}
