/*
 * Shows a confirmation dialog for turning off auto-renewal on one device, styled by order type.
 * The constructor stores the device wrapper and order type, and onCreate inflates the layout,
 * looks up every view, restyles them for the 4G or AI type, then fills in the device name and ID.
 * Any listener set through setClickListener is read only when the negative button is tapped, so it
 * can be set before or after the dialog is shown.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Description: 取消自动续费
 */
public class CancelAutoRenewDialog extends CommonDialog {

    /**
     * 云
     */
    public static final int ORDER_TYPE_CLOUD = 1;

    /**
     * 4G
     */
    public static final int ORDER_TYPE_4G = 2;

    /**
     * AI
     */
    public static final int ORDER_TYPE_AI = 3;

    private static final String TAG = "CancelAutoRenewDialog";

    /**
     * Read only in onCreate, which calls getUID() and getInfo().getNickname() on it, so it must be
     * non-null and its getInfo() must return an object by the time the dialog is shown.
     */
    private final DeviceWrapper mDeviceWrapper;

    /**
     * Compared against ORDER_TYPE_4G and ORDER_TYPE_AI in onCreate; ORDER_TYPE_CLOUD and any other
     * value take the default branch, which keeps the layout's own styling.
     */
    private final int mOrderType;

    /**
     * Optional; while it is null the negative button only dismisses the dialog.
     */
    private ClickListener mListener;

    public CancelAutoRenewDialog(Context context, DeviceWrapper deviceWrapper, int orderType) {
        super(context);
        mDeviceWrapper = deviceWrapper;
        mOrderType = orderType;
    }

    private View mRootLayout;
    private View mContentBg;
    private TextView mTitleTv;
    private ImageView mDeviceIconIv;
    private TextView mDeviceNameTv;
    private TextView mDeviceIdTv;
    private TextView mContentTv;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_renew);

        mRootLayout = findViewById(R.id.root_layout);
        mContentBg = findViewById(R.id.content_bg);
        mTitleTv = findViewById(R.id.cancel_renew_title_tv);
        mDeviceIconIv = findViewById(R.id.device_icon_iv);
        mDeviceNameTv = findViewById(R.id.cancel_renew_device_name_tv);
        mDeviceIdTv = findViewById(R.id.cancel_renew_device_id_tv);
        mContentTv = findViewById(R.id.cancel_renew_content_tv);
        mPositiveBtn = findViewById(R.id.btn_positive);
        mNegativeBtn = findViewById(R.id.btn_negative);

        // The restyling helpers must run after the findViewById calls above because they write to
        // those view fields. The AI branch restyles like the 4G branch but reuses the cloud
        // turn-off text, as does the default branch.
        if (mOrderType == ORDER_TYPE_4G) {
            init4GView();
            mContentTv.setText(R.string.deviceSetting_renewal_turn_off_4G);
        } else if (mOrderType == ORDER_TYPE_AI) {
            initAIView();
            mContentTv.setText(R.string.deviceSetting_renewal_turn_off_cloud);
        } else {
            mContentTv.setText(R.string.deviceSetting_renewal_turn_off_cloud);
        }

        // The SRC_text_ID_1 string is concatenated directly with the UID, with no separator added
        // here.
        String deviceIdText = mContext.getString(SrcStringManager.SRC_text_ID_1) + mDeviceWrapper.getUID();
        mDeviceNameTv.setText(mDeviceWrapper.getInfo().getNickname());
        mDeviceIdTv.setText(deviceIdText);

        // The positive button only closes the dialog and never reaches the listener.
        mPositiveBtn.setOnClickListener(v -> dismiss());
        // The dialog is dismissed first, and then the listener's confirm receives the clicked
        // button view.
        mNegativeBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.confirm(v);
            }
        });
    }

    /**
     * Swaps the backgrounds, icon and button drawable for the 4G variant and sets the title to
     * src_text_c1, with the device name, ID and positive button text in white.
     */
    private void init4GView() {
        mRootLayout.setBackgroundResource(R.drawable.bg_cancel_renew_dialog_4g);
        mContentBg.setBackgroundResource(R.drawable.set_4g_auto_bg);
        mDeviceIconIv.setImageResource(R.drawable.cancel_auto_renew_icon_4g);
        mPositiveBtn.setBackgroundResource(R.drawable.btn_continue_blue);

        Resources resources = getContext().getResources();
        int white = resources.getColor(R.color.src_white);
        mTitleTv.setTextColor(resources.getColor(R.color.src_text_c1));
        mDeviceNameTv.setTextColor(white);
        mDeviceIdTv.setTextColor(white);
        mPositiveBtn.setTextColor(white);
    }

    /**
     * Same steps as init4GView with AI drawables and the src_text_c85 title colour; the device
     * icon is the same 4G icon resource.
     */
    private void initAIView() {
        mRootLayout.setBackgroundResource(R.drawable.bg_cancel_renew_dialog_ai);
        mContentBg.setBackgroundResource(R.drawable.set_ai_auto_bg);
        mDeviceIconIv.setImageResource(R.drawable.cancel_auto_renew_icon_4g);
        mPositiveBtn.setBackgroundResource(R.drawable.ai_service_manage_migration_confirm_btn_bg);

        Resources resources = getContext().getResources();
        int white = resources.getColor(R.color.src_white);
        mTitleTv.setTextColor(resources.getColor(R.color.src_text_c85));
        mDeviceNameTv.setTextColor(white);
        mDeviceIdTv.setTextColor(white);
        mPositiveBtn.setTextColor(white);
    }

    /**
     * Replaces any earlier listener; passing null makes the negative button only dismiss.
     */
    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * Description: 点击监听器
     */
    public interface ClickListener {
        /**
         * Description: confirm Clicked
         */
        void confirm(View view);
    }

}
