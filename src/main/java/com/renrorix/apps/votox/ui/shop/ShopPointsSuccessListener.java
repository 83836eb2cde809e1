/*
 * RxJava callback that casts each emitted value to PointResponse and passes it to the shop
 * activity's onItemPointsSuccess.
 */
package com.renrorix.apps.votox.ui.shop;

import com.renrorix.apps.votox.data.model.json.response.PointResponse;

final class ShopPointsSuccessListener implements rx.functions.Action1{

    private final InAppItemShopActivity activity;

    private ShopPointsSuccessListener(InAppItemShopActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(InAppItemShopActivity activity) {
        return new ShopPointsSuccessListener(activity);
    }

    @Override
    public void call(Object arg) {
        // Any other value type raises ClassCastException before the activity sees it.
        activity.onItemPointsSuccess((PointResponse) arg);
    }
}
