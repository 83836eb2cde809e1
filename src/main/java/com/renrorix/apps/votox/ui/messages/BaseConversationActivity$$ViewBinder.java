/*
 * Connects the conversation activity's annotated fields to views in its layout and wires up the
 * scroll-down button. bind looks up each id as a required view and casts it to the field's type
 * where needed, then assigns it. The page_down view also gets a debouncing click listener that
 * forwards to onScrollDownClick. unbind clears all four fields so the activity no longer holds the
 * views.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;

public class BaseConversationActivity$$ViewBinder<T extends BaseConversationActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.conversation_messages, "field 'messagesView'");
    target.messagesView = finder.castView(view, R.id.conversation_messages, "field 'messagesView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.page_down, "field 'scrollDownButton' and method 'onScrollDownClick'");
    target.scrollDownButton = finder.castView(view, R.id.page_down, "field 'scrollDownButton'");
    // The debouncing listener forwards clicks to the activity one at a time. The view it passes
    // along is the button itself, which onScrollDownClick then hides.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onScrollDownClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.messagesView = null;
    target.divider = null;
    target.scrollDownButton = null;
  }
}
