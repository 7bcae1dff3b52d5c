/*
 * Binds the person_item_video_thumbnail layout to typed fields. Its FrameLayout root is also
 * exposed as personVideoThumbnailRootFl, alongside a duration TextView, a SelectImageView and a
 * time TextView. Both inflate overloads create the tree and pass it to bind. bind resolves the
 * three children in a fixed order and throws a NullPointerException naming the first missing id.
 * Nothing is stored beyond the bound view references.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.SelectImageView;

public final class PersonItemVideoThumbnailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView personVideoThumbnailDurationTv;

    @NonNull
    public final SelectImageView personVideoThumbnailIv;

    @NonNull
    public final FrameLayout personVideoThumbnailRootFl;

    @NonNull
    public final TextView personVideoThumbnailTimeTv;

    private PersonItemVideoThumbnailBinding(@NonNull FrameLayout rootView,
                                            @NonNull TextView personVideoThumbnailDurationTv,
                                            @NonNull SelectImageView personVideoThumbnailIv, @NonNull FrameLayout personVideoThumbnailRootFl,
                                            @NonNull TextView personVideoThumbnailTimeTv) {
        this.rootView = rootView;
        this.personVideoThumbnailDurationTv = personVideoThumbnailDurationTv;
        this.personVideoThumbnailIv = personVideoThumbnailIv;
        this.personVideoThumbnailRootFl = personVideoThumbnailRootFl;
        this.personVideoThumbnailTimeTv = personVideoThumbnailTimeTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonItemVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonItemVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the parent supply layout params; attaching, if
        // asked for, happens below.
        View root = inflater.inflate(R.layout.person_item_video_thumbnail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonItemVideoThumbnailBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The checks run in this order: duration, thumbnail image, then time. If duration and time
        // are both missing, the error names person_video_thumbnail_duration_tv.
        missingId: {
            id = R.id.person_video_thumbnail_duration_tv;
            TextView personVideoThumbnailDurationTv = ViewBindings.findChildViewById(rootView, id);
            if (personVideoThumbnailDurationTv == null) {
                break missingId;
            }

            id = R.id.person_video_thumbnail_iv;
            // The SelectImageView type is checked on assignment, so a view of another class under
            // this id throws ClassCastException rather than reaching the missing-view error.
            SelectImageView personVideoThumbnailIv = ViewBindings.findChildViewById(rootView, id);
            if (personVideoThumbnailIv == null) {
                break missingId;
            }

            // The root field is taken from rootView itself between the lookups, so it cannot be
            // missing. A root that is not a FrameLayout throws ClassCastException here, after the
            // first two ids have already resolved.
            FrameLayout personVideoThumbnailRootFl = (FrameLayout) rootView;

            id = R.id.person_video_thumbnail_time_tv;
            TextView personVideoThumbnailTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (personVideoThumbnailTimeTv == null) {
                break missingId;
            }

            // rootView and personVideoThumbnailRootFl refer to the same FrameLayout.
            return new PersonItemVideoThumbnailBinding((FrameLayout) rootView,
                    personVideoThumbnailDurationTv, personVideoThumbnailIv,
                    personVideoThumbnailRootFl, personVideoThumbnailTimeTv);
        }
        // getResourceName converts the id of the failed lookup into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
