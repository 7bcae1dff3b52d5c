package com.bravora.modulemain.x350.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravora.commonutils.mvvmbase.ViewAction;

/**
 * State of the detection area / cordon editor: which of the two is being drawn ("region" or
 * "line"), whether the device offers cordons, and the custom area switch. Clearing and selecting
 * everything are done by the screen that owns the drawing, told through the view action
 * (ACTION_CLEAR with the current mode, ACTION_SELECT_ALL).
 */
public class X35DevSettingDetectCordonAreaVM extends X35BaseSettingVM {

    public static final String MODE_REGION = "region";
    public static final String MODE_LINE = "line";
    public static final int ACTION_CLEAR = 1;
    public static final int ACTION_SELECT_ALL = 2;

    public final MutableLiveData<Boolean> customUIMode = new MutableLiveData<>(false);
    public final MutableLiveData<String> mode = new MutableLiveData<>(MODE_REGION);
    public final MutableLiveData<Boolean> supportLineMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> customEnabled = new MutableLiveData<>(false);

    public X35DevSettingDetectCordonAreaVM(@NonNull Application application) {
        super(application);
    }

    public void onClickArea() {
        mode.setValue(MODE_REGION);
    }

    public void onClickCordon() {
        if (Boolean.TRUE.equals(supportLineMode.getValue())) {
            mode.setValue(MODE_LINE);
        }
    }

    public void onClickClear() {
        setAction(new ViewAction<>(ACTION_CLEAR, mode.getValue()));
    }

    public void onClickSelectAll() {
        setAction(new ViewAction<>(ACTION_SELECT_ALL, mode.getValue()));
    }

    public void onCustomCheckedChanged(boolean isChecked, boolean fromUser) {
        customEnabled.setValue(isChecked);
    }
}
