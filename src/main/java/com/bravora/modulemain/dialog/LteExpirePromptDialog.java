package com.bravora.modulemain.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that a device's 4G plan has expired or is about to; the caller sets what the buttons do.
 */
public class LteExpirePromptDialog extends CommonTipDialog {

    public LteExpirePromptDialog(Context context, boolean isExpired, String uidPrompt) {
        super(context);
        setTitleText(context.getString(isExpired ? SrcStringManager.SRC_devicesetting_4G_card_package_expired
                : SrcStringManager.SRC_setting_4G_package_expire));
        setContentText(uidPrompt);
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now));
    }
}
