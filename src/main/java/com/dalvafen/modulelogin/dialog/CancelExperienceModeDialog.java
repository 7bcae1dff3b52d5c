/*
 * Shows a centered dialog explaining how to leave experience mode, with a title, a tips line, two
 * step sections and a confirm button whose click only dismisses it. onCreate sets the layout, and
 * intView looks up the views and fills their text from SrcStringManager constants. Callers can
 * adjust the title's top margin and the background dim. The dim is read in onStart, so setDim must
 * be called before the dialog is shown.
 */
package com.dalvafen.modulelogin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

public class CancelExperienceModeDialog extends CommonDialog implements View.OnClickListener {

    public CancelExperienceModeDialog(Context context) {
        super(context);
    }

    public CancelExperienceModeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * -1 means no dim was chosen. setDim only stores values from 0 to 1, so -1 never collides with
     * a real setting.
     */
    private float mDim = -1;
    public TextView mTitleTv;
    public LinearLayout mContentLl;
    public TextView mTipsTv;
    public TextView mStep1TitleTv;
    public TextView mStep1ContentTv;
    public TextView mStep2TitleTv;
    public TextView mStep2ContentTv;
    public TextView mConfirmBtn;

    protected int getLayoutId() {
        return R.layout.dialog_cancle_experience_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        intView();
    }

    private void intView() {
        mTitleTv = findViewById(R.id.title_tv);
        mContentLl = findViewById(R.id.content_ll);
        mTipsTv = findViewById(R.id.tips_tv);
        mStep1TitleTv = findViewById(R.id.step1_title_tv);
        mStep1ContentTv = findViewById(R.id.step1_content_tv);
        mStep2TitleTv = findViewById(R.id.step2_title_tv);
        mStep2ContentTv = findViewById(R.id.step2_content_tv);
        // The confirm button's id comes from the common utils module's resources, so the layout
        // must use that id, or mConfirmBtn is null and the setText call below throws.
        mConfirmBtn = findViewById(com.bravora.commonutils.R.id.dialog_confirm_btn);
        mTitleTv.setText(SrcStringManager.SRC_login_Cancel_experience_reminder);
        mTipsTv.setText(SrcStringManager.SRC_login_Cancel_experience_description_1);
        mStep1TitleTv.setText(SrcStringManager.SRC_login_Cancel_experience_description_2);
        mStep1ContentTv.setText(SrcStringManager.SRC_login_Cancel_experience_description_3);
        mStep2TitleTv.setText(SrcStringManager.SRC_login_Cancel_experience_description_4);
        mStep2ContentTv.setText(SrcStringManager.SRC_login_Cancel_experience_description_5);
        mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        mConfirmBtn.setOnClickListener(this);
    }

    /**
     * Has an effect only after onCreate, since mTitleTv is null before then. A negative margin
     * keeps the current top margin and just reapplies the params; other values are taken as dp and
     * converted.
     */
    public void setTitleTopMargin(float margin) {
        if (mTitleTv != null && mTitleTv.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleTv.getLayoutParams();
            if (layoutParams != null) {
                if (margin >= 0) {
                    layoutParams.topMargin = (int) DisplayUtil.dp2px(getContext(), margin);
                }
                mTitleTv.setLayoutParams(layoutParams);
            }
        }
    }

    public void setDim(float dim) {
        if (dim >= 0 && dim <= 1) {
            this.mDim = dim;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mContext must be an Activity, since it is cast to one to read the display size.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog takes 95% of the display width; on a 1080px-wide display that is 1026px.
        params.width = (int) (width * 0.95);
        // The dim is only set when setDim stored a value. FLAG_DIM_BEHIND is added so that
        // dimAmount takes effect.
        if (mDim != -1) {
            params.dimAmount = mDim;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
