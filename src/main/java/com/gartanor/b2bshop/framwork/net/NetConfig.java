/*
 * Holds the shop server addresses; the API and shopping cart URLs are built by appending paths to
 * URL_HOST, so changing the host moves them all.
 */
package com.gartanor.b2bshop.framwork.net;

public class NetConfig {
    public static final String URL_HOST = "http://shop.example/";
    //url类型1
    public static final String URL_API = URL_HOST + "api/app";
    //url类型2
    public static final String URL_API_MEMBER = URL_HOST + "api/member";
    public static String URL_SHOPCART = URL_HOST + "wapshop/ShoppingCart";
    //底部自定义按钮的页面
    public static String URL_ORDER = "";
}
