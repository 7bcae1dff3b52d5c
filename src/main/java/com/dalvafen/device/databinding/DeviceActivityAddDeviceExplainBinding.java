/*
 * Wraps the device_activity_add_device_explain layout so callers reach its thirteen child views
 * through typed final fields instead of looking them up each time. Both inflate overloads lead to
 * bind: the one-argument form forwards to the three-argument form, which inflates the layout and
 * passes the root to bind. bind can also be called directly on a view that already holds this
 * layout. It resolves every child by ID and only then calls the private constructor, so an
 * instance exists only when all thirteen views were found. getRoot hands back the LinearLayout
 * that bind received.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddDeviceExplainBinding implements ViewBinding {
    /**
     * The layout's top-level view, as passed to bind; bind casts it to LinearLayout, so a root of
     * any other type fails with ClassCastException and no instance is built.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is assigned once in the constructor and is non-null from then on,
     * because bind throws rather than constructing when any lookup comes back null.
     */
    @NonNull
    public final TextView addSuitConnectNetwork;

    @NonNull
    public final TextView addSuitConnectWIFI;

    @NonNull
    public final ImageView addSuitImg1;

    @NonNull
    public final ImageView addSuitImg2;

    @NonNull
    public final ImageView addSuitImg3;

    @NonNull
    public final TextView addSuitStep1;

    @NonNull
    public final TextView addSuitStep2;

    @NonNull
    public final TextView addSuitStep3;

    @NonNull
    public final TextView addSuitType1;

    @NonNull
    public final TextView addSuitType1Detail;

    @NonNull
    public final TextView addSuitType2;

    @NonNull
    public final TextView addSuitType2Detail;

    @NonNull
    public final Button startAddBtn;

    /**
     * Private, so instances come only from bind, which has already checked each argument; the
     * constructor stores the references and does no further checks.
     */
    private DeviceActivityAddDeviceExplainBinding(@NonNull LinearLayout rootView,
                                                  @NonNull TextView addSuitConnectNetwork,
                                                  @NonNull TextView addSuitConnectWIFI,
                                                  @NonNull ImageView addSuitImg1,
                                                  @NonNull ImageView addSuitImg2,
                                                  @NonNull ImageView addSuitImg3,
                                                  @NonNull TextView addSuitStep1,
                                                  @NonNull TextView addSuitStep2,
                                                  @NonNull TextView addSuitStep3,
                                                  @NonNull TextView addSuitType1,
                                                  @NonNull TextView addSuitType1Detail,
                                                  @NonNull TextView addSuitType2,
                                                  @NonNull TextView addSuitType2Detail,
                                                  @NonNull Button startAddBtn) {
        this.rootView = rootView;
        this.addSuitConnectNetwork = addSuitConnectNetwork;
        this.addSuitConnectWIFI = addSuitConnectWIFI;
        this.addSuitImg1 = addSuitImg1;
        this.addSuitImg2 = addSuitImg2;
        this.addSuitImg3 = addSuitImg3;
        this.addSuitStep1 = addSuitStep1;
        this.addSuitStep2 = addSuitStep2;
        this.addSuitStep3 = addSuitStep3;
        this.addSuitType1 = addSuitType1;
        this.addSuitType1Detail = addSuitType1Detail;
        this.addSuitType2 = addSuitType2;
        this.addSuitType2Detail = addSuitType2Detail;
        this.startAddBtn = startAddBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so no container layout params apply and the caller
     * must place getRoot() itself, for example as an activity's content view.
     */
    @NonNull
    public static DeviceActivityAddDeviceExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityAddDeviceExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns this layout's own root rather than
        // the parent. A non-null parent still supplies layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.device_activity_add_device_explain, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly;
        // the one-argument inflate never takes this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout missing a view throws after its root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Works on a root inflated elsewhere, as long as that view tree contains every ID looked up
     * below.
     */
    @NonNull
    public static DeviceActivityAddDeviceExplainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id on the first view
        // not found, and the code after the block reports it. Lookups run in a fixed order and
        // stop at the first miss, so only one missing ID is reported even when several are absent.
        missingId:
        {
            id = R.id.add_suit_connect_network;
            // findChildViewById searches below rootView. The result lands in a TextView local, so
            // a view with this ID whose class is not a TextView fails with ClassCastException, not
            // with the missing-view error below.
            TextView addSuitConnectNetwork = ViewBindings.findChildViewById(rootView, id);
            if (addSuitConnectNetwork == null) {
                break missingId;
            }

            id = R.id.add_suit_connect_WIFI;
            TextView addSuitConnectWIFI = ViewBindings.findChildViewById(rootView, id);
            if (addSuitConnectWIFI == null) {
                break missingId;
            }

            id = R.id.add_suit_img_1;
            ImageView addSuitImg1 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitImg1 == null) {
                break missingId;
            }

            id = R.id.add_suit_img_2;
            ImageView addSuitImg2 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitImg2 == null) {
                break missingId;
            }

            id = R.id.add_suit_img_3;
            ImageView addSuitImg3 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitImg3 == null) {
                break missingId;
            }

            id = R.id.add_suit_step_1;
            TextView addSuitStep1 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitStep1 == null) {
                break missingId;
            }

            id = R.id.add_suit_step_2;
            TextView addSuitStep2 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitStep2 == null) {
                break missingId;
            }

            id = R.id.add_suit_step_3;
            TextView addSuitStep3 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitStep3 == null) {
                break missingId;
            }

            id = R.id.add_suit_type_1;
            TextView addSuitType1 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitType1 == null) {
                break missingId;
            }

            id = R.id.add_suit_type_1_detail;
            TextView addSuitType1Detail = ViewBindings.findChildViewById(rootView, id);
            if (addSuitType1Detail == null) {
                break missingId;
            }

            id = R.id.add_suit_type_2;
            TextView addSuitType2 = ViewBindings.findChildViewById(rootView, id);
            if (addSuitType2 == null) {
                break missingId;
            }

            id = R.id.add_suit_type_2_detail;
            TextView addSuitType2Detail = ViewBindings.findChildViewById(rootView, id);
            if (addSuitType2Detail == null) {
                break missingId;
            }

            id = R.id.start_add_btn;
            Button startAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (startAddBtn == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null views.
            return new DeviceActivityAddDeviceExplainBinding((LinearLayout) rootView,
                    addSuitConnectNetwork, addSuitConnectWIFI, addSuitImg1, addSuitImg2,
                    addSuitImg3, addSuitStep1, addSuitStep2, addSuitStep3,
                    addSuitType1, addSuitType1Detail, addSuitType2, addSuitType2Detail,
                    startAddBtn);
        }
        // Example: if add_suit_img_2 is absent, the first three lookups succeed, the fourth breaks
        // out with id equal to R.id.add_suit_img_2, and the message ends with that ID's resource
        // name, of the form package:id/add_suit_img_2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
