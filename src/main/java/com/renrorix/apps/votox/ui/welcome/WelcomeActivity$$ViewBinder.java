/*
 * Binds WelcomeActivity's view fields to views found in its layout and attaches the four click
 * listeners that forward to its handler methods. bind must run after the layout is set, and unbind
 * clears every field it set.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id listed here must exist in the inflated layout.
    target.pager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'"));
    View view = finder.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'onSkipButtonClick'");
    target.skipButton = ((Button)finder.castView(view, R.id.skip_button, "field 'skipButton'"));
    // The same View object is reused for the field cast and the listener, so a click on the cast
    // button reaches the matching handler.
    view.setOnClickListener(new WelcomeActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.guest_button, "field 'guestButton' and method 'onGuestButtonClick'");
    target.guestButton = ((Button)finder.castView(view, R.id.guest_button, "field 'guestButton'"));
    view.setOnClickListener(new WelcomeActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonClick'");
    target.nextButton = ((ImageButton)finder.castView(view, R.id.next_button, "field 'nextButton'"));
    view.setOnClickListener(new WelcomeActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.signin_button, "field 'signInButton' and method 'onDoneButtonClick'");
    target.signInButton = ((Button)finder.castView(view, R.id.signin_button, "field 'signInButton'"));
    view.setOnClickListener(new WelcomeActivity$$ViewBinder$4(this, target));
    // The dots container gets no listener because WelcomeActivity fills it with indicator images
    // itself.
    target.dotsView = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.dots_holder, "field 'dotsView'"), R.id.dots_holder, "field 'dotsView'"));
  }

  @Override
  public void unbind(T target)
  {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.pager = null;
    target.skipButton = null;
    target.guestButton = null;
    target.nextButton = null;
    target.signInButton = null;
    target.dotsView = null;
  }
}
