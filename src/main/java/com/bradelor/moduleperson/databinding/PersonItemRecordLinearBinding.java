/*
 * Binds the person_item_record_linear layout to typed fields: a LinearLayout root that also serves
 * as itemRecordLl, a record time TextView and an ImageView. Callers either use inflate, which
 * creates the views and delegates to bind, or call bind on a view they already have. bind stops at
 * the first required child it cannot find and throws a NullPointerException carrying that child's
 * resource name.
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

public final class PersonItemRecordLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemRecordLl;

    @NonNull
    public final TextView recordTimeTv;

    @NonNull
    public final ImageView spanshotIv;

    private PersonItemRecordLinearBinding(@NonNull LinearLayout rootView,
                                          @NonNull LinearLayout itemRecordLl, @NonNull TextView recordTimeTv,
                                          @NonNull ImageView spanshotIv) {
        this.rootView = rootView;
        this.itemRecordLl = itemRecordLl;
        this.recordTimeTv = recordTimeTv;
        this.spanshotIv = spanshotIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonItemRecordLinearBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonItemRecordLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the layout; the explicit addView below does so only
        // when asked.
        View root = inflater.inflate(R.layout.person_item_record_linear, parent, false);
        // parent must be non-null when this flag is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonItemRecordLinearBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // Taking the root as itemRecordLl needs no lookup, so only two ids can fail. The cast
            // throws ClassCastException if the root is not a LinearLayout.
            LinearLayout itemRecordLl = (LinearLayout) rootView;

            // Lookup order decides which id the error reports when several are missing:
            // record_time_tv is reported ahead of spanshot_iv.
            id = R.id.record_time_tv;
            TextView recordTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (recordTimeTv == null) {
                break missingId;
            }

            id = R.id.spanshot_iv;
            ImageView spanshotIv = ViewBindings.findChildViewById(rootView, id);
            if (spanshotIv == null) {
                break missingId;
            }

            // The root and itemRecordLl are passed as the same object.
            return new PersonItemRecordLinearBinding((LinearLayout) rootView, itemRecordLl,
                    recordTimeTv, spanshotIv);
        }
        // getResourceName expands the failed id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
