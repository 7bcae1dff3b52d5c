package com.bravora.modulemain.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.nordatra.base.utils.util.JsonUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Warns about the 4G card of a device (no data left, package expired, card not recognised) and
 * opens its 4G card page. With "do not remind" checked, the device list stops showing that
 * warning for the device: the choice is kept per device under the warning's tag.
 */
public class X35LteCardWaringDialog extends CommonCheckDialog {

    public enum WaringType {
        NO_FLOW("no_flow", SrcStringManager.SRC_Devicesetting_No_flow),
        PACKAGE_EXPIRED("package_expired", SrcStringManager.SRC_devicesetting_4G_card_package_expired),
        LTE_UN_KNOW_CARD("lte_un_know_card", SrcStringManager.SRC_devicelist_not_recognized_4G),
        LTE_CARD_EXCEPTION("lte_card_exception", SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);

        /**
         * Key of the warning in the device's stored warning choices.
         */
        public final String tag;
        final int textRes;

        WaringType(String tag, int textRes) {
            this.tag = tag;
            this.textRes = textRes;
        }
    }

    private final WaringType mType;
    private final DeviceWrapper mWrapper;

    public X35LteCardWaringDialog(WaringType type, Context context, DeviceWrapper wrapper) {
        super(context);
        mType = type;
        mWrapper = wrapper;
        show();
    }

    @Override
    public void show() {
        super.show();
        setTitleText(getContext().getString(mType.textRes));
        setContentText(getContext().getString(mType.textRes));
        setCancelText(getContext().getString(SrcStringManager.SRC_cancel));
        setConfirmText(getContext().getString(SrcStringManager.SRC_devicesetting_see_details));
        if (mCheckTv != null) {
            mCheckTv.setText(SrcStringManager.SRC_do_not_tip_always);
        }
        setChecked(false, R.mipmap.icon_profile_elect, R.mipmap.icon_uncheck);
        switchCheckLayout(true, false);
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
                saveChoice();
            }

            @Override
            public void confirm(View confirmV) {
                saveChoice();
                RouterUtil.build("/ModuleMain/X35DevSetting4gCardManagerActivity")
                        .withString("uid_key", mWrapper.getUID())
                        .navigation(getContext());
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    private void saveChoice() {
        if (!getChecked() || mWrapper == null || TextUtils.isEmpty(mWrapper.getUID())) {
            return;
        }
        String content = HabitCache.getDeviceOnLineWaringInfo(mWrapper.getUID());
        Map<String, Boolean> map = TextUtils.isEmpty(content) ? null
                : JsonUtils.fromJsonToMap(content, String.class, Boolean.class);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(mType.tag, false);
        HabitCache.setDeviceOnLineWaringInfo(mWrapper.getUID(), JsonUtils.toJson(map));
    }
}
