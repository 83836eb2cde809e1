/*
 * Click listener that passes the view captured at creation, plus the clicked view, to
 * Snackbars.startSignup.
 */
package com.renrorix.apps.votox.util;

import android.view.View;

final class SignupClickListener implements View.OnClickListener {

  private final View view;

  private SignupClickListener(View view) {
    this.view = view;
  }

  public static View.OnClickListener create(View view) {
    return new SignupClickListener(view);
  }

  @Override
  public void onClick(View v) {
    Snackbars.startSignup(view, v);
  }
}
