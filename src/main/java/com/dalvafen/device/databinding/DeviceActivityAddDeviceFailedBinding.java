/*
 * Wraps the device_activity_add_device_failed layout, exposing three text views and one image view
 * as final fields under a LinearLayout root. The one-argument inflate forwards to the
 * three-argument one, which inflates the layout and passes its root to bind. bind looks up the
 * four children in a fixed order and builds the instance only when all are present; otherwise it
 * throws.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;

/**
 * Uses the same four R.id names, lookup order and field types as
 * DeviceActivityAddDeviceFailed02Binding; only the inflated layout resource differs.
 */
public final class DeviceActivityAddDeviceFailedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorCodeTv;

    @NonNull
    public final ImageView errorIv;

    @NonNull
    public final TextView errorTv;

    @NonNull
    public final TextView promptTv;

    private DeviceActivityAddDeviceFailedBinding(@NonNull LinearLayout rootView,
                                                 @NonNull TextView errorCodeTv,
                                                 @NonNull ImageView errorIv,
                                                 @NonNull TextView errorTv,
                                                 @NonNull TextView promptTv) {
        this.rootView = rootView;
        this.errorCodeTv = errorCodeTv;
        this.errorIv = errorIv;
        this.errorTv = errorTv;
        this.promptTv = promptTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceActivityAddDeviceFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityAddDeviceFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root; when attachToParent
        // is true, parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.device_activity_add_device_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach has already happened, so a failing lookup throws while the root is already
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static DeviceActivityAddDeviceFailedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its ID into id before searching, so breaking out leaves id on the first
        // view not found. For example, a layout lacking error_iv passes the error_code_tv lookup,
        // then breaks with id set to R.id.error_iv.
        missingId:
        {
            id = R.id.error_code_tv;
            // The result is assigned to a TextView, so a view with this ID that is not a TextView
            // fails with ClassCastException instead of the missing-view error.
            TextView errorCodeTv = ViewBindings.findChildViewById(rootView, id);
            if (errorCodeTv == null) {
                break missingId;
            }

            id = R.id.error_iv;
            ImageView errorIv = ViewBindings.findChildViewById(rootView, id);
            if (errorIv == null) {
                break missingId;
            }

            id = R.id.error_tv;
            TextView errorTv = ViewBindings.findChildViewById(rootView, id);
            if (errorTv == null) {
                break missingId;
            }

            id = R.id.prompt_tv;
            TextView promptTv = ViewBindings.findChildViewById(rootView, id);
            if (promptTv == null) {
                break missingId;
            }

            return new DeviceActivityAddDeviceFailedBinding((LinearLayout) rootView, errorCodeTv,
                    errorIv, errorTv, promptTv);
        }
        // Reached only through a break. The exception carries the resource name of the single
        // missing ID, even if later IDs are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
