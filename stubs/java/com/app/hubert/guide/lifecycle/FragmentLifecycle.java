// Stand-in for com.app.hubert.guide.lifecycle.FragmentLifecycle (huburt NewbieGuide, not served by
// any registry here): what a guide shown from a fragment hears of that fragment's life.
package com.app.hubert.guide.lifecycle;

public interface FragmentLifecycle {

    void onDestroyView();
}
