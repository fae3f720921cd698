/*
 * One category: cid marks which row is selected and is sent when requesting its products, and name
 * is the text shown in the row.
 */
package com.gartanor.b2bshop.app.goods.model;

public class CategoryBean {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
