package com.dalvafen.modulelogin.business.login;

/**
 * A login form with a protocol checkbox.
 */
public interface IAgreeProtocol {

    boolean isAgreed();

    void agreeProtocol();
}
