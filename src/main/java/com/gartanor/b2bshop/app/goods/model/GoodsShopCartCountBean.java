/*
 * Wraps a single cart count that is set once in the constructor and cannot change afterwards.
 */
package com.gartanor.b2bshop.app.goods.model;

public class GoodsShopCartCountBean {
    private int shopcartCount;

    public GoodsShopCartCountBean(int shopcartCount) {
        this.shopcartCount = shopcartCount;
    }

    public int getShopcartCount() {
        return shopcartCount;
    }
}
