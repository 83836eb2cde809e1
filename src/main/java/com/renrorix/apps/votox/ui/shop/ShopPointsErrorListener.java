/*
 * RxJava error callback that hands each Throwable, together with the item captured at creation, to
 * the shop activity's onItemPointsError.
 */
package com.renrorix.apps.votox.ui.shop;

import com.renrorix.inapp.model.InAppItem;

final class ShopPointsErrorListener implements rx.functions.Action1{

    private final InAppItemShopActivity activity;
    private final InAppItem item;

    private ShopPointsErrorListener(InAppItemShopActivity activity, InAppItem item) {
        this.activity = activity;
        this.item = item;
    }

    public static rx.functions.Action1 create(InAppItemShopActivity activity, InAppItem item) {
        return new ShopPointsErrorListener(activity, item);
    }

    @Override
    public void call(Object arg) {
        // The argument must be a Throwable; anything else raises ClassCastException here.
        activity.onItemPointsError(item, (Throwable) arg);
    }
}
