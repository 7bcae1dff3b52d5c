/*
 * Dialog of layout choices that announces the tapped choice as an in-process broadcast and then
 * closes. Each row's view id maps to one TYPE_ constant, which is put under DIALOG_CONTENT in an
 * intent with action DIALOG_ACTION. Only receivers registered with LocalBroadcastManager for that
 * action receive it. The staggered row and its divider are hidden at creation, though the row
 * keeps its click handler.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogSelectLayoutBinding;

/**
 * 选择界面显示
 * <p name="describe">选择布局 <br /></p>
 */
public class SelectLayoutDialog extends CommonDialog {
    private static final String TAG = "SelectLayoutDialog";
    private MainDialogSelectLayoutBinding mBinding;

    /**
     * These ints are the broadcast payload, so receivers must compare against these same values.
     */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_LINEAR = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_STAGGERED = 3;
    public static final int TYPE_DEVELOPER = 4;

    /**
     * Receivers must register their filter with this exact action, and read the choice from the
     * DIALOG_CONTENT key.
     */
    public static final String DIALOG_ACTION = "dialog_select_item";
    public static final String DIALOG_CONTENT = "dialog_content";

    public SelectLayoutDialog(Context context) {
        super(context);
    }

    public SelectLayoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogSelectLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The staggered option and its divider are hidden, so users cannot choose TYPE_STAGGERED
        // here.
        mBinding.dialogStaggeredTv.setVisibility(View.GONE);
        mBinding.dialogStaggeredLineView.setVisibility(View.GONE);
        mBinding.dialogCardTv.setOnClickListener(this::onClickItem);
        mBinding.dialogLinearTv.setOnClickListener(this::onClickItem);
        mBinding.dialogStaggeredTv.setOnClickListener(this::onClickItem);
        mBinding.dialogGridTv.setOnClickListener(this::onClickItem);
        mBinding.dialogDeveloperTv.setOnClickListener(this::onClickItem);
    }

    void onClickItem(View view) {
        int viewId = view.getId();

        Intent intent = new Intent(DIALOG_ACTION);
        Bundle bundle = new Bundle();
        // Maps the clicked row to its type. For example, the developer row sends 4 and the grid
        // row sends 2. An id that matches no row falls back to TYPE_CARD.
        bundle.putInt(DIALOG_CONTENT, viewId == R.id.dialog_linear_tv ? TYPE_LINEAR :
                viewId == R.id.dialog_staggered_tv ? TYPE_STAGGERED :
                        viewId == R.id.dialog_grid_tv ? TYPE_GRID :
                                viewId == R.id.dialog_card_tv ? TYPE_CARD :
                                        // 开发者模式
                                        viewId == R.id.dialog_developer_tv ? TYPE_DEVELOPER : TYPE_CARD);
        intent.putExtras(bundle);
        // The broadcast is sent before dismiss, so it goes out even though the dialog closes right
        // after.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        dismiss();
    }
}
