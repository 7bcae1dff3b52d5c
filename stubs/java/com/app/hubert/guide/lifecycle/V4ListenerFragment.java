// Stand-in for com.app.hubert.guide.lifecycle.V4ListenerFragment (huburt NewbieGuide, not served by
// any registry here): a view-less child fragment that passes its host fragment's view destruction
// on to the guide shown from that fragment, which then removes itself.
package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

public class V4ListenerFragment extends Fragment {

    private FragmentLifecycle mFragmentLifecycle;

    public void setFragmentLifecycle(FragmentLifecycle lifecycle) {
        mFragmentLifecycle = lifecycle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFragmentLifecycle != null) {
            mFragmentLifecycle.onDestroyView();
        }
    }
}
