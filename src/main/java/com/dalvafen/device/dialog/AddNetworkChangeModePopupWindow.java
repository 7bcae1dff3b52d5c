/*
 * A drop-down menu with two entries, Wi-Fi configuration and direct local mode, built once in the
 * constructor from an inflated layout. show() hides the entry for the mode the page is already in
 * and drops the menu under the anchor view. Tapping either entry dismisses the menu and then hands
 * the tapped view to the listener, so the caller tells the two entries apart by the view it
 * receives.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;

/**
 * Menu under the title bar of the Wi-Fi page: switch between Wi-Fi configuration and the local
 * (direct) mode. The entry of the mode in use is hidden.
 */
public class AddNetworkChangeModePopupWindow extends PopupWindow {

    private final View mWifiModeLl;
    private final View mLocalModeLl;
    private onPopItemClickListener mListener;

    public AddNetworkChangeModePopupWindow(Context context) {
        // The final true makes the window focusable, so it takes input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.device_pop_change_network_mode, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background, even a transparent one (colour 0), is set together with outside touch so
        // that a tap outside the menu closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        mWifiModeLl = root.findViewById(R.id.wifi_mode_ll);
        mLocalModeLl = root.findViewById(R.id.local_mode_ll);
        ((TextView) root.findViewById(R.id.wifi_mode_tv)).setText(SrcStringManager.SRC_add_WiFi_Network_configuration);
        ((TextView) root.findViewById(R.id.local_mode_tv)).setText(SrcStringManager.SRC_adddevice_direct_select);
        // Both entries share this listener. mListener is read at tap time, so
        // setOnPopItemClickListener may be called after construction. The menu is already closed
        // when the caller reacts.
        View.OnClickListener listener = v -> {
            dismiss();
            if (mListener != null) {
                mListener.onPopItemClick(v);
            }
        };
        mWifiModeLl.setOnClickListener(listener);
        mLocalModeLl.setOnClickListener(listener);
    }

    /**
     * @param isLocalMode the page is in local mode, so only the Wi-Fi entry is offered
     */
    public void show(View anchor, boolean isLocalMode) {
        // Example: isLocalMode true shows only the Wi-Fi entry, and false shows only the local
        // entry; exactly one is visible.
        mWifiModeLl.setVisibility(isLocalMode ? View.VISIBLE : View.GONE);
        mLocalModeLl.setVisibility(isLocalMode ? View.GONE : View.VISIBLE);
        showAsDropDown(anchor);
    }

    public void dissmiss() {
        dismiss();
    }

    public void setOnPopItemClickListener(onPopItemClickListener listener) {
        mListener = listener;
    }

    public interface onPopItemClickListener {
        void onPopItemClick(View item);
    }
}
