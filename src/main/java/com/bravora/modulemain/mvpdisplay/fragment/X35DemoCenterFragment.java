/*
 * Binds demo sections to a RecyclerView and sends loads, clicks and "more" requests to
 * X35DemoCenterPresenter. init wires the adapter and pull-to-refresh, then calls getData, which
 * turns the spinner on and asks the presenter. onDataResult turns the spinner off and rebuilds the
 * rows, pairing each section with its icon from the device list manager's demo data. An item click
 * goes to the presenter, which answers through playDemoWithUrl or playDemoWithBundle. A "more"
 * click routes to the show-demo page with the presenter's bundle for that section.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.adapter.DemoCenterRecyclerAdapter;
import com.bravora.modulemain.databinding.MainX35DemoCentreBinding;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulemain.mvpdisplay.contact.X35DemoCenterContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DemoCenterPresenter;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;

import java.util.List;

/**
 * The demo centre tab of the main screen: the demo sections with their demos, reloaded by pulling
 * down. A demo plays on the display page, or from its URL in a video app (teaching videos); a
 * play is counted when the main screen gets its next intent.
 */
public class X35DemoCenterFragment extends BaseMVPFragment<MainX35DemoCentreBinding>
        implements X35DemoCenterContact.IView, DemoCenterRecyclerAdapter.OnItemClickListener {

    /**
     * Created together with the fragment, so it already exists whenever init calls getData.
     * addPresenters hands it to the base class.
     */
    private final X35DemoCenterContact.Presenter mPresenter = new X35DemoCenterPresenter();
    private DemoCenterRecyclerAdapter mAdapter;

    @Override
    protected MainX35DemoCentreBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Always inflates without attaching, whatever attachToRoot says.
        return MainX35DemoCentreBinding.inflate(inflater, container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        mAdapter = new DemoCenterRecyclerAdapter(getContext());
        mAdapter.setListener(this);
        mBinding.recyclerView.addItemDecoration(new DemoDeviceDecoration(requireContext()));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(mAdapter);
        // Pulling down reruns getData, which switches the spinner on again even though the gesture
        // already shows it.
        mBinding.swipeRefreshLayout.setOnRefreshListener(this::getData);
        getData();
    }

    private void getData() {
        mBinding.swipeRefreshLayout.setRefreshing(true);
        mPresenter.getData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.onNewIntent(intent);
    }

    @Override
    public void onDataResult(List<String> sections) {
        // A result that arrives when there is no binding is dropped, and the spinner is left as it
        // was.
        if (mBinding == null) {
            return;
        }
        mBinding.swipeRefreshLayout.setRefreshing(false);
        // The rows are rebuilt from scratch and one notifyDataSetChanged follows. A null list
        // leaves the list empty.
        mAdapter.clearData(false);
        if (sections != null) {
            for (String section : sections) {
                mAdapter.ADDItem(DeviceListManager.getDefault().getDemo().getVideoSectionIcon(section), section);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(DemosInfo demosInfo) {
        // Any refreshed demo redraws the whole list; the argument is not used to find a row.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void playDemoWithUrl(String url) {
        // Offers the URL as a video of any type to whatever app can view it, and
        // IntentUtils.startActivity launches it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        IntentUtils.startActivity(getContext(), intent);
    }

    @Override
    public void playDemoWithBundle(Bundle bundle) {
        // The presenter's bundle becomes the display page's arguments through the router.
        RouterUtil.build("/ModuleMain/CommonDisplayActivityV3").with(bundle).navigation(getActivity());
    }

    @Override
    public void onItemClick(View view, String navName, DemosInfo demosInfo, int position) {
        mPresenter.playDemo(navName, demosInfo);
    }

    @Override
    public void onMoreClick(View view, String navName) {
        RouterUtil.build("/ModuleMain/ShowDemoCenterActivity").with(mPresenter.getMoreDemo(navName)).navigation(getActivity());
    }

    @Override
    public void showToast(int resId) {
        showToast(getSourceString(resId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int resId, boolean isLong) {
        showToast(getSourceString(resId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        // With no context or with empty text nothing is shown. A gravity of -1 comes from the
        // shorter overloads.
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            JAToast.show(getContext(), content, gravity, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }
}
