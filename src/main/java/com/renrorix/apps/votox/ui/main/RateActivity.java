package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseDialogActivity;
import com.renrorix.apps.votox.util.AppPrefs;

/**
 * Asks for a store rating. Rating or declining ends the prompt for good; later asks again once the
 * rating comes due (three days). Closing the dialog any way finishes the screen.
 */
public class RateActivity extends BaseDialogActivity {

    @Override
    protected AlertDialog createDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.title_rate)
                .setMessage(R.string.message_rate)
                .setPositiveButton(R.string.btn_rate_now, RateConfirmListener.create(this))
                .setNegativeButton(R.string.btn_no_thanks, RateDismissListener.create(this))
                .setNeutralButton(R.string.btn_later, RateLaterListener.create(this))
                .create();
    }

    @Override
    protected boolean isDialogRequired() {
        return false;
    }

    void onRateNowClick(DialogInterface dialog, int which) {
        AppPrefs.setRated(this, true);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    void onNoThanksClick(DialogInterface dialog, int which) {
        AppPrefs.setRated(this, true);
    }

    void onRemindLaterClick(DialogInterface dialog, int which) {
        AppPrefs.scheduleRating(this);
    }
}
