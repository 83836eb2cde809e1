package com.renrorix.inapp.model;

/**
 * A product of the shop: its store SKU and the points (kumo) it gives once the server has
 * verified the purchase.
 */
public class InAppItem {

    public final String sku;
    public final int point;

    public InAppItem(String sku, int point) {
        this.sku = sku;
        this.point = point;
    }
}
