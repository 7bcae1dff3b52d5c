/*
 * Binds the select layout dialog, whose LinearLayout root holds five TextViews (card, developer,
 * grid, linear, staggered) and two plain Views named as lines for the grid and staggered entries.
 * The inflate methods and bind form one path: inflate builds the tree from
 * main_dialog_select_layout, and bind resolves the seven children into final fields. A missing
 * child stops binding with a NullPointerException naming that child's resource, so callers get
 * either a complete binding or none.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogSelectLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogCardTv;

    @NonNull
    public final TextView dialogDeveloperTv;

    @NonNull
    public final View dialogGridLineView;

    @NonNull
    public final TextView dialogGridTv;

    @NonNull
    public final TextView dialogLinearTv;

    @NonNull
    public final View dialogStaggeredLineView;

    @NonNull
    public final TextView dialogStaggeredTv;

    private MainDialogSelectLayoutBinding(@NonNull LinearLayout rootView,
                                          @NonNull TextView dialogCardTv, @NonNull TextView dialogDeveloperTv,
                                          @NonNull View dialogGridLineView, @NonNull TextView dialogGridTv,
                                          @NonNull TextView dialogLinearTv, @NonNull View dialogStaggeredLineView,
                                          @NonNull TextView dialogStaggeredTv) {
        this.rootView = rootView;
        this.dialogCardTv = dialogCardTv;
        this.dialogDeveloperTv = dialogDeveloperTv;
        this.dialogGridLineView = dialogGridLineView;
        this.dialogGridTv = dialogGridTv;
        this.dialogLinearTv = dialogLinearTv;
        this.dialogStaggeredLineView = dialogStaggeredLineView;
        this.dialogStaggeredTv = dialogStaggeredTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainDialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root itself; with true the inflater
        // would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.main_dialog_select_layout, parent, false);
        // Attaching by hand afterwards yields the same tree as attaching during inflation, while
        // root stays the value handed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainDialogSelectLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the constructor to the throw below,
        // with id left at the failed view's id.
        missingId:
        {
            id = R.id.dialog_card_tv;
            TextView dialogCardTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogCardTv == null) {
                break missingId;
            }

            id = R.id.dialog_developer_tv;
            TextView dialogDeveloperTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogDeveloperTv == null) {
                break missingId;
            }

            id = R.id.dialog_grid_line_view;
            View dialogGridLineView = ViewBindings.findChildViewById(rootView, id);
            if (dialogGridLineView == null) {
                break missingId;
            }

            id = R.id.dialog_grid_tv;
            TextView dialogGridTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogGridTv == null) {
                break missingId;
            }

            id = R.id.dialog_linear_tv;
            TextView dialogLinearTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogLinearTv == null) {
                break missingId;
            }

            id = R.id.dialog_staggered_line_view;
            View dialogStaggeredLineView = ViewBindings.findChildViewById(rootView, id);
            if (dialogStaggeredLineView == null) {
                break missingId;
            }

            // This is the last lookup; if only dialog_staggered_tv is missing, the six earlier
            // views are found but discarded, and the exception names dialog_staggered_tv.
            id = R.id.dialog_staggered_tv;
            TextView dialogStaggeredTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogStaggeredTv == null) {
                break missingId;
            }

            return new MainDialogSelectLayoutBinding((LinearLayout) rootView, dialogCardTv,
                    dialogDeveloperTv, dialogGridLineView, dialogGridTv, dialogLinearTv,
                    dialogStaggeredLineView, dialogStaggeredTv);
        }
        // getResourceName turns the numeric id into its resource name, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
