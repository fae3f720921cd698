/*
 * The login reply. LoginActivity stores its FPassword value as the session value that later
 * requests send.
 */
package com.gartanor.b2bshop.app.login.model;

public class LoginBean {
    private String FPassword;
    private String FUserName;

    public String getFPassword() {
        return FPassword;
    }

    public String getFUserName() {
        return FUserName;
    }
}
