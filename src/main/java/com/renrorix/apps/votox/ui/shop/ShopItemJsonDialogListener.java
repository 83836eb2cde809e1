/*
 * Forwards a dialog button press to the shop activity's onFailedContactClicked, together with the
 * item and the JSON object captured at creation.
 */
package com.renrorix.apps.votox.ui.shop;

import android.content.DialogInterface;

import com.renrorix.inapp.model.InAppItem;

import org.json.JSONObject;

final class ShopItemJsonDialogListener implements DialogInterface.OnClickListener {

    private final InAppItemShopActivity activity;
    private final InAppItem item;
    /**
     * Only the reference is stored, so any later change to this object is what the activity sees
     * when the click arrives.
     */
    private final JSONObject json;

    private ShopItemJsonDialogListener(InAppItemShopActivity activity, InAppItem item, JSONObject json) {
        this.activity = activity;
        this.item = item;
        this.json = json;
    }

    public static DialogInterface.OnClickListener create(InAppItemShopActivity activity, InAppItem item, JSONObject json) {
        return new ShopItemJsonDialogListener(activity, item, json);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onFailedContactClicked(item, json, dialog, which);
    }
}
