/*
 * Binds the person_item_select_channel_layout views: a LinearLayout root, also exposed as
 * itemBgLl, plus a line View and a title TextView. Both inflate paths end in bind. bind looks up
 * the two children in order and throws a NullPointerException carrying the first missing id's
 * resource name. The binding holds only these references.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonItemSelectChannelLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemBgLl;

    @NonNull
    public final View itemLine;

    @NonNull
    public final TextView itemTitleTv;

    private PersonItemSelectChannelLayoutBinding(@NonNull LinearLayout rootView,
                                                 @NonNull LinearLayout itemBgLl, @NonNull View itemLine, @NonNull TextView itemTitleTv) {
        this.rootView = rootView;
        this.itemBgLl = itemBgLl;
        this.itemLine = itemLine;
        this.itemTitleTv = itemTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonItemSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonItemSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled after inflation rather than by the inflater, so a parent can
        // supply layout params without the view being added.
        View root = inflater.inflate(R.layout.person_item_select_channel_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonItemSelectChannelLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // itemBgLl is the root cast directly, so it never triggers the missing-view error; a
            // root of another type throws ClassCastException.
            LinearLayout itemBgLl = (LinearLayout) rootView;

            id = R.id.item_line;
            // itemLine is bound as a plain View, so any View subclass under this id is accepted.
            View itemLine = ViewBindings.findChildViewById(rootView, id);
            if (itemLine == null) {
                break missingId;
            }

            id = R.id.item_title_tv;
            TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleTv == null) {
                break missingId;
            }

            // This is reached only when both lookups returned non-null.
            return new PersonItemSelectChannelLayoutBinding((LinearLayout) rootView, itemBgLl,
                    itemLine, itemTitleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
