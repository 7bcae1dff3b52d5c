/*
 * Shows a picker of alert tones for one device channel and hands the chosen tone to the presenter.
 * The list starts as an optional default group (only when the tone index is 0), a custom group
 * title and a "record tone" row. The IView callbacks then insert server tones right after the
 * custom title and a recorded tone right before the record row, or mark rows as selected. Clicks
 * keep a single check mark and forward the choice to the presenter. Recording opens another
 * screen, and its result marks or inserts the custom row. Saving closes the screen with RESULT_OK
 * when the save succeeds.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.databinding.MainActivityAddToneBinding;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.mvpdisplay.contact.AddToneContact;
import com.bravora.modulemain.mvpdisplay.presenter.AddTonePresenter;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.pojo.WarnVoiceListInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class AddToneActivityV2 extends BaseMVPActivity<MainActivityAddToneBinding> implements AddToneContact.IView, SettingItemRecyclerAdapter.OnItemClickListener {

    /**
     * Set only when ODM_STYLE is off, parsed from the configured theme color string.
     */
    protected int themeColorId;
    private SettingItemRecyclerAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    protected JAODMManager mODMManager;
    /**
     * Ordered backing list for the adapter; rows are inserted relative to the anchor items below,
     * found with indexOf, so those anchors must stay in this list.
     */
    private final List<SettingItemInfo> mSettingItems = new ArrayList<>();
    private SettingItemInfo mRecorderItem;
    private SettingItemInfo mCustomItem;
    private SettingItemInfo mDefaultOptionItem;
    private SettingItemInfo mCustomGroupTitleItem;
    /**
     * Tone index from the intent, default 0; 0 adds the default group and shifts server tone
     * channels up by one.
     */
    private int mToneIndex;

    public static final String TONE_INDEX = "tone_index";
    public static final String TONE_NAME = "tone_name";
    public static final String TONE_PATH = "tone_path";

    /**
     * Matched in onActivityResult to recognise the record screen's result.
     */
    private static final int REQUEST_RECORD_TONE = 1579;

    private final AddToneContact.Presenter mTonePresenter = new AddTonePresenter();

    @Override
    protected MainActivityAddToneBinding bindView() {
        return MainActivityAddToneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mTonePresenter);
    }

    /**
     * If the uid in the intent matches no known device, the screen finishes before initData and
     * initView run, so the adapter, anchors and loading dialog stay unset.
     */
    @Override
    protected void init() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mODMManager = JAODMManager.mJAODMManager;
        String uid = getIntent().getStringExtra("uid_key");
        DeviceWrapper mCurrentDevice = DeviceListManager.getDefault().findDevice(uid);
        if (mCurrentDevice == null) {
            //  uid找不到对应的设备，显示异常，不走后, finish
            finish();
            return;
        }
        // init data
        initData();
        initView();
    }

    @Override
    protected void afterPresenterInited() {
        mTonePresenter.configToneStatus();
    }

    private void initData() {
        // Channel defaults to 0 when the extra is missing; it is only forwarded to the presenter.
        int channel = getIntent().getIntExtra("channel", 0);
        String uid = getIntent().getStringExtra("uid_key");
        mToneIndex = getIntent().getIntExtra(TONE_INDEX, 0);
        //pass data to presenter
        Bundle args = new Bundle();
        args.putString("uid_key", uid);
        args.putInt("channel", channel);
        args.putInt(TONE_INDEX, mToneIndex);
        mTonePresenter.setArguments(args);
        // With tone index 0 the list starts [default title, default option, custom title, record
        // row]; otherwise it is just [custom title, record row].
        if (mToneIndex == 0) {
            //默认选项分组标题
            SettingItemInfo title = new SettingItemInfo();
            title.setTitle(getResources().getString(R.string.deviceSetting_tone_Settings_default));
            // Title rows use item type 0 and channel -1, so onItemClick never treats them as
            // selectable.
            title.setItemType(0);
            title.setChannel(-1);
            mSettingItems.add(title);
            //默认选项
            mDefaultOptionItem = SettingItemRecyclerAdapter.addItem(2, getString(SrcStringManager.SRC_deviceSetting_tone_Settings_default), "");
            mDefaultOptionItem.setEnablePadding(true);
            mDefaultOptionItem.setNextIcon(false);
            // Key "0" and channel 0 mark the default option; clicking it calls clearTone instead
            // of selectTone.
            mDefaultOptionItem.setKey("0");
            mDefaultOptionItem.setChannel(0);
            mSettingItems.add(mDefaultOptionItem);
        }

        // The custom title is always present, because showToneList finds its insert position from
        // it.
        mCustomGroupTitleItem = new SettingItemInfo();
        mCustomGroupTitleItem.setTitle(getResources().getString(R.string.deviceSetting_tone_Settings_Custom));
        mCustomGroupTitleItem.setItemType(0);
        mCustomGroupTitleItem.setChannel(-1);
        mSettingItems.add(mCustomGroupTitleItem);

        //自定义-录制铃声item
        mRecorderItem = new SettingItemInfo();
        mRecorderItem.setTitle(getString(SrcStringManager.SRC_devicesetting_record_tone));
        mRecorderItem.setItemType(2);
        // Channel -1 keeps the record row out of the selection branch; onItemClick handles it
        // first by equality instead.
        mRecorderItem.setChannel(-1);
        mSettingItems.add(mRecorderItem);

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setItemData(mSettingItems);
    }

    private void initView() {
        View headerTitleFl = findViewById(R.id.common_title_bg_fl);

        if (ListConstants.ODM_STYLE) {
            headerTitleFl.setBackgroundColor(Color.WHITE);
        } else {
            // Color.parseColor throws IllegalArgumentException if the configured theme color
            // string is malformed.
            themeColorId = Color.parseColor(mODMManager.getJaodmConfigInfo().getThemeColor());
            StatusBarCompatUtil.setStatusBarColor(this, themeColorId);
            headerTitleFl.setBackgroundColor(themeColorId);
        }
        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_devicesetting_select_a_tone);
        mBinding.saveTv.setText(SrcStringManager.SRC_confirm);
        mBinding.listRv.setLayoutManager(new LinearLayoutManager(this));
        // Every position gets both a divider and padding.
        mBinding.listRv.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enableDivider(int position) {
                return true;
            }

            @Override
            public boolean enablePadding(int position) {
                return true;
            }
        }));
        mBinding.listRv.setAdapter(mAdapter);
        mLoadingDialog = new LoadingDialog(this);

        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(this::onBackClicked);
        mBinding.saveTv.setOnClickListener(this::onClickSave);
    }

    public final void onBackClicked(View view) {
        //返回要终止预览播放
        mTonePresenter.cancelChangeTone();
        finish();
    }

    @Override
    public void onBackPressed() {
        mTonePresenter.cancelChangeTone();
        super.onBackPressed();
    }

    @Override
    public void handleSaveResult(boolean success) {
        dismissLoading();
        // The save button is enabled again in both outcomes so a failed save can be retried.
        enableSaveBtn(true);
        if (success) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(getResources().getString(SrcStringManager.SRC_setting_save_failed));
        }
    }

    @Override
    public void enableSaveBtn(boolean enable) {
        mBinding.saveTv.setEnabled(enable);
        // A disabled button is drawn at half opacity.
        mBinding.saveTv.setAlpha(enable ? 1f : 0.5f);
    }

    public void onClickSave(View view) {
        mTonePresenter.saveTone();
    }

    @Override
    public void showToneFromDefault() {
        updateItemClickedStatus(mDefaultOptionItem);
    }

    @Override
    public void showToneFromRecorder(String toneName, boolean isSelected) {
        // The recorded tone row goes at the record row's index, pushing the record row down so it
        // stays last. Each call adds another row, and mCustomItem then points at the newest one.
        int position = mSettingItems.indexOf(mRecorderItem);
        //添加自定义铃声条目
        SettingItemInfo customItem = SettingItemRecyclerAdapter.addItem(2, toneName, "");
        customItem.setEnablePadding(true);
        customItem.setNextIcon(false);
        customItem.setSuccessIcon(isSelected);
        // Channel 1 sits between the default option (0) and the first server tone (2 when the
        // default group is shown).
        customItem.setChannel(1);
        mSettingItems.add(position, customItem);
        mAdapter.setItemData(mSettingItems, true);
        mCustomItem = customItem;
    }

    @Override
    public void showToneList(List<WarnVoiceListInfo.VoiceListData> toneData, WarnVoiceListInfo.VoiceListData selectedTone) {
        // Null or empty data leaves the list unchanged.
        if (toneData == null || toneData.isEmpty()) {
            return;
        }
        boolean isZh = LanguageUtil.isZh(this);
        // Example: with tone index 0 the custom title is at index 2, so tones go in at 3, 4, … in
        // order, all ahead of the record row.
        int position = mSettingItems.indexOf(mCustomGroupTitleItem) + 1;
        for (int i = 0; i < toneData.size(); i++) {
            WarnVoiceListInfo.VoiceListData toneItem = toneData.get(i);
            SettingItemInfo item = SettingItemRecyclerAdapter.addItem(2,
                    isZh ? toneItem.getName_cn() : toneItem.getName_en(),
                    "");
            item.setEnablePadding(true);
            item.setNextIcon(false);
            // The server id becomes the key that onItemClick passes to selectTone.
            item.setKey(toneItem.getId() + "");
            // A row is checked only when its tone equals the presenter's selected tone.
            item.setSuccessIcon(toneItem.equals(selectedTone));
            /*场景选择时：i=0，id=1；i=1，id=2；附带默认配置时：i=0，id=2；i=1，id=3*/
            item.setChannel(mToneIndex == 0 ? i + 2 : i + 1);
            mSettingItems.add(position, item);
            position++;
        }
        mAdapter.setItemData(mSettingItems, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 移除状态栏兼容View
         */
        StatusBarCompatUtil.removeStatusBarView(this);
    }

    @Override
    public void onItemClick(View view, SettingItemInfo item, int position) {
        //停止播放
        mTonePresenter.playStop();
        if (item.equals(mRecorderItem)) {
            // The presenter's audio sample rate, the tone index and the uid are passed to the
            // record screen, which is started for a result with REQUEST_RECORD_TONE.
            String uid = getIntent().getStringExtra("uid_key");
            RouterUtil.build("/ModuleMain/RecordToneActivity")
                    .withInt("audio_samplerate", mTonePresenter.getAudioSample())
                    .withInt(TONE_INDEX, mToneIndex)
                    .withString("uid_key", uid)
                    .navigation(this, REQUEST_RECORD_TONE);
        } else if (item.getChannel() >= 0) {
            //纯手动改变子项选择状态
            updateItemClickedStatus(item);
            // The UI check mark is moved before the presenter call, so the list reflects the
            // choice whether or not the presenter later succeeds.
            if (item.equals(mDefaultOptionItem)) {
                mTonePresenter.clearTone();
            } else {
                mTonePresenter.selectTone(item.getKey());
            }
        }
    }

    private void updateItemClickedStatus(SettingItemInfo item) {
        // Null is ignored. An already checked item is left alone, which skips a needless full
        // refresh; otherwise exactly that item is checked and all others are cleared.
        if (item == null) return;
        if (!item.isSuccessIcon()) {
            List<SettingItemInfo> items = mAdapter.getData();
            for (SettingItemInfo info : items) {
                info.setSuccessIcon(info.equals(item));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void cleanAllItemStatus() {
        // Clears every check mark, used before the recorded tone is marked selected.
        List<SettingItemInfo> items = mAdapter.getData();
        for (SettingItemInfo info : items) {
            info.setSuccessIcon(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDownloadFailed() {
        dismissLoading();
        showToast(getResources().getString(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed));
    }

    @Override
    public void showLoading() {
        // The checks stop a second show or a dismiss of a dialog that is not showing.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the record screen with data is handled; cancellations
        // leave the selection as it was.
        if (requestCode == REQUEST_RECORD_TONE && resultCode == RESULT_OK) {
            if (data != null) {
                String fileName = data.getStringExtra(TONE_NAME);
                String fileSource = data.getStringExtra(TONE_PATH);
                //清除所有选项选中状态
                cleanAllItemStatus();
                //手动改变自定义选项选中状态
                if (mCustomItem == null) {
                    showToneFromRecorder(fileName, true);
                } else {
                    mCustomItem.setSuccessIcon(true);
                    if (!TextUtils.isEmpty(fileName)) {
                        mCustomItem.setTitle(fileName);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                //更换录音铃声
                mTonePresenter.selectTone(mCustomItem.getKey());
            }
        }
    }
}
