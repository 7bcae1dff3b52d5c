/*
 * Builds a two-row vertical menu in code that offers a video call and a voice call. A tap on
 * either row first closes the dialog. It then calls the matching method of the listener set
 * through setOnItemClickListener, or does nothing more when none is set.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;

/**
 * Lets the user pick a video call or a voice call; each choice closes the dialog and is handed to
 * the listener.
 */
public class SelectCallModeDialog extends CommonDialog {

    private OnClickListener mListener;

    public SelectCallModeDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView videoTv = newItem(context, R.string.main_video_call);
        TextView voiceTv = newItem(context, R.string.main_voice_call);
        videoTv.setOnClickListener(v -> {
            // Dismissing before the callback means the listener runs with this dialog already
            // closing.
            dismiss();
            if (mListener != null) {
                mListener.onVideoCallClick();
            }
        });
        voiceTv.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onVoiceCallClick();
            }
        });
        content.addView(videoTv);
        content.addView(voiceTv);
        setContentView(content);
    }

    private static TextView newItem(Context context, int textId) {
        TextView tv = new TextView(context);
        tv.setText(textId);
        tv.setGravity(Gravity.CENTER);
        // This converts 16 dp to pixels and truncates the result; density 2.75 gives 44 px on each
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        // The listener is read at tap time, so it may be set or replaced at any point before a
        // tap.
        mListener = listener;
    }

    public interface OnClickListener {
        void onVideoCallClick();

        void onVoiceCallClick();
    }
}
