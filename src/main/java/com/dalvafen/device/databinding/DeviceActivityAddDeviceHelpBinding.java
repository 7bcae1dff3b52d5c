/*
 * Wraps the device_activity_add_device_help layout, exposing twenty required children as final
 * fields under a LinearLayout root: eighteen TextViews, two of them named consumer_tv and
 * online_tv, plus one plain View, divider_v. The one-argument inflate forwards to the
 * three-argument form, which inflates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up the twenty IDs in a fixed order and calls the private constructor
 * only once all are found, so every field of a built instance is non-null. If any lookup fails,
 * bind throws a NullPointerException naming the first missing ID.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddDeviceHelpBinding implements ViewBinding {
    /**
     * The top-level view; bind casts its argument to LinearLayout when constructing, so a root of
     * another type fails with ClassCastException after all lookups have passed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view below is set exactly once, in the constructor, from references bind has
     * already found, so callers can use them without null checks.
     */
    @NonNull
    public final TextView consumerTv;

    @NonNull
    public final TextView desc1Tv;

    @NonNull
    public final TextView desc2Tv;

    @NonNull
    public final TextView desc3Tv;

    @NonNull
    public final TextView desc4Tv;

    @NonNull
    public final TextView desc5Tv;

    @NonNull
    public final TextView desc6Tv;

    @NonNull
    public final TextView desc7Tv;

    @NonNull
    public final TextView desc8Tv;

    @NonNull
    public final TextView desc9Tv;

    /**
     * Held as a plain View, unlike the other fields, so any view class with this ID satisfies the
     * lookup and only View methods are available through it.
     */
    @NonNull
    public final View dividerV;

    @NonNull
    public final TextView moreTv;

    @NonNull
    public final TextView onlineTv;

    @NonNull
    public final TextView reason1Tv;

    @NonNull
    public final TextView reason2Tv;

    @NonNull
    public final TextView reason3Tv;

    @NonNull
    public final TextView reason4Tv;

    @NonNull
    public final TextView reason5Tv;

    @NonNull
    public final TextView subtitle1Tv;

    @NonNull
    public final TextView subtitle2Tv;

    /**
     * Private so that instances come only from bind; the argument order here must match the order
     * bind passes them in, since most parameters share the TextView type and a swap would compile
     * silently.
     */
    private DeviceActivityAddDeviceHelpBinding(@NonNull LinearLayout rootView,
                                               @NonNull TextView consumerTv,
                                               @NonNull TextView desc1Tv,
                                               @NonNull TextView desc2Tv,
                                               @NonNull TextView desc3Tv,
                                               @NonNull TextView desc4Tv,
                                               @NonNull TextView desc5Tv,
                                               @NonNull TextView desc6Tv,
                                               @NonNull TextView desc7Tv,
                                               @NonNull TextView desc8Tv,
                                               @NonNull TextView desc9Tv,
                                               @NonNull View dividerV,
                                               @NonNull TextView moreTv,
                                               @NonNull TextView onlineTv,
                                               @NonNull TextView reason1Tv,
                                               @NonNull TextView reason2Tv,
                                               @NonNull TextView reason3Tv,
                                               @NonNull TextView reason4Tv,
                                               @NonNull TextView reason5Tv,
                                               @NonNull TextView subtitle1Tv,
                                               @NonNull TextView subtitle2Tv) {
        this.rootView = rootView;
        this.consumerTv = consumerTv;
        this.desc1Tv = desc1Tv;
        this.desc2Tv = desc2Tv;
        this.desc3Tv = desc3Tv;
        this.desc4Tv = desc4Tv;
        this.desc5Tv = desc5Tv;
        this.desc6Tv = desc6Tv;
        this.desc7Tv = desc7Tv;
        this.desc8Tv = desc8Tv;
        this.desc9Tv = desc9Tv;
        this.dividerV = dividerV;
        this.moreTv = moreTv;
        this.onlineTv = onlineTv;
        this.reason1Tv = reason1Tv;
        this.reason2Tv = reason2Tv;
        this.reason3Tv = reason3Tv;
        this.reason4Tv = reason4Tv;
        this.reason5Tv = reason5Tv;
        this.subtitle1Tv = subtitle1Tv;
        this.subtitle2Tv = subtitle2Tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceActivityAddDeviceHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root gets no container layout params, and the caller
        // must place getRoot() in the view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityAddDeviceHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns this layout's own root instead of the
        // parent. When parent is non-null it still supplies layout params for the root.
        View root = inflater.inflate(R.layout.device_activity_add_device_help, parent, false);
        // Attaching by hand requires a non-null parent, because addView is called on it directly;
        // the one-argument inflate passes false and never reaches this.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout missing a view throws while its root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Also usable on a root inflated elsewhere, provided the view tree contains all twenty IDs.
     */
    @NonNull
    public static DeviceActivityAddDeviceHelpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup first writes its ID into id, then breaks out on a null result, so after the
        // block id names the first missing view. Because lookups stop at the first miss, a layout
        // missing several views reports only the earliest one in this order.
        missingId:
        {
            id = R.id.consumer_tv;
            // findChildViewById searches below rootView. The result is assigned to a TextView
            // local, so a view with this ID that is not a TextView throws ClassCastException
            // instead of reaching the missing-view path.
            TextView consumerTv = ViewBindings.findChildViewById(rootView, id);
            if (consumerTv == null) {
                break missingId;
            }

            id = R.id.desc_1_tv;
            TextView desc1Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc1Tv == null) {
                break missingId;
            }

            id = R.id.desc_2_tv;
            TextView desc2Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc2Tv == null) {
                break missingId;
            }

            id = R.id.desc_3_tv;
            TextView desc3Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc3Tv == null) {
                break missingId;
            }

            id = R.id.desc_4_tv;
            TextView desc4Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc4Tv == null) {
                break missingId;
            }

            id = R.id.desc_5_tv;
            TextView desc5Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc5Tv == null) {
                break missingId;
            }

            id = R.id.desc_6_tv;
            TextView desc6Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc6Tv == null) {
                break missingId;
            }

            id = R.id.desc_7_tv;
            TextView desc7Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc7Tv == null) {
                break missingId;
            }

            id = R.id.desc_8_tv;
            TextView desc8Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc8Tv == null) {
                break missingId;
            }

            id = R.id.desc_9_tv;
            TextView desc9Tv = ViewBindings.findChildViewById(rootView, id);
            if (desc9Tv == null) {
                break missingId;
            }

            id = R.id.divider_v;
            // Assigned to a View local, so this lookup fails only when the ID is absent, never on
            // the view's class.
            View dividerV = ViewBindings.findChildViewById(rootView, id);
            if (dividerV == null) {
                break missingId;
            }

            id = R.id.more_tv;
            TextView moreTv = ViewBindings.findChildViewById(rootView, id);
            if (moreTv == null) {
                break missingId;
            }

            id = R.id.online_tv;
            TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
            if (onlineTv == null) {
                break missingId;
            }

            // Example: if reason_3_tv is absent, consumer_tv, the nine desc views, divider_v,
            // more_tv, online_tv, reason_1_tv and reason_2_tv succeed, which is fifteen lookups,
            // and the sixteenth breaks with id equal to R.id.reason_3_tv.
            id = R.id.reason_1_tv;
            TextView reason1Tv = ViewBindings.findChildViewById(rootView, id);
            if (reason1Tv == null) {
                break missingId;
            }

            id = R.id.reason_2_tv;
            TextView reason2Tv = ViewBindings.findChildViewById(rootView, id);
            if (reason2Tv == null) {
                break missingId;
            }

            id = R.id.reason_3_tv;
            TextView reason3Tv = ViewBindings.findChildViewById(rootView, id);
            if (reason3Tv == null) {
                break missingId;
            }

            id = R.id.reason_4_tv;
            TextView reason4Tv = ViewBindings.findChildViewById(rootView, id);
            if (reason4Tv == null) {
                break missingId;
            }

            id = R.id.reason_5_tv;
            TextView reason5Tv = ViewBindings.findChildViewById(rootView, id);
            if (reason5Tv == null) {
                break missingId;
            }

            id = R.id.subtitle_1_tv;
            TextView subtitle1Tv = ViewBindings.findChildViewById(rootView, id);
            if (subtitle1Tv == null) {
                break missingId;
            }

            id = R.id.subtitle_2_tv;
            TextView subtitle2Tv = ViewBindings.findChildViewById(rootView, id);
            if (subtitle2Tv == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null views.
            return new DeviceActivityAddDeviceHelpBinding((LinearLayout) rootView, consumerTv,
                    desc1Tv, desc2Tv, desc3Tv, desc4Tv, desc5Tv, desc6Tv, desc7Tv, desc8Tv,
                    desc9Tv, dividerV, moreTv, onlineTv, reason1Tv, reason2Tv, reason3Tv,
                    reason4Tv, reason5Tv, subtitle1Tv, subtitle2Tv);
        }
        // getResourceName turns the numeric ID into a package:id/entry name such as one ending in
        // id/reason_3_tv, so the message names the layout's missing view instead of showing an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
