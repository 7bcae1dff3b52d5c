/*
 * Builds a bottom sheet in code: a vertical root with a centred title, the optional content view,
 * and a row of two equal buttons labelled cancel and confirm. The base sheet gets no view; the
 * built root is set afterwards as mRootView and as the content. Callers reach the title and
 * buttons through the getters to set text and actions.
 */
package com.bravora.modulemain.x350.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * A bottom sheet of a device setting: a title, the content view handed in, and cancel/confirm
 * buttons whose actions the caller sets.
 */
public class X35DevSettingBaseBottomDialog extends X35BottomSheetDialog {

    private final TextView mTitleTv;
    private final TextView mLeftBtn;
    private final TextView mRightBtn;

    public X35DevSettingBaseBottomDialog(Context context, View contentView) {
        // No view is given to the base sheet because the layout is built below.
        super(context, (View) null);
        // 16 dp in pixels; at a density of 2.75 this is (int) 44.0 = 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(padding, padding, padding, 0);
        root.addView(mTitleTv);
        // A null content view leaves only the title and the buttons.
        if (contentView != null) {
            root.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBtn = newButton(context, SrcStringManager.SRC_cancel, padding);
        mRightBtn = newButton(context, SrcStringManager.SRC_confirm, padding);
        // Width 0 with weight 1 on each button splits the row equally between the two.
        buttons.addView(mLeftBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mRightBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // The base sheet's mRootView field is pointed at the built root as well as set as the
        // content view.
        mRootView = root;
        setContentView(root);
    }

    private static TextView newButton(Context context, int textId, int padding) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public TextView getLeftButton() {
        return mLeftBtn;
    }

    public TextView getRightButton() {
        return mRightBtn;
    }
}
