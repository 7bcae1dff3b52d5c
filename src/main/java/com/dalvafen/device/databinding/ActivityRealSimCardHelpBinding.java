/*
 * Typed view lookup for the activity_real_sim_card_help layout, built on ViewBinding rather than
 * data binding. inflate creates the layout and passes its root to bind. bind finds each of
 * thirteen required child views by id and builds the binding only if all are present. Otherwise it
 * throws with the resource name of the first id it could not find.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class ActivityRealSimCardHelpBinding implements ViewBinding {
    /**
     * The root must be a ConstraintLayout, because bind casts to that type before building the
     * binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View realSimCardHelpStatusIcon;

    @NonNull
    public final TextView realSimCardHelpStatusInfo;

    @NonNull
    public final TextView realSimCardHelpText1;

    @NonNull
    public final TextView realSimCardHelpText2;

    @NonNull
    public final TextView realSimCardHelpText3;

    @NonNull
    public final TextView realSimCardHelpText4;

    @NonNull
    public final TextView realSimCardHelpText5;

    @NonNull
    public final TextView realSimCardHelpText6;

    @NonNull
    public final TextView realSimCardHelpTurnToApn;

    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    /**
     * Private, so instances come only from bind, which checks that every argument was found.
     */
    private ActivityRealSimCardHelpBinding(@NonNull ConstraintLayout rootView,
            @NonNull View realSimCardHelpStatusIcon, @NonNull TextView realSimCardHelpStatusInfo,
            @NonNull TextView realSimCardHelpText1, @NonNull TextView realSimCardHelpText2,
            @NonNull TextView realSimCardHelpText3, @NonNull TextView realSimCardHelpText4,
            @NonNull TextView realSimCardHelpText5, @NonNull TextView realSimCardHelpText6,
            @NonNull TextView realSimCardHelpTurnToApn, @NonNull View view, @NonNull View view2,
            @NonNull View view3, @NonNull View view4) {
        this.rootView = rootView;
        this.realSimCardHelpStatusIcon = realSimCardHelpStatusIcon;
        this.realSimCardHelpStatusInfo = realSimCardHelpStatusInfo;
        this.realSimCardHelpText1 = realSimCardHelpText1;
        this.realSimCardHelpText2 = realSimCardHelpText2;
        this.realSimCardHelpText3 = realSimCardHelpText3;
        this.realSimCardHelpText4 = realSimCardHelpText4;
        this.realSimCardHelpText5 = realSimCardHelpText5;
        this.realSimCardHelpText6 = realSimCardHelpText6;
        this.realSimCardHelpTurnToApn = realSimCardHelpTurnToApn;
        this.view = view;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealSimCardHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealSimCardHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so the returned root is the
        // layout's own view and not the parent.
        View root = inflater.inflate(R.layout.activity_real_sim_card_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealSimCardHelpBinding bind(@NonNull View rootView) {
        // Holds the id being searched. Each lookup sets it first, so after a break it names the
        // view that was missing.
        int id;
        // Lookups run in a fixed order and the first null leaves the block. For example, if text_3
        // is absent, the later ids are never checked.
        missingId: {
            id = R.id.real_sim_card_help_status_icon;
            View realSimCardHelpStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpStatusIcon == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_status_info;
            TextView realSimCardHelpStatusInfo = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpStatusInfo == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_text_1;
            TextView realSimCardHelpText1 = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpText1 == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_text_2;
            TextView realSimCardHelpText2 = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpText2 == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_text_3;
            TextView realSimCardHelpText3 = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpText3 == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_text_4;
            TextView realSimCardHelpText4 = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpText4 == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_text_5;
            TextView realSimCardHelpText5 = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpText5 == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_text_6;
            TextView realSimCardHelpText6 = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpText6 == null) {
                break missingId;
            }

            id = R.id.real_sim_card_help_turn_to_apn;
            TextView realSimCardHelpTurnToApn = ViewBindings.findChildViewById(rootView, id);
            if (realSimCardHelpTurnToApn == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // Reached only when all thirteen views were found.
            return new ActivityRealSimCardHelpBinding((ConstraintLayout) rootView,
                    realSimCardHelpStatusIcon, realSimCardHelpStatusInfo, realSimCardHelpText1,
                    realSimCardHelpText2, realSimCardHelpText3, realSimCardHelpText4,
                    realSimCardHelpText5, realSimCardHelpText6, realSimCardHelpTurnToApn, view,
                    view2, view3, view4);
        }
        // getResourceName gives the package-qualified name, such as
        // "<package>:id/real_sim_card_help_text_3", which makes the missing view easy to identify
        // in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
