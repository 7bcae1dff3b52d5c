/*
 * Holds the sign-in and registration settings as read-only values, nested as login (with its
 * privacy policy) and register. Every member is a getter, so an unset nested object stays null and
 * each level needs a check before going down: getLogin().getPrivacyPolicy().getUrl() needs two
 * null checks.
 */
package com.bravora.commonutils.odm.round2;

/**
 * Sign-in and registration ways (asset odm/LoginRegisterForgot.json); the types are bit sets.
 */
public class JALoginRegisterForgot {

    private LoginBean login;
    private RegisterBean register;
    private boolean changePswLimit;

    public LoginBean getLogin() {
        return login;
    }

    public RegisterBean getRegister() {
        return register;
    }

    public boolean isChangePswLimit() {
        return changePswLimit;
    }

    public static class LoginBean {

        /**
         * Zero, the default when unset, has no bit on.
         */
        private int foreignLoginType;
        private PrivacyPolicyBean privacyPolicy;

        public int getForeignLoginType() {
            return foreignLoginType;
        }

        public PrivacyPolicyBean getPrivacyPolicy() {
            return privacyPolicy;
        }

        public static class PrivacyPolicyBean {

            private String url;

            public String getUrl() {
                return url;
            }

        }
    }

    public static class RegisterBean {

        private int foreignRegisterType;
        private int regiesterType;

        public int getForeignRegisterType() {
            return foreignRegisterType;
        }

        public int getRegiesterType() {
            return regiesterType;
        }

    }
}
