/*
 * Logs which login-screen control was clicked, mapping click types 1 to 7 to fixed labels.
 * clickAndUpload builds a fresh instance, records the type and uploads it in one call.
 */
package com.dalvafen.http.log.ans;

public class UserLoginBtnClickLogger extends CommonANSLogger implements ClickLogCollector {

    private int clickEventType;
    public UserLoginBtnClickLogger(){
        super();
    }
    public  static void clickAndUpload(int status){
        UserLoginBtnClickLogger clickLogger=new UserLoginBtnClickLogger();
        clickLogger.click(status);
        clickLogger.upload();
    }

    @Override
    public void click(int type) {
        clickEventType=type;
    }

    @Override
    public String getSource() {
        return "Userlogin_btn_click";
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        switch (clickEventType){
            case 1: put("Click","手机号验证码或密码登录");break;
            case 2: put("Click","切换号码（绑定）");break;
            case 3: put("Click","遇见问题");break;
            case 4: put("Click","手机区号");break;
            case 5: put("Click","获取验证码");break;
            case 6: put("Click","重新获取");break;
            case 7: put("Click","没有收到验证码？");break;
        }
    }

    @Override
    protected boolean verifySelf() {
        // Types of 0 or below fail verification; types above 7 pass it but add no Click field.
        return clickEventType > 0;
    }
}
