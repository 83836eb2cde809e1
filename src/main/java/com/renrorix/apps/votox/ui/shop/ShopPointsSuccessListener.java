package com.renrorix.apps.votox.ui.shop;

import com.renrorix.apps.votox.data.model.json.response.PointResponse;

final class ShopPointsSuccessListener implements rx.c.b_2{

    private final InAppItemShopActivity activity;

    private ShopPointsSuccessListener(InAppItemShopActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(InAppItemShopActivity activity) {
        return new ShopPointsSuccessListener(activity);
    }

    @Override
    public void call(Object arg) {
        // The argument must be a PointResponse. Any other non-null type throws ClassCastException
        // here.
        activity.onItemPointsSuccess((PointResponse) arg);
    }
}
