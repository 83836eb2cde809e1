/*
 * Binds the echo list fragment's views by id after the base toolbar fragment's binder has bound
 * its own, and hooks the floating action button to onFabClick. Each lookup uses findRequiredView,
 * so a layout that lacks any of these ids fails at bind time instead of leaving a null field.
 * unbind first lets the base binder clear its fields, then nulls the ones set here.
 */
package com.renrorix.apps.votox.ui.echo;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment$$ViewBinder;

public class EchoListFragment$$ViewBinder<T extends EchoListFragment> extends BaseToolbarFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Calling super first binds the views that BaseToolbarFragment declares, before this
    // subclass's fields are bound.
    super.bind(finder, target, source);
    target.appBar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appBar'"), R.id.appbar, "field 'appBar'");
    target.echoList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.echo_list, "field 'echoList'"), R.id.echo_list, "field 'echoList'");
    target.echoReceivedText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_received, "field 'echoReceivedText'"), R.id.echo_received, "field 'echoReceivedText'");
    target.echoSentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_sent, "field 'echoSentText'"), R.id.echo_sent, "field 'echoSentText'");
    // emptyHolder is declared as a plain View, so no castView type check is needed.
    target.emptyHolder = (View) finder.findRequiredView(source, R.id.echo_empty_holder, "field 'emptyHolder'");
    target.emptyTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_empty_title, "field 'emptyTitleText'"), R.id.echo_empty_title, "field 'emptyTitleText'");
    target.emptyMessageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_empty_message, "field 'emptyMessageText'"), R.id.echo_empty_message, "field 'emptyMessageText'");
    target.singleEcho1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.single_echo_1, "field 'singleEcho1'"), R.id.single_echo_1, "field 'singleEcho1'");
    target.singleEcho2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.single_echo_2, "field 'singleEcho2'"), R.id.single_echo_2, "field 'singleEcho2'");
    target.singleEcho3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.single_echo_3, "field 'singleEcho3'"), R.id.single_echo_3, "field 'singleEcho3'");
    target.singleEcho4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.single_echo_4, "field 'singleEcho4'"), R.id.single_echo_4, "field 'singleEcho4'");
    target.singleEcho5 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.single_echo_5, "field 'singleEcho5'"), R.id.single_echo_5, "field 'singleEcho5'");
    // The fab only gets a click listener here and no field holds it; the quoted method name labels
    // the error if the id is missing.
    View localView = (View) finder.findRequiredView(source, R.id.fab, "method 'onFabClick'");

    localView.setOnClickListener(new EchoListFragment$$ViewBinder$1(this, target));
  }

  /**
   * Only field references are cleared; the fab's click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.appBar = null;
    target.echoList = null;
    target.echoReceivedText = null;
    target.echoSentText = null;
    target.emptyHolder = null;
    target.emptyTitleText = null;
    target.emptyMessageText = null;
    target.singleEcho1 = null;
    target.singleEcho2 = null;
    target.singleEcho3 = null;
    target.singleEcho4 = null;
    target.singleEcho5 = null;
  }
}
