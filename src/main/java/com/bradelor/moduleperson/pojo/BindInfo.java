package com.bradelor.moduleperson.pojo;

/**
 * The account's bindings as the personal information screen knows them. An "init" flag is set
 * once the matching value has been read, so an empty value can be told apart from an unknown one.
 */
public class BindInfo {
    private String email;
    private String mobile;
    private boolean mailInit;
    private boolean mobileInit;
    private boolean weChatInit;
    private boolean weChatBond;
    private boolean lineBond;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isMailInit() {
        return mailInit;
    }

    public void setMailInit(boolean mailInit) {
        this.mailInit = mailInit;
    }

    public boolean isMobileInit() {
        return mobileInit;
    }

    public void setMobileInit(boolean mobileInit) {
        this.mobileInit = mobileInit;
    }

    public boolean isWeChatInit() {
        return weChatInit;
    }

    public void setWeChatInit(boolean weChatInit) {
        this.weChatInit = weChatInit;
    }

    public boolean isWeChatBond() {
        return weChatBond;
    }

    public void setWeChatBond(boolean weChatBond) {
        this.weChatBond = weChatBond;
    }

    public boolean isLineBond() {
        return lineBond;
    }

    public void setLineBond(boolean lineBond) {
        this.lineBond = lineBond;
    }
}
