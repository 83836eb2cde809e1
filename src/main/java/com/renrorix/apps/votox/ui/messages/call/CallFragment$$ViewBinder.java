/*
 * Connects a CallFragment to its inflated layout. bind looks up the toolbar, the call controls
 * container and four image buttons by id and stores them in the fragment's fields. It also gives
 * each button a click listener that calls the matching fragment handler. unbind clears the same
 * six fields so the fragment keeps no views once its view is gone. bind must run before any of
 * these fields or handlers is used.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class CallFragment$$ViewBinder<T extends CallFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // A required lookup throws if the id is missing from the layout; the description string names
    // the field in that error.
    target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
    target.callControls = ((View)finder.findRequiredView(source, R.id.call_controls, "field 'callControls'"));
    // Each button view is kept in a local so that the same view both fills the field and receives
    // the listener.
    View micView = (View)finder.findRequiredView(source, R.id.btn_switch_mic, "field 'micSwitchButton' and method 'onMicSwitchClick'");
    target.micSwitchButton = ((ImageButton)finder.castView(micView, R.id.btn_switch_mic, "field 'micSwitchButton'"));
    micView.setOnClickListener(new CallFragment$$ViewBinder$1(this, target));
    View callEndView = (View)finder.findRequiredView(source, R.id.btn_call_end, "field 'callEndButton' and method 'onCallEndClick'");
    target.callEndButton = ((ImageButton)finder.castView(callEndView, R.id.btn_call_end, "field 'callEndButton'"));
    callEndView.setOnClickListener(new CallFragment$$ViewBinder$2(this, target));
    View cameraView = (View)finder.findRequiredView(source, R.id.btn_switch_camera, "field 'cameraSwitchButton' and method 'onCameraSwitchClick'");
    target.cameraSwitchButton = ((ImageButton)finder.castView(cameraView, R.id.btn_switch_camera, "field 'cameraSwitchButton'"));
    cameraView.setOnClickListener(new CallFragment$$ViewBinder$3(this, target));
    View speakerView = (View)finder.findRequiredView(source, R.id.btn_switch_speaker, "field 'speakerSwitchButton' and method 'onSpeakerSwitchClick'");
    target.speakerSwitchButton = ((ImageButton)finder.castView(speakerView, R.id.btn_switch_speaker, "field 'speakerSwitchButton'"));
    speakerView.setOnClickListener(new CallFragment$$ViewBinder$4(this, target));
  }

  @Override
  public void unbind(T target)
  {
    // Only the field references are dropped; the click listeners stay on the views.
    target.toolbar = null;
    target.callControls = null;
    target.micSwitchButton = null;
    target.callEndButton = null;
    target.cameraSwitchButton = null;
    target.speakerSwitchButton = null;
  }
}
