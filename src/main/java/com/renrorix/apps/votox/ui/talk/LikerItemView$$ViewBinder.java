/*
 * Binds LikerItemView's avatar, name and timestamp fields to the child views with the liker ids,
 * failing through findRequiredView if any is absent. unbind sets all three back to null.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class LikerItemView$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.LikerItemView> implements ViewBinder<T> {
  /**
   * source is searched for each id, then the view is cast to the type of the target field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liker_profile, "field 'profileView'");
    target.profileView = finder.castView(view, R.id.liker_profile, "field 'profileView'");
    view = finder.findRequiredView(source, R.id.liker_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.liker_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.liker_timestamp, "field 'timestampText'");
    target.timestampText = finder.castView(view, R.id.liker_timestamp, "field 'timestampText'");
  }

  @Override public void unbind(T target) {
    target.profileView = null;
    target.nameText = null;
    target.timestampText = null;
  }
}
