/*
 * Carries the values of one company registration as a single Serializable object, so it can travel
 * in an Intent extra. All fields are strings fixed at construction, with getters only.
 * RegCompanySuccessActivity displays phone, account, name and addressDetail and sends all eight
 * fields, including code and pw, in the registration request.
 */
package com.gartanor.b2bshop.app.login.model;

import java.io.Serializable;

public class RegCompanyBean implements Serializable {
    private String phone, account, code, pw, topRegionId, regionId, name, addressDetail;

    /**
     * The order of the arguments matters. All eight are strings, so two swapped arguments still
     * compile and send the wrong values.
     */
    public RegCompanyBean(String phone, String account, String code, String pw, String topRegionId,
                          String regionId, String name, String addressDetail) {
        this.phone = phone;
        this.account = account;
        this.code = code;
        this.pw = pw;
        this.topRegionId = topRegionId;
        this.regionId = regionId;
        this.name = name;
        this.addressDetail = addressDetail;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public String getPw() {
        return pw;
    }

    public String getTopRegionId() {
        return topRegionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getName() {
        return name;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
