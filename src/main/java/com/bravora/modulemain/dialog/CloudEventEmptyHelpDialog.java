/*
 * Builds its whole view in onCreate: a white vertical list padded by 16dp, holding a centred
 * title, two reason lines, two link-coloured entries and a centred confirm. Each link entry
 * dismisses the dialog first and then calls the ILinkTextListener, and confirm only dismisses. The
 * text and matchWrap helpers give every row full width, shared sizing and 6dp vertical padding.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Says why a day has no cloud events: nothing moved in front of the camera, or the cloud service
 * is not on. Two links lead on: to the cloud service management page and to more help; both
 * close the dialog and go through the listener.
 */
public class CloudEventEmptyHelpDialog extends CommonDialog {

    private ILinkTextListener mListener;

    public CloudEventEmptyHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first, before the content view is set; the listener is read
        // only at click time.
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = ConvertUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = text(context, SrcStringManager.SRC_cloud_no_video_upload_this_Date, 16, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, matchWrap());
        root.addView(text(context, SrcStringManager.SRC_cloud_no_person_object_movement, 14, Color.DKGRAY), matchWrap());
        root.addView(text(context, SrcStringManager.SRC_playback_cloud_service_no_enable, 14, Color.DKGRAY), matchWrap());

        // One colour shared by the three tappable rows, taken through the theme-less getColor.
        int linkColor = context.getResources().getColor(R.color.item_default_cancel_color);
        TextView manage = text(context, SrcStringManager.SRC_person_cloud_storage_management, 14, linkColor);
        manage.setOnClickListener(v -> {
            // Dismissal happens before the listener check, so the dialog closes even when no
            // listener is set.
            dismiss();
            if (mListener != null) {
                mListener.goCloudManagePage();
            }
        });
        root.addView(manage, matchWrap());

        TextView more = text(context, SrcStringManager.SRC_help, 14, linkColor);
        more.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.goCloudEventMoreHelpPage();
            }
        });
        root.addView(more, matchWrap());

        TextView confirm = text(context, SrcStringManager.SRC_confirm, 15, linkColor);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> dismiss());
        root.addView(confirm, matchWrap());
        setContentView(root);
    }

    /**
     * textId must be a string resource id, because setText(int) looks it up; sizeSp is in scaled
     * pixels.
     */
    private static TextView text(Context context, int textId, int sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setText(textId);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        int padding = ConvertUtils.dp2px(6);
        // Only top and bottom padding; horizontal space comes from the root's 16dp.
        tv.setPadding(0, padding, 0, padding);
        return tv;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        // Full width lets centred gravity center text across the dialog; height wraps the text.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setLinkTextListener(ILinkTextListener listener) {
        mListener = listener;
    }

    /**
     * The dialog is already dismissed when either method runs.
     */
    public interface ILinkTextListener {
        void goCloudManagePage();

        void goCloudEventMoreHelpPage();
    }
}
