/*
 * Binds the person_item_record layout to typed fields: a LinearLayout root, which is exposed twice
 * (as the root and as itemRecordLl), a time TextView and an ImageView. inflate builds the view
 * tree and passes it to bind. bind checks the two required children in order and throws, naming
 * the first absent one. Instances only hold the view references found at bind time.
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

public final class PersonItemRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemRecordLl;

    @NonNull
    public final TextView recordTimeTv;

    @NonNull
    public final ImageView spanshotIv;

    private PersonItemRecordBinding(@NonNull LinearLayout rootView,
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
    public static PersonItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonItemRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build layout params from the
        // parent; the flag below decides whether to attach.
        View root = inflater.inflate(R.layout.person_item_record, parent, false);
        if (attachToParent) {
            // A true flag with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonItemRecordBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // itemRecordLl is the root itself, cast rather than looked up, so it can never be the
            // missing view; a root that is not a LinearLayout throws ClassCastException.
            LinearLayout itemRecordLl = (LinearLayout) rootView;

            // This is checked before spanshot_iv, so if both are absent the exception names
            // record_time_tv.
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

            return new PersonItemRecordBinding((LinearLayout) rootView, itemRecordLl, recordTimeTv,
                    spanshotIv);
        }
        // This is reached only via break, with id holding the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
