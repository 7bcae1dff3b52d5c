/*
 * Binds the person_item_select_dialog_fragment layout: a LinearLayout root, also returned as
 * itemBgLl, a content TextView and a select ImageView. inflate creates the tree and forwards it to
 * bind, and bind can also be called on a view that is already inflated. Lookups run content first,
 * then the select image, and the first null aborts with a NullPointerException naming that id.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonItemSelectDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemBgLl;

    @NonNull
    public final TextView itemContentTv;

    @NonNull
    public final ImageView itemSelectIv;

    private PersonItemSelectDialogFragmentBinding(@NonNull LinearLayout rootView,
                                                  @NonNull LinearLayout itemBgLl, @NonNull TextView itemContentTv,
                                                  @NonNull ImageView itemSelectIv) {
        this.rootView = rootView;
        this.itemBgLl = itemBgLl;
        this.itemContentTv = itemContentTv;
        this.itemSelectIv = itemSelectIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonItemSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form: null parent, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonItemSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; given a parent, it only derives layout params from it.
        View root = inflater.inflate(R.layout.person_item_select_dialog_fragment, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonItemSelectDialogFragmentBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // The root doubles as itemBgLl. It is cast, not looked up, so a root that is not a
            // LinearLayout throws ClassCastException before any id check.
            LinearLayout itemBgLl = (LinearLayout) rootView;

            // If both children are missing, only item_content_tv is reported, because it is
            // checked first.
            id = R.id.item_content_tv;
            TextView itemContentTv = ViewBindings.findChildViewById(rootView, id);
            if (itemContentTv == null) {
                break missingId;
            }

            id = R.id.item_select_iv;
            // The generic result is checked on assignment, so a view of another class under this
            // id throws ClassCastException instead of reaching the missing-view error.
            ImageView itemSelectIv = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectIv == null) {
                break missingId;
            }

            return new PersonItemSelectDialogFragmentBinding((LinearLayout) rootView, itemBgLl,
                    itemContentTv, itemSelectIv);
        }
        // id still holds the value from the failed lookup when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
