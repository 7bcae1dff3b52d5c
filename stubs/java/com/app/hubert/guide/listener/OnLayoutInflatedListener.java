// Stand-in for com.app.hubert.guide.listener.OnLayoutInflatedListener (huburt NewbieGuide, not served
// by any registry here): told when a guide page's layout has been inflated into the guide.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
