/*
 * Binds four SendEchoActivity view fields to layout views by id and clears them on unbind. bind
 * finds each id in the source, casts it to the field's type and assigns it; unbind sets the same
 * four fields to null.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class SendEchoActivity$$ViewBinder<T extends SendEchoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout set before bind must hold all four ids; the
   * description string names the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.record_mic, "field 'micView'");
    target.micView = finder.castView(view, R.id.record_mic, "field 'micView'");
    view = finder.findRequiredView(source, R.id.record_message, "field 'recordText'");
    target.recordText = finder.castView(view, R.id.record_message, "field 'recordText'");
    view = finder.findRequiredView(source, R.id.record_send_message, "field 'recordSendText'");
    target.recordSendText = finder.castView(view, R.id.record_send_message, "field 'recordSendText'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.micView = null;
    target.recordText = null;
    target.recordSendText = null;
  }
}
