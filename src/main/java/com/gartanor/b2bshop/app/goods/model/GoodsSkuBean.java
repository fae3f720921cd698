/*
 * One SKU variant: its id, name, price and in-cart count, all kept as strings and exposed through
 * getters only.
 */
package com.gartanor.b2bshop.app.goods.model;

public class GoodsSkuBean {
    private String skuId, name, price, cartnum;

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCartnum() {
        return cartnum;
    }
}
