/*
 * The getbanner reply: pic is the picture to load, and link is kept as the image's tag.
 */
package com.gartanor.b2bshop.app.main.model;

public class BannerBean {
    private String pic, link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
