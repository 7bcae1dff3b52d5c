package com.dalvafen.modulelogin.business.login.mobile.db;

/**
 * A phone number that registered on this phone, with its area code and password.
 */
public class LoginPhoneEntity {

    private final String areaCode;
    private final String phone;
    private final String password;

    public LoginPhoneEntity(String areaCode, String phone, String password) {
        this.areaCode = areaCode;
        this.phone = phone;
        this.password = password;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
