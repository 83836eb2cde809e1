/*
 * Shows short snackbars whose action button is labelled for signup, and handles the default action
 * by starting SignupActivity and finishing the current activity.
 */
package com.renrorix.apps.votox.util;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.signin.SignupActivity;

public class Snackbars {

  public static void showSnackbar(View anchor, int resId) {

    if (anchor == null) {
      return;
    }

    showSnackbarWithAction(anchor, resId, //
            SignupClickListener.create(anchor));
  }

  /**
   * The anchor's context must be an Activity: the cast runs after startActivity and throws
   * otherwise.
   */
  static void startSignup(View anchor, View v) {
    anchor.getContext().startActivity( //
            new Intent(anchor.getContext(), SignupActivity.class));
    ((Activity) anchor.getContext()).finish();
  }

  public static void showSnackbarWithAction(View anchor, int resId, View.OnClickListener listener) {

    // A null anchor or listener shows nothing instead of failing.
    if (anchor == null || listener == null) {
      return;
    }

    Snackbar.make(anchor, anchor.getContext().getString(resId),
            Snackbar.LENGTH_SHORT)
        .setActionTextColor(anchor.getResources().getColor(R.color.snackbar_action))
        .setAction(anchor.getContext().getString(R.string.btn_signup), listener)
        .show();
  }


}
