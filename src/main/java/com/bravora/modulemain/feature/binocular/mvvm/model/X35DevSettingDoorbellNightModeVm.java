/*
 * Builds the night-vision choices for a doorbell's settings screen, marks the one matching the
 * device's current light control mode, and sends a new mode to the device when a row is tapped.
 * The rows live in _mSettingItems in a fixed order: the title at index 0, the preview image row
 * (imgViewItem) at index 1, then the mode rows. imgViewItem copies the image and key of whichever
 * mode row is selected. initData must run first, because getNightModeCheckIndex and onItemClick
 * read the list and imgViewItem that it fills. A successful change posts the new checked position
 * and sets isModify, which the caller can query.
 */
package com.bravora.modulemain.feature.binocular.mvvm.model;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.x350.bean.X35DevNightMode;
import com.bravora.modulemain.x350.model.X35BaseSettingVM;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X35DevSettingDoorbellNightModeVm extends X35BaseSettingVM {

    public static final int ITEM_TYPE_TITLE_IMG = 0;
    public static final int ITEM_TYPE_TITLE_LEFT = 1;
    /**
     * Passed as the operation id of the loading dialog in onItemClick and matched in
     * onLoadingOperation, so the dialog's cancel button closes it.
     */
    public static final int OPERATION_DIALOG_CANCEL = 1;

    /**
     * Every post carries the same _mSettingItems instance, so observers always receive the list in
     * its current state, including changes made to imgViewItem.
     */
    private MutableLiveData<Event<List<X35DevNightMode>>> _items = new MutableLiveData<>();

    /**
     * Index into _mSettingItems of the row whose key matches the device's mode; posted only when a
     * match is found or a change succeeds.
     */
    private MutableLiveData<Event<Integer>> checkedPosition = new MutableLiveData<>();

    private List<X35DevNightMode> _mSettingItems = new ArrayList<>();

    /**
     * Shared preview row; its image id and key are overwritten with the selected row's values, so
     * its key changes over time.
     */
    private X35DevNightMode imgViewItem;
    /**
     * Bound to the main looper, so preview-row updates from the result listener run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    //标记是否被修改
    private boolean isModify;
    /**
     * Read from the device only in the styled branch; only the values 1 to 5 add mode rows, and
     * any other value leaves just the title and preview rows.
     */
    private int mLightMode;

    public X35DevSettingDoorbellNightModeVm(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        // Clearing first lets initData run more than once without adding the rows a second time.
        _mSettingItems.clear();
        //标题
        X35DevNightMode title =  new X35DevNightMode(3, getApplication().getString(SrcStringManager.SRC_deviceSetting_night_vision_settings), null);
        _mSettingItems.add(title);
        //配置item
        imgViewItem = new X35DevNightMode(5, R.mipmap.setting_pic_smart, "smart");
        _mSettingItems.add(imgViewItem);
        imgViewItem.setRecommendShow(true);

        // Picks the set of mode rows. For example, mLightMode 1 gives title, preview, auto, night,
        // daylight (indices 0 to 4); mLightMode 2 gives the same rows, but the first mode row gets
        // the key "ir".
        if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
            mLightMode = mDeviceWrapper.getLightHelper().getLightMode(mCurrentChannel);
            //6面板4 智能灯光
            if (mLightMode == 4) {
                X35DevNightMode smartItem = new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_smart_night_vision), getString(SrcStringManager.SRC_deviceSetting_smart_night_vision_describe), R.mipmap.setting_pic_smart, "smart");
                smartItem.setRecommendShow(true);
                _mSettingItems.add(smartItem);
//          自动：彩色夜视 MM/CW双灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_deviceSetting_full_color_night_vision), getString(SrcStringManager.SRC_deviceSetting_full_color_night_vision_describe), R.mipmap.setting_pic_fullcolor, "light"));
//          自动：标准夜视 对应红外灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_deviceSetting_infrared_night_vision), getString(SrcStringManager.SRC_deviceSetting_infrared_night_vision_describe), R.mipmap.setting_pic_auto_infrared, "ir"));
//          一直开启：对应红外灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_infrared_always_on), getString(SrcStringManager.SRC_deviceSetting_Night_vision_always_on_describe), R.mipmap.setting_pic_infrared, "night"));
//          关闭夜视：日光MM日光CW
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_night_vision_off), getString(SrcStringManager.SRC_deviceSetting_night_vision_off_describe), R.mipmap.setting_pic_off, "daylight", true));
//           标准灯 auto  1
            } else if (mLightMode == 1 || mLightMode == 2) {
                // The same label and image serve both light modes; only the key sent to the device
                // differs.
                X35DevNightMode autoItem = new X35DevNightMode(6, getString(SrcStringManager.SRC_dpreview_automatic_night_vision), getString(SrcStringManager.SRC_deviceSetting_automatic_night_vision_describe), R.mipmap.setting_pic_auto, mLightMode == 1 ? "auto" : "ir");
                autoItem.setRecommendShow(true);
                _mSettingItems.add(autoItem);
//          一直开启：对应红外灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_Night_vision_always_on), getString(SrcStringManager.SRC_deviceSetting_Night_vision_always_on_describe), R.mipmap.setting_pic_infrared, "night"));
//          关闭夜视：日光MM日光CW
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_night_vision_off), getString(SrcStringManager.SRC_deviceSetting_night_vision_off_describe), R.mipmap.setting_pic_off, "daylight", true));
//          彩灯
            } else if (mLightMode == 3) {
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_deviceSetting_full_color_night_vision), getString(SrcStringManager.SRC_deviceSetting_full_color_night_vision_describe), R.mipmap.setting_pic_fullcolor, "light"));
//          自动：标准夜视 对应红外灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_deviceSetting_infrared_night_vision), getString(SrcStringManager.SRC_deviceSetting_infrared_night_vision_describe), R.mipmap.setting_pic_auto_infrared, "ir", true));
            } else if (mLightMode == 5) {
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_deviceSetting_full_color_night_vision), getString(SrcStringManager.SRC_deviceSetting_full_color_night_vision_describe), R.mipmap.setting_pic_fullcolor, "light"));
//          自动：标准夜视 对应红外灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_deviceSetting_infrared_night_vision), getString(SrcStringManager.SRC_deviceSetting_infrared_night_vision_describe), R.mipmap.setting_pic_auto_infrared, "ir"));
                //          一直开启：对应红外灯
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_Night_vision_always_on), getString(SrcStringManager.SRC_deviceSetting_Night_vision_always_on_describe), R.mipmap.setting_pic_infrared, "night"));
//          关闭夜视：日光MM日光CW
                _mSettingItems.add(new X35DevNightMode(6, getString(SrcStringManager.SRC_preview_night_vision_off), getString(SrcStringManager.SRC_deviceSetting_night_vision_off_describe), R.mipmap.setting_pic_off, "daylight", true));
            }
        }  else {
            X35DevNightMode nightMode = new X35DevNightMode(6, getApplication().getString(SrcStringManager.SRC_dpreview_automatic_night_vision), getApplication().getString(SrcStringManager.SRC_deviceSetting_automatic_night_vision_describe), R.mipmap.setting_pic_auto, "auto");
            nightMode.setRecommendShow(true);
            _mSettingItems.add(nightMode);
            _mSettingItems.add(new X35DevNightMode(6, getApplication().getString(SrcStringManager.SRC_preview_Night_vision_always_on), getApplication().getString(SrcStringManager.SRC_deviceSetting_Night_vision_always_on_describe), R.mipmap.setting_pic_infrared, "night"));
            _mSettingItems.add(new X35DevNightMode(6, getApplication().getString(SrcStringManager.SRC_preview_night_vision_off), getApplication().getString(SrcStringManager.SRC_deviceSetting_night_vision_off_describe), R.mipmap.setting_pic_off, "daylight", true));
        }

        // The list is posted before the checked index is worked out, so the list order is already
        // final when the index is computed.
        _items.postValue(new Event<>(_mSettingItems));

        int checkedPos = getNightModeCheckIndex();
        // With no match (-1), the preview keeps its default smart image and "smart" key, and no
        // checked position is posted.
        if (checkedPos != -1) {
            imgViewItem.setImgId(_mSettingItems.get(checkedPos).getImgId());
            imgViewItem.setKey(_mSettingItems.get(checkedPos).getKey());
            checkedPosition.postValue(new Event<>(checkedPos));
        }

    }

    /**
     * Matches rows by key against the device's current mode, skipping the preview image row.
     * The first row whose key equals the current mode wins.
     */
    private int getNightModeCheckIndex() {
        String mode = mDeviceOption.getLightCtlMode(true);
        for (int i = 0; i < _mSettingItems.size(); i++) {
            X35DevNightMode item = _mSettingItems.get(i);
            // The identity check on imgViewItem matters. The preview row sits at index 1, ahead of
            // every mode row, and its key can equal a mode row's key ("smart" at first, later any
            // copied key). Without this check, index 1 would be returned. A null mode never
            // matches, so -1 is returned.
            if (mode != null && item != imgViewItem && TextUtils.equals(item.getKey(), mode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only three keys map to labels; "ir", "light", "smart" or any other value gives an empty
     * string.
     */
    public String getNightModeStr() {
        String mode = mDeviceOption.getLightCtlMode(true);
        if ("auto".equals(mode)) {
            return getString(SrcStringManager.SRC_dpreview_automatic_night_vision);
        }
        else if ("night".equals(mode)) {
            return getString(SrcStringManager.SRC_preview_Night_vision_always_on);
        }
        else if ("daylight".equals(mode)) {
            return getString(SrcStringManager.SRC_preview_night_vision_off);
        }
        else return "";
    }


    public MutableLiveData<Event<List<X35DevNightMode>>> getItems() {
        return _items;
    }


    public MutableLiveData<Event<Integer>> getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * position must be a valid index into _mSettingItems. Taps on the preview row return before
     * any request is built.
     */
    public void onItemClick(int position) {
        final String mode = _mSettingItems.get(position).getKey();
        if (_mSettingItems.get(position).equals(imgViewItem)) {
            return;
        }
        // One request per tap, combined, with a timeout of 10000. The channel is set on the
        // session below, before commit.
        SetOptionSession session = mDevice.getOptions().newSetSession().usePassword()
                .setLightCtlMode(mode)
                .enableCombine(true)
                .setTimeout(10000)
                .addListener((device, resultCode, type, content) -> {
                    // Result code 0 counts as success. Any other code leaves checkedPosition and
                    // isModify untouched, so the previous selection stays shown.
                    if (resultCode == 0) {
                        //记录修改
                        checkedPosition.postValue(new Event<>(position));
                        isModify = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (position != -1) {
                                    // The preview row takes the tapped row's image and key, and
                                    // the list is posted again so the preview redraws.
                                    imgViewItem.setImgId(_mSettingItems.get(position).getImgId());
                                    imgViewItem.setKey(_mSettingItems.get(position).getKey());
                                    _items.postValue(new Event<>(_mSettingItems));
                                }
                            }
                        });
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                    // Runs on both outcomes, so the loading dialog started after commit always
                    // closes.
                    dismissLoading();
                });
        session.enableChannelSetting(mCurrentChannel);
        // The loading dialog appears only when commit returns 0. Its cancel button is tagged
        // OPERATION_DIALOG_CANCEL.
        if (session.commit() == 0) {
            showLoading(getString(SrcStringManager.SRC_devicesetting_Setting_up), getString(SrcStringManager.SRC_cancel), OPERATION_DIALOG_CANCEL);
        }
    }

    /**
     * <p>
     *    判断是否修改
     * </p>
     * @return
     */
    public boolean isModify() {
        // Becomes true after the first successful change; nothing in this class sets it back to
        // false.
        return isModify;
    }

    @Override
    protected void onLoadingOperation(int operation) {
        super.onLoadingOperation(operation);
        switch (operation) {
            // Cancel only dismisses the dialog; nothing here acts on the pending session.
            case OPERATION_DIALOG_CANCEL:
                dismissLoading();
                break;
        }
    }
}
