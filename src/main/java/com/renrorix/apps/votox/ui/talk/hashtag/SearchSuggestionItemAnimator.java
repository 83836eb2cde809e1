/*
 * Animates the suggestion list, with adds tied to the FloatingSearchView state. While that view is
 * activated, pre-add puts a row one row-height above its slot at zero alpha, and the add animation
 * slides it down while fading in, staggered by position. When the view is inactive, rows get no
 * add animation. Removals fade out with no delay, and moves finish at once without animating.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.renrorix.apps.votox.ui.widget.animator.BaseItemAnimator;
import com.renrorix.design.widget.FloatingSearchView;

/** {@link SearchSuggestionsAdapter} item animator that coordinates with the {@link FloatingSearchView}. */
public class SearchSuggestionItemAnimator extends BaseItemAnimator {

  /**
   * Factor 3 gives a sharper ease than the default factor of 1: fast at first, then slow near the
   * end.
   */
  private static final Interpolator decelerateInterpolator = new DecelerateInterpolator(3);
  private static final Interpolator accelerateInterpolator = new AccelerateInterpolator(3);

  private final FloatingSearchView floatingSearchView;

  public SearchSuggestionItemAnimator(FloatingSearchView floatingSearchView) {
    this.floatingSearchView = floatingSearchView;
    setAddDuration(150L);
    setRemoveDuration(150L);
  }

  @Override protected void preAnimateAdd(RecyclerView.ViewHolder holder) {
    // When inactive, the row keeps its current translation and alpha, consistent with
    // animateAddImpl returning null.
    if (floatingSearchView.isActivated()) {
      ViewCompat.setTranslationX(holder.itemView, 0);
      ViewCompat.setTranslationY(holder.itemView, -holder.itemView.getHeight());
      ViewCompat.setAlpha(holder.itemView, 0);
    }
  }

  @Override protected ViewPropertyAnimatorCompat animateAddImpl(RecyclerView.ViewHolder holder) {
    if (!floatingSearchView.isActivated()) return null;
    // With the 150 ms add duration the delay is 150 / 2 = 75 ms per position, so the row at
    // position 2 starts after 150 ms.
    return ViewCompat.animate(holder.itemView)
        .translationY(0)
        .alpha(1)
        .setStartDelay(getAddDuration() / 2 * holder.getLayoutPosition())
        .setInterpolator(decelerateInterpolator);
  }

  @Override protected ViewPropertyAnimatorCompat preAnimateRemove(RecyclerView.ViewHolder holder) {
    // Only alpha is animated on removal, so the row fades where it stands.
    return ViewCompat.animate(holder.itemView)
        .alpha(0)
        .setStartDelay(0)
        .setInterpolator(accelerateInterpolator);
  }

  @Override public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY,
      int toX, int toY) {
    // Moves finish immediately without animation
    dispatchMoveFinished(holder);
    // Returning false tells RecyclerView that no move animation is pending for
    // runPendingAnimations.
    return false;
  }
}
