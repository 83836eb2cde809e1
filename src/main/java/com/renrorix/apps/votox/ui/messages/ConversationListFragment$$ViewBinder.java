/*
 * Binds ConversationListFragment's RecyclerView and empty-state TextView from the inflated root
 * view, after the parent binder has bound its own fields, and clears them again on unbind.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment$$ViewBinder;

public class ConversationListFragment$$ViewBinder<T extends ConversationListFragment> extends BaseToolbarFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView fails if the layout lacks the id, and the quoted field description goes
    // into that error; castView then checks that the found view fits the field's type.
    target.conversationList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_list, "field 'conversationList'"), R.id.conversation_list, "field 'conversationList'");
    target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_empty, "field 'emptyText'"), R.id.conversation_empty, "field 'emptyText'");
  }

  /**
   * The parent is cleared first, then these two fields, so the fragment no longer holds any bound
   * view after unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.conversationList = null;
    target.emptyText = null;
  }
}
