/*
 * Turns a dialog button press into a call to the shop activity's onFirstPurchaseConfirmed, passing
 * on the dialog and the pressed button index unchanged.
 */
package com.renrorix.apps.votox.ui.shop;

import android.content.DialogInterface;

final class ShopDialogClickListener implements DialogInterface.OnClickListener {

    private final InAppItemShopActivity activity;

    /**
     * Private; callers obtain instances through create.
     */
    private ShopDialogClickListener(InAppItemShopActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(InAppItemShopActivity activity) {
        return new ShopDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onFirstPurchaseConfirmed(dialog, which);
    }
}
