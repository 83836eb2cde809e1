/*
 * Binds the list, swipe-refresh layout and the three state-display views of PeopleListFragment by
 * id, and nulls them on unbind. Every lookup is required, so a layout missing any id fails at bind
 * time. After unbind, the fragment's null checks on stateHolder and swipeRefreshView are what stop
 * late results from touching views.
 */
package com.renrorix.apps.votox.ui.people;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class PeopleListFragment$$ViewBinder<T extends com.renrorix.apps.votox.ui.people.PeopleListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {


    View view;
    view = finder.findRequiredView(source, R.id.people_list, "field 'peopleView'");
    target.peopleView = finder.castView(view, R.id.people_list, "field 'peopleView'");
    view = finder.findRequiredView(source, R.id.people_swipe_refresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = finder.castView(view, R.id.people_swipe_refresh, "field 'swipeRefreshView'");
    // stateHolder is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.people_state_holder, "field 'stateHolder'");
    target.stateHolder = view;
    view = finder.findRequiredView(source, R.id.people_state_image, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.people_state_image, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.people_state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.people_state_message, "field 'stateMessageView'");
  }

  /**
   * Nulling these fields is what the fragment's later null checks detect once its view is gone.
   */
  @Override public void unbind(T target) {


    target.peopleView = null;
    target.swipeRefreshView = null;
    target.stateHolder = null;
    target.stateImageView = null;
    target.stateMessageView = null;
  }
}
