/*
 * Wraps the device_activity_add_device_failed_02 layout, exposing its four required children
 * (three text views and one image view) as final fields under a LinearLayout root. Both inflate
 * overloads end in bind. bind resolves each child by ID and calls the private constructor only
 * after all four are found, so no field of a built instance is null.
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

public final class DeviceActivityAddDeviceFailed02Binding implements ViewBinding {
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

    private DeviceActivityAddDeviceFailed02Binding(@NonNull LinearLayout rootView,
                                                   @NonNull TextView errorCodeTv, @NonNull ImageView errorIv,
                                                   @NonNull TextView errorTv, @NonNull TextView promptTv) {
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
    public static DeviceActivityAddDeviceFailed02Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityAddDeviceFailed02Binding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout's own root comes back; parent, if given, only
        // supplies layout params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.device_activity_add_device_failed_02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityAddDeviceFailed02Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID being looked up, so a break leaves it on the first missing view.
        // For example, if error_tv is absent, error_code_tv and error_iv were found, and the
        // exception names error_tv.
        missingId:
        {
            id = R.id.error_code_tv;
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

            // The root must be a LinearLayout; any other type fails this cast, and this is only
            // checked after all four lookups have succeeded.
            return new DeviceActivityAddDeviceFailed02Binding((LinearLayout) rootView, errorCodeTv,
                    errorIv, errorTv, promptTv);
        }
        // getResourceName turns the numeric ID into a package:id/entry name, so the exception says
        // which view the layout lacks rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
