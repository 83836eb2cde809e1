/*
 * Forwards a dialog button press to the shop activity's onRetryClicked with the same dialog and
 * button index; it holds no state besides that activity.
 */
package com.renrorix.apps.votox.ui.shop;

import android.content.DialogInterface;

final class ShopDialogRetryListener implements DialogInterface.OnClickListener {

    private final InAppItemShopActivity activity;

    private ShopDialogRetryListener(InAppItemShopActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(InAppItemShopActivity activity) {
        return new ShopDialogRetryListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRetryClicked(dialog, which);
    }
}
