/*
 * Shows the channel names from a string-array resource as a list, highlights the channel passed in
 * by the caller, and returns a different channel when one is tapped. The intent extra is read and
 * the adapter is built in initData. initView then attaches that adapter to the RecyclerView, so
 * the two must run in that order. Tapping an item comes back through onChannelItemClicked, which
 * sends the choice back as the activity result.
 */
package com.dalvafen.device.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.adapter.DeviceChannelRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityAddLanBinding;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Arrays;

public class ChannelNumSelectActivity extends BaseActivity implements DeviceChannelRecyclerAdapter.OnChannelItemClickListener {
    /**
     * The same extra key carries the current channel in and the chosen channel back out.
     */
    public static final String INTENT_CHANNEL = "intent_channel";

    private DeviceActivityAddLanBinding mBinding;

    private DeviceChannelRecyclerAdapter mAdapter;

    private String mCurrentChannel;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityAddLanBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // initData must run first, because initView hands mAdapter, created there, to the
        // RecyclerView.
        initData();
        initView();
    }

    private void initData() {
        mCurrentChannel = getIntent().getStringExtra(INTENT_CHANNEL);
        // If the current channel is not in the array, the first item stays selected; e.g. a
        // current value absent from the list highlights index 0.
        int selectedIndex = 0;
        final String[] channels = getResources().getStringArray(R.array.device_default_channel_item);
        for (int index = 0; index < channels.length; index++) {
            // mCurrentChannel is the receiver of equals, so the launching intent must carry
            // INTENT_CHANNEL. The break keeps the first match if the array holds duplicates.
            if (mCurrentChannel.equals(channels[index])) {
                selectedIndex = index;
                break;
            }
        }
        mAdapter = new DeviceChannelRecyclerAdapter(this);
        mAdapter.setOnChannelItemClickListener(this);
        mAdapter.setData(Arrays.asList(channels));
        mAdapter.setSelectIndex(selectedIndex);
    }

    private void initView() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();
        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_addDevice_choose_channel);
        mBinding.listRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listRv.addItemDecoration(new CommonItemDecoration(this, getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0));
        mBinding.listRv.setAdapter(mAdapter);
    }

    @Override
    public void onChannelItemClicked(String channel) {
        // Tapping the channel that is already current does nothing and leaves the page open. Any
        // other tap reuses the launching intent, overwrites the extra with the new channel, and
        // finishes with RESULT_OK.
        if (!mCurrentChannel.equals(channel)) {
            Intent intent = getIntent();
            intent.putExtra(INTENT_CHANNEL, channel);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
