package com.bravora.commonutils.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A sheet that slides up from the bottom. A subclass builds its view in createDialogView, which
 * runs in the constructor; or the view is handed in.
 */
public class X35BottomSheetDialog extends BottomSheetDialog {

    /** The sheet's content view. */
    protected View mRootView;
    private View mContentView;

    public X35BottomSheetDialog(@NonNull Context context) {
        this(context, true);
    }

    /**
     * cancelable false keeps the sheet up on back and outside touches until a button closes it.
     */
    public X35BottomSheetDialog(@NonNull Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    public X35BottomSheetDialog(@NonNull Context context, View contentView) {
        this(context, contentView, true);
    }

    public X35BottomSheetDialog(@NonNull Context context, View contentView, boolean cancelable) {
        super(context);
        mContentView = contentView;
        init(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    private void init(Context context) {
        View view = createDialogView(context);
        if (view != null) {
            mRootView = view;
            setContentView(view);
        }
    }

    /**
     * The sheet's content; by default the view handed to the constructor.
     */
    protected View createDialogView(Context context) {
        return mContentView;
    }
}
