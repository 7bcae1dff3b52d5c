/*
 * Shows an ad-feedback dialog with five preset reasons in a RecyclerView and two fixed text rows,
 * and reports whichever one the user taps to a Listener as a string. onCreate inflates the
 * binding; then initData builds the adapter and click handlers, and initView attaches that adapter
 * to the list. Tapping the close icon calls dismiss, and each dismiss also notifies the Listener
 * through onDialogClosed. Handlers read the listener at click time and skip the callback when it
 * is null.
 */
package com.dalvafen.modulelogin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.yr.module.common.utils.blankj.ConvertUtils;
import com.ja.yr.module.common.utils.blankj.ScreenUtils;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.databinding.DialogAdFeedbackBinding;
import com.bravora.commonutils.adapter.quick.BaseQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 广告反馈弹窗
 */
public class AdFeedbackDialog extends CommonDialog {

    /**
     * Null until onCreate runs, so no view can be touched before the dialog is created.
     */
    DialogAdFeedbackBinding mBinding;
    Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public AdFeedbackDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = DialogAdFeedbackBinding.inflate(LayoutInflater.from(mContext));
        setContentView(mBinding.getRoot());
        // initData must run before initView, because initView hands mAdapter to the RecyclerView
        // and the adapter is created in initData.
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getAppScreenWidth();
            params.horizontalMargin = 0;
            getWindow().setAttributes(params);
        }
    }

    private void initData() {
        mAdapter = new BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_inter_ad_report) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Data item) {
                // Rows after the first get a 30dp top margin, converted to pixels. Position 0
                // keeps whatever margin the row layout defines.
                if (holder.getBindingAdapterPosition() > 0) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getView(R.id.root_ll).getLayoutParams();
                    lp.topMargin = ConvertUtils.dp2px(30f);
                }
                ImageView leftIconIv = holder.getView(R.id.left_icon_iv);
                TextView contentTv = holder.getView(R.id.content_tv);
                leftIconIv.setImageResource(item.getLeftIconResId());
                contentTv.setText(item.getContent());
            }
        };
        mAdapter.setList(getDataList());
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Checks that i is inside the current list and that the item is non-null before
            // reading it, so a click on a stale position sends nothing.
            if (mListener != null && mAdapter.getData() != null && mAdapter.getData().size() > i && mAdapter.getData().get(i) != null) {
                mListener.onFeedback(mAdapter.getData().get(i).getContent());
            }
        });
        mBinding.closeDialogIv.setOnClickListener(view -> {
            dismiss();
        });
        // Each of the two fixed rows sends the text currently shown in its TextView, not a preset
        // string.
        mBinding.reportAdText1Sl.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onFeedback(mBinding.reportAdTextTv1.getText().toString());
            }
        });
        mBinding.reportAdText2Sl.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onFeedback(mBinding.reportAdTextTv2.getText().toString());
            }
        });
    }

    BaseQuickAdapter<Data, BaseViewHolder> mAdapter;

    @Override
    public void dismiss() {
        // onDialogClosed fires after the window is dismissed, on every call to dismiss, including
        // the close icon's.
        super.dismiss();
        if (mListener != null) {
            mListener.onDialogClosed();
        }
    }

    /**
     * List order is display order, and the click handler maps a position straight back into this
     * list, so position 0 reports the first entry added here.
     */
    private Collection<Data> getDataList() {
        List<Data> list = new ArrayList<>();
        list.add(new Data(R.drawable.feedback_icon_dislike, getResourceString(R.string.devicelist_not_interested)));
        list.add(new Data(R.drawable.feedback_icon_content, getResourceString(R.string.feedback_ad_type_poor_content_quality)));
        list.add(new Data(R.drawable.feedback_icon_ad, getResourceString(R.string.feedback_ad_type_too_many)));
        list.add(new Data(R.drawable.feedback_icon_exhibition, getResourceString(R.string.feedback_ad_type_not_display_properly)));
        list.add(new Data(R.drawable.feedback_icon_other, getResourceString(SrcStringManager.SRC_other)));
        return list;
    }

    private String getResourceString(int stringRes) {
        // Falls back to an empty string when mContext is null, so rows then show only their icon.
        return mContext != null ? mContext.getString(stringRes) : "";
    }

    private void initView() {
        mBinding.reasonRv.setAdapter(mAdapter);
        mBinding.reasonRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private static class Data {
        public Data(int iconResId, String content) {
            leftIconResId = iconResId;
            this.content = content;
        }

        int leftIconResId;
        String content;

        public int getLeftIconResId() {
            return leftIconResId;
        }

        public String getContent() {
            return content;
        }
    }


    public interface Listener {
        void onFeedback(String reason);

        void onDialogClosed();
    }
}
