/*
 * One product from the getproductlist reply, as shown in the product list. There are no setters
 * and no constructor, so app code can only read these values. Prices, counts, flags and units are
 * kept as strings exactly as they arrive; only pid, minnum and purchaserate are ints.
 */
package com.gartanor.b2bshop.app.goods.model;

public class GoodsDetailBean {
    /**
     * This pid belongs to the product. It is not the category cid that GoodsFragment sends under
     * the parameter name "pid".
     */
    private int pid, minnum, purchaserate;
    /**
     * price, cartnum and FConvNum are strings, so callers must parse them before doing arithmetic.
     */
    private String name, price, marketprice, saleCounts, pic, tags, isactivity, shortdescription,
            ladderprice, hasSku, cartnum, url, unit, FSmallUnit, FConvNum;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getSaleCounts() {
        return saleCounts;
    }

    public String getPic() {
        return pic;
    }

    public String getTags() {
        return tags;
    }

    public String getIsactivity() {
        return isactivity;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public String getLadderprice() {
        return ladderprice;
    }

    public String getHasSku() {
        return hasSku;
    }

    public String getCartnum() {
        return cartnum;
    }

    public String getUrl() {
        return url;
    }

    public String getUnit() {
        return unit;
    }

    public String getFSmallUnit() {
        return FSmallUnit;
    }

    public String getFConvNum() {
        return FConvNum;
    }

    public int getMinnum() {
        return minnum;
    }

    public int getPurchaserate() {
        return purchaserate;
    }
}
