/*
 * A two-button bottom sheet. createDialogView inflates the layout into mBinding. onCreate wires
 * the left and right buttons to onClick and mirrors the two arrow images in right-to-left locales.
 * onClick maps the left button to ClickListener.cancel and the right button to confirm. Neither
 * button closes the sheet, so the listener has to dismiss it.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DialogNearbyEquipmentPermissionBinding;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;

import java.util.Locale;

public class NearbyEquipmentPermissionDialog extends X35BottomSheetDialog implements View.OnClickListener{

    private DialogNearbyEquipmentPermissionBinding mBinding;
    private ClickListener mListener;

    public NearbyEquipmentPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_nearby_equipment_permission, null, false);
        return mBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding is null if createDialogView has not run, and in that case no listeners are
        // attached.
        if(mBinding != null){
            mBinding.tvBtnLeft.setOnClickListener(this);
            mBinding.tvBtnRight.setOnClickListener(this);
            // A 180-degree rotation turns the arrow to point the other way when the default locale
            // lays out right to left.
            mBinding.smallArrowIv.setRotation(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == ViewCompat.LAYOUT_DIRECTION_RTL ? 180 : 0);
            mBinding.arrowIv.setRotation(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == ViewCompat.LAYOUT_DIRECTION_RTL ? 180 : 0);
        }
    }

    /**
     * Needs createDialogView to have run, because mBinding is used here without a null check.
     */
    public void setEnableNearbyDeviceTips(String tips){
        mBinding.addEnableNearbyDevices.setText(tips);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_btn_left){
            if(mListener != null){
                mListener.cancel();
            }
        }else if(v.getId() == R.id.tv_btn_right){
            if(mListener != null){
                mListener.confirm();
            }
        }
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ClickListener{
        void cancel();
        void confirm();
    }
}
