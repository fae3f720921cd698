/*
 * Ad carried from the home answer to EventBus subscribers: a url and the isShow flag.
 */
package com.gartanor.b2bshop.app.newIndex.model;

public class IndexAdBean {
    public String url;
    public boolean isShow;

    public IndexAdBean() {
    }

    public IndexAdBean(String url, boolean isShow) {
        this.url = url;
        this.isShow = isShow;
    }
}
