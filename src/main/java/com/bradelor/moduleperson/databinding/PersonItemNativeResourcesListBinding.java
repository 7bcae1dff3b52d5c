/*
 * Binds the person_item_native_resources_list layout, a LinearLayout holding a date TextView and a
 * JARecyclerView, to typed fields so callers skip repeated id lookups. Both inflate overloads hand
 * the new view tree to bind. bind resolves each child by id in a fixed order and throws on the
 * first one missing. The resulting object only holds these view references and keeps no other
 * state.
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
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonItemNativeResourcesListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemResourceDateTv;

    @NonNull
    public final JARecyclerView itemResourceRecyclerview;

    private PersonItemNativeResourcesListBinding(@NonNull LinearLayout rootView,
                                                 @NonNull TextView itemResourceDateTv, @NonNull JARecyclerView itemResourceRecyclerview) {
        this.rootView = rootView;
        this.itemResourceDateTv = itemResourceDateTv;
        this.itemResourceRecyclerview = itemResourceRecyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonItemNativeResourcesListBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root is never attached and its
        // layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonItemNativeResourcesListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a given parent only supplies layout
        // params; attaching happens separately below.
        View root = inflater.inflate(R.layout.person_item_native_resources_list, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonItemNativeResourcesListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set to that view's id. The date
        // view is checked first, so if both views are missing the date id is reported.
        missingId: {
            id = R.id.item_resource_date_tv;
            TextView itemResourceDateTv = ViewBindings.findChildViewById(rootView, id);
            if (itemResourceDateTv == null) {
                break missingId;
            }

            id = R.id.item_resource_recyclerview;
            JARecyclerView itemResourceRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (itemResourceRecyclerview == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new PersonItemNativeResourcesListBinding((LinearLayout) rootView,
                    itemResourceDateTv, itemResourceRecyclerview);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
