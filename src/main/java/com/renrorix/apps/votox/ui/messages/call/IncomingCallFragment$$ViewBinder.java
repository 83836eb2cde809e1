/*
 * Connects an IncomingCallFragment to its inflated layout. bind stores the controls container,
 * ripple view, profile image and status text in the fragment, and wires the accept and reject
 * buttons to its handlers. The two buttons themselves are not kept in fields. unbind clears the
 * four stored fields.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.widget.RingingRippleView;

public class IncomingCallFragment$$ViewBinder<T extends IncomingCallFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.incomingCallControls = ((View)finder.findRequiredView(source, R.id.incoming_call_controls, "field 'incomingCallControls'"));
    // The ripple lookup is optional, so a layout without it leaves the field null; the fragment
    // null-checks ringingRipple for this reason.
    target.ringingRipple = ((RingingRippleView)finder.castView((View)finder.findOptionalView(source, R.id.incoming_call_ripple, null), R.id.incoming_call_ripple, "field 'ringingRipple'"));
    target.incomingProfile = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.incoming_call_profile, "field 'incomingProfile'"), R.id.incoming_call_profile, "field 'incomingProfile'"));
    target.incomingStatusText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.incoming_call_status, "field 'incomingStatusText'"), R.id.incoming_call_status, "field 'incomingStatusText'"));
    ((View)finder.findRequiredView(source, R.id.btn_call_accept, "method 'onCallAccpetClick'")).setOnClickListener(new IncomingCallFragment$$ViewBinder$1(this, target));
    ((View)finder.findRequiredView(source, R.id.btn_call_reject, "method 'onCallRejectClick'")).setOnClickListener(new IncomingCallFragment$$ViewBinder$2(this, target));
  }

  @Override
  public void unbind(T target)
  {
    // Only the field references are dropped; the button listeners stay on the views.
    target.incomingCallControls = null;
    target.ringingRipple = null;
    target.incomingProfile = null;
    target.incomingStatusText = null;
  }
}
