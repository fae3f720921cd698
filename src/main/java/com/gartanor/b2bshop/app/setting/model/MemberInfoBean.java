/*
 * Gson target for the getcusinfo answer: display strings and four order counts, matched to JSON
 * keys by field name.
 */
package com.gartanor.b2bshop.app.setting.model;

public class MemberInfoBean {
    private String FRealName, FUserName, FLevel, FBalance, FPoints, FCoupons;
    /**
     * Counts missing from the JSON stay 0 and missing strings stay null. SettingFragment shows
     * each count through String.valueOf.
     */
    private int FNoPay, FNoSend, FNoReceived, FComplete;

    public String getFRealName() {
        return FRealName;
    }

    public String getFUserName() {
        return FUserName;
    }

    public String getFLevel() {
        return FLevel;
    }

    public String getFBalance() {
        return FBalance;
    }

    public String getFPoints() {
        return FPoints;
    }

    public String getFCoupons() {
        return FCoupons;
    }

    public int getFNoPay() {
        return FNoPay;
    }

    public int getFNoSend() {
        return FNoSend;
    }

    public int getFNoReceived() {
        return FNoReceived;
    }

    public int getFComplete() {
        return FComplete;
    }
}
