/*
 * Has no presenter of its own. onTabSelected adds one CloudEventDisplayFragment under a fixed tag
 * into the bound container, and every toast overload ends in the last one, which shows a JAToast.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.text.TextUtils;
import android.widget.Toast;
import com.bravora.commonutils.weight.JAToast;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.modulemain.databinding.FragmentCloudEventDisplayContainerBinding;

/**
 * The cloud playback tab of the main screen. It holds the cloud playback page, which is only
 * created the first time the tab is selected.
 */
public class CloudEventDisplayContainerFragment extends BaseMVPFragment<FragmentCloudEventDisplayContainerBinding> {

    /**
     * onTabSelected looks the page up under this tag, so a page already present, including one the
     * child manager restored, is not added a second time.
     */
    private static final String TAG_DISPLAY = "cloud_event_display";

    @Override
    protected FragmentCloudEventDisplayContainerBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentCloudEventDisplayContainerBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void addPresenters() {
    }

    @Override
    protected void init() {
    }

    /**
     * Called by the main screen each time the cloud playback tab is selected.
     */
    public void onTabSelected() {
        // Returns early while the fragment is not attached to its host, because neither the child
        // manager nor the binding can be used yet. It also returns once the page exists.
        if (!isAdded() || getChildFragmentManager().findFragmentByTag(TAG_DISPLAY) != null) {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // at the cost of the page being missing if that saved state is restored.
        getChildFragmentManager().beginTransaction()
                .add(mBinding.cloudEventDisplayContainer.getId(), new CloudEventDisplayFragment(), TAG_DISPLAY)
                .commitAllowingStateLoss();
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int resId, boolean isLong) {
        showToast(getString(resId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        // Nothing is shown when there is no context or the text is empty. The shorter overloads
        // pass a gravity of -1.
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            JAToast.show(getContext(), content, gravity, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }
}
