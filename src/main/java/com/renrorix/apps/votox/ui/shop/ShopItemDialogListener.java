/*
 * Forwards a dialog button press to the shop activity's onRefundContactClicked, adding the item
 * captured when the listener was made.
 */
package com.renrorix.apps.votox.ui.shop;

import android.content.DialogInterface;

import com.renrorix.inapp.model.InAppItem;

final class ShopItemDialogListener implements DialogInterface.OnClickListener {

    private final InAppItemShopActivity activity;
    /**
     * Fixed at creation, so a listener always reports the item it was built for.
     */
    private final InAppItem item;

    private ShopItemDialogListener(InAppItemShopActivity activity, InAppItem item) {
        this.activity = activity;
        this.item = item;
    }

    public static DialogInterface.OnClickListener create(InAppItemShopActivity activity, InAppItem item) {
        return new ShopItemDialogListener(activity, item);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRefundContactClicked(item, dialog, which);
    }
}
