/*
 * Wraps the device_activity_add_device_failed_v2 layout, exposing seven required children (six
 * text views and one image view) as final fields under a LinearLayout root. The inflate overloads
 * funnel into bind, which looks up each child by ID in a fixed order and calls the private
 * constructor only when all seven are found. The failure path reports the first missing ID through
 * a NullPointerException. getRoot returns the root passed to bind.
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

public final class DeviceActivityAddDeviceFailedV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorCodeTv;

    @NonNull
    public final ImageView errorIv;

    @NonNull
    public final TextView errorTv;

    /**
     * helpBtn, onlineServiceBtn and resetBtn are held as TextView, so the layout's views for these
     * IDs may be TextView or a subclass such as Button; callers only get TextView methods through
     * these fields.
     */
    @NonNull
    public final TextView helpBtn;

    @NonNull
    public final TextView onlineServiceBtn;

    @NonNull
    public final TextView prompFailTv;

    @NonNull
    public final TextView resetBtn;

    /**
     * Private so that every instance comes from bind, which passes only views it has already
     * found.
     */
    private DeviceActivityAddDeviceFailedV2Binding(@NonNull LinearLayout rootView,
                                                   @NonNull TextView errorCodeTv,
                                                   @NonNull ImageView errorIv,
                                                   @NonNull TextView errorTv,
                                                   @NonNull TextView helpBtn,
                                                   @NonNull TextView onlineServiceBtn,
                                                   @NonNull TextView prompFailTv,
                                                   @NonNull TextView resetBtn) {
        this.rootView = rootView;
        this.errorCodeTv = errorCodeTv;
        this.errorIv = errorIv;
        this.errorTv = errorTv;
        this.helpBtn = helpBtn;
        this.onlineServiceBtn = onlineServiceBtn;
        this.prompFailTv = prompFailTv;
        this.resetBtn = resetBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceActivityAddDeviceFailedV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityAddDeviceFailedV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout's own root; a non-null
        // parent still supplies layout params. Attaching is done by hand just below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.device_activity_add_device_failed_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityAddDeviceFailedV2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before every lookup, so a break leaves it naming the first view not found.
        // Example: if help_btn is missing, error_code_tv, error_iv and error_tv were found, the
        // fourth lookup breaks with id equal to R.id.help_btn, and the message names help_btn.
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

            id = R.id.help_btn;
            // Assigned to a TextView local, so a view with this ID that is not a TextView or
            // subclass throws ClassCastException rather than the missing-view error.
            TextView helpBtn = ViewBindings.findChildViewById(rootView, id);
            if (helpBtn == null) {
                break missingId;
            }

            id = R.id.online_service_btn;
            TextView onlineServiceBtn = ViewBindings.findChildViewById(rootView, id);
            if (onlineServiceBtn == null) {
                break missingId;
            }

            id = R.id.promp_fail_tv;
            TextView prompFailTv = ViewBindings.findChildViewById(rootView, id);
            if (prompFailTv == null) {
                break missingId;
            }

            id = R.id.reset_btn;
            TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
            if (resetBtn == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the LinearLayout cast fails with
            // ClassCastException if the root has another type.
            return new DeviceActivityAddDeviceFailedV2Binding((LinearLayout) rootView, errorCodeTv,
                    errorIv, errorTv, helpBtn, onlineServiceBtn, prompFailTv, resetBtn);
        }
        // getResourceName converts the numeric ID into a package:id/entry name, so the message
        // identifies the missing view by its name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
