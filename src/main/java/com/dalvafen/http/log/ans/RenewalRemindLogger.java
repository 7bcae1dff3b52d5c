/*
 * Holds the days to expiry, package name, order type and clicked button of a renewal reminder, and
 * writes each as a field after the parent's own fields when beforeGenContent runs.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

public class RenewalRemindLogger extends CommonANSLogger implements RenewalRemindCollector {

    private int mLeftDay;
    private String mPackageName;
    private String mOrderTypeName;
    private String mClickName;

    @Override
    public void time(int dayToExpire) {
        mLeftDay = dayToExpire;
    }

    @Override
    public void packageName(String packageName) {
        mPackageName = packageName;
    }

    @Override
    public void orderType(String orderType) {
        mOrderTypeName = orderType;
    }

    @Override
    public void click(String clickName) {
        mClickName = clickName;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        // A negative day count is omitted. The default 0 passes this check, so Time is written as
        // 0 even if time() was never called.
        if (mLeftDay >= 0) {
            put("Time", mLeftDay);
        }
        // Each text field is omitted when null or empty.
        if (!TextUtils.isEmpty(mOrderTypeName)) {
            put("Ordertype", mOrderTypeName);
        }
        if (!TextUtils.isEmpty(mPackageName)) {
            put("packagename", mPackageName);
        }
        if (!TextUtils.isEmpty(mClickName)) {
            put("Click", mClickName);
        }
    }

    @Override
    public String getSource() {
        return "RenewalRemind";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
