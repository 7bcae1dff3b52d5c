/*
 * A non-cancellable dialog for naming a device. onCreate inflates the layout, and initView sets
 * the texts, wires the commit button and adds one tappable suggestion chip for each
 * COMMON_NICK_LIST entry. A text watcher caps the name field with LIMIT_NAME_LENGTH through
 * LimitStringTool. Tapping a chip copies its label into the field. OnClickCommit passes the typed
 * name, or the hint when the field is empty, to the OnClickCommitListener and then always
 * dismisses.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceDialogDeviceNameLayoutBinding;
import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

public class SetDeviceNameDialog extends CommonDialog implements View.OnClickListener{

    private static final String TAG = "SetDeviceNameDialog";

    /**
     * String resource ids, one per chip, which updateRecommendList adds in this order.
     */
    private static final int[] COMMON_NICK_LIST =
            {
                    SrcStringManager.SRC_addDevice_nameExample_parlor, //"客厅"
                    SrcStringManager.SRC_addDevice_nameExample_masterBedRoom,//"主卧"
                    SrcStringManager.SRC_addDevice_nameExample_study,//"书房"
                    SrcStringManager.SRC_addDevice_nameExample_office//"办公室"
            };

    private static final int LIMIT_NAME_LENGTH = 25;

    private DeviceDialogDeviceNameLayoutBinding mBinding;
    private float mDim = -1;//设置为-1代表不设置背景透明度
    private OnClickCommitListener mListener;

    public SetDeviceNameDialog(Context context) {
        super(context);
    }

    public SetDeviceNameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceDialogDeviceNameLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();

        // The watcher also sees text set by onClick and by show(), so chip labels pass through the
        // same limit as typed text.
        mBinding.deviceDialogNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // 限制字节数
                LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(text, start, before, count, LIMIT_NAME_LENGTH);
                if (null != limitString){
                    text = limitString.toString();
                    mBinding.deviceDialogNameEt.setText(text);
                    mBinding.deviceDialogNameEt.setSelection(limitString.getSelectPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // The title is centred only when the USE_UNION_ENTRANCE flag is set. Otherwise the
        // layout's own gravity stays.
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.deviceDialogTitleTv.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        mBinding.deviceDialogTitleTv.setText(SrcStringManager.SRC_adddevice_set_name);
        mBinding.deviceDialogRecommendTv.setText(SrcStringManager.SRC_adddevice_direct_select);

        mBinding.deviceDialogCommitBtn.setText(SrcStringManager.SRC_confirm);
        mBinding.deviceDialogCommitBtn.setOnClickListener(this::OnClickCommit);

        updateRecommendList();
    }

    /**
     * An empty field falls back to the hint, which setDefaultName can set, so confirming without
     * typing commits that name. The dialog is dismissed even when no listener is set.
     */
    public void OnClickCommit(View view){
        if  (mListener != null){
            String input = mBinding.deviceDialogNameEt.getText().toString();
            if (TextUtils.isEmpty(input)){
                input = mBinding.deviceDialogNameEt.getHint().toString();
            }
            mListener.OnCommit(input);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only TextView clicks are handled, and the chips are TextViews. A chip with an empty
        // label is ignored.
        if (v instanceof TextView){
            String text = ((TextView) v).getText().toString();
            if (!TextUtils.isEmpty(text)){
                mBinding.deviceDialogNameEt.setText(text);
                // The watcher may shorten the text while setText runs, so text.length() can fall
                // past the field's end and make setSelection throw. That exception is swallowed.
                try {
                    mBinding.deviceDialogNameEt.setSelection(text.length());
                } catch (IndexOutOfBoundsException ignore) {
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs first so that, on a new dialog, onCreate has already bound mBinding.
        // The field is then emptied on every show, so the hint shows through.
        mBinding.deviceDialogNameEt.setText("");
        Window window = getWindow();
        // The dim is clamped and stored back, so 1.5 becomes 1 and -0.3 becomes 0. The -1 sentinel
        // leaves the window's dim unchanged.
        if (window != null && mDim != -1) {
            if (mDim < 0) {
                mDim = 0;
            } else if (mDim > 1) {
                mDim = 1;
            }
            window.setDimAmount(mDim);
        }
    }

    public void setDim(float dim) {
        mDim = dim;
    }

    public void setDefaultName(String defaultName) {
        if (!TextUtils.isEmpty(defaultName)) {
            mBinding.deviceDialogNameEt.setHint(defaultName);
        }
    }

    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            mBinding.deviceDialogSubtitleTv.setText(subTitle);
            // Only GONE is switched to VISIBLE, so an INVISIBLE subtitle stays invisible. Empty
            // text is ignored and the old subtitle is kept.
            if (mBinding.deviceDialogSubtitleTv.getVisibility() == View.GONE) {
                mBinding.deviceDialogSubtitleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnClickCommitListener(OnClickCommitListener listener) {
        mListener = listener;
    }

    private void updateRecommendList() {
        if (mBinding == null) {
            return;
        }
        // Chips copy their size, colour, padding and layout params from deviceDialogDemoTv. The
        // size is converted from pixels to sp because setTextSize(float) takes sp. For example, 42
        // px at a scale of 3 becomes 14 sp and renders back at 42 px.
        float textSize = DisplayUtil.px2sp(getContext(), mBinding.deviceDialogDemoTv.getTextSize());
        int textNormalColor = mBinding.deviceDialogDemoTv.getCurrentTextColor();
        int textPadding = mBinding.deviceDialogDemoTv.getPaddingTop();
        int padding = mBinding.deviceDialogDemoTv.getPaddingStart();
        ViewGroup.LayoutParams layoutParams = mBinding.deviceDialogDemoTv.getLayoutParams();
        for (int defaultRes : COMMON_NICK_LIST) {
            TextView textView;
            textView = new TextView(getContext());
            textView.setText(defaultRes);
            textView.setTextSize(textSize);
            textView.setTextColor(textNormalColor);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
            // Every chip shares this one LayoutParams object, taken from the demo view.
            textView.setLayoutParams(layoutParams);
            textView.setPadding(padding, textPadding, padding, textPadding);
            textView.setOnClickListener(this);

            mBinding.deviceDialogListFl.addView(textView);
        }
    }

    public interface OnClickCommitListener {

        void OnCommit(String nickName);

    }
}
