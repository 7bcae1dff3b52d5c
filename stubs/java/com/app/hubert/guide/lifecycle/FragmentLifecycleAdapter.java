// Stand-in for com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter (huburt NewbieGuide, not
// served by any registry here): a FragmentLifecycle that does nothing.
package com.app.hubert.guide.lifecycle;

public class FragmentLifecycleAdapter implements FragmentLifecycle {

    @Override
    public void onDestroyView() {
    }
}
