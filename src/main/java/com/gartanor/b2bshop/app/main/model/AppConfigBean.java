/*
 * The raw getappconfig reply, with all six values kept as strings. SplashActivity stores them,
 * compares AllowAnonymous with "1", and appends BottomUrl to the host.
 */
package com.gartanor.b2bshop.app.main.model;

public class AppConfigBean {
    private String AllowAnonymous, AppSpeed, AppCategorySpeed, IsCanReg, BottomImg, BottomUrl;

    public String getAllowAnonymous() {
        return AllowAnonymous;
    }

    public String getAppSpeed() {
        return AppSpeed;
    }

    public String getAppCategorySpeed() {
        return AppCategorySpeed;
    }

    public String getIsCanReg() {
        return IsCanReg;
    }

    public String getBottomImg() {
        return BottomImg;
    }

    public String getBottomUrl() {
        return BottomUrl;
    }
}
