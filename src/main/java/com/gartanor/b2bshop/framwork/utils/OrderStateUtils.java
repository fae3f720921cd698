/*
 * Maps message type codes 1 to 4 to Chinese labels for order, logistics, system and activity
 * messages; any other code gets a generic label.
 */
package com.gartanor.b2bshop.framwork.utils;

public class OrderStateUtils {
    public static String getMsgType(int type) {
        switch (type) {
            case 1:
                return "订单消息";
            case 2:
                return "物流消息";
            case 3:
                return "系统消息";
            case 4:
                return "活动消息";
            default:
                return "消息";
        }
    }
}
