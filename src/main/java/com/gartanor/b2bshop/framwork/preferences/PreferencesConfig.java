/*
 * Defines named preference entries as typed constants, each holding a key and a default, stored in
 * the private "b2bshop" SharedPreferences file of the application instance. The default's runtime
 * type picks the accessor: an Integer default reads with getInt, any other default with getString,
 * so T must be String or Integer. All entries share one file, so two entries with the same key
 * would overwrite each other. FPassword is sent as the uid parameter of the product spec request
 * in BottomProductDialog.
 */
package com.gartanor.b2bshop.framwork.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartanor.b2bshop.AppApplication;

/**
 * Typed entries kept in the app's SharedPreferences; strings default to "".
 */
public class PreferencesConfig<T> {
    public static final PreferencesConfig<String> FPassword = new PreferencesConfig<>("FPassword", "");
    public static final PreferencesConfig<String> LOGIN_USER = new PreferencesConfig<>("LOGIN_USER", "");
    public static final PreferencesConfig<String> LOGIN_PW = new PreferencesConfig<>("LOGIN_PW", "");
    public static final PreferencesConfig<String> AllowAnonymous = new PreferencesConfig<>("AllowAnonymous", "");
    public static final PreferencesConfig<String> AppSpeed = new PreferencesConfig<>("AppSpeed", "");
    public static final PreferencesConfig<String> AppCategorySpeed = new PreferencesConfig<>("AppCategorySpeed", "");
    public static final PreferencesConfig<String> IS_CAN_REG = new PreferencesConfig<>("IS_CAN_REG", "");
    public static final PreferencesConfig<String> IMAGE_BottomImg = new PreferencesConfig<>("IMAGE_BottomImg", "");
    public static final PreferencesConfig<Integer> SHOP_CART_COUNT = new PreferencesConfig<>("SHOP_CART_COUNT", 0);

    private final String key;
    private final T defValue;

    private PreferencesConfig(String key, T defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    /**
     * Fetched on every call, so AppApplication.getInstance() must already be set whenever any
     * entry is read or written.
     */
    private static SharedPreferences preferences() {
        return AppApplication.getInstance().getSharedPreferences("b2bshop", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(preferences().getInt(key, (Integer) defValue));
        }
        return (T) preferences().getString(key, (String) defValue);
    }

    /**
     * Chooses putInt or putString from the value's own type; apply() updates the in-memory copy at
     * once and writes to disk later.
     */
    public void set(T value) {
        if (value instanceof Integer) {
            preferences().edit().putInt(key, (Integer) value).apply();
        } else {
            preferences().edit().putString(key, (String) value).apply();
        }
    }
}
