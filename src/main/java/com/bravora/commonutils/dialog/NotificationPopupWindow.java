/*
 * Shows a wrap-content popup just below an anchor view, holding an indicator image, a message and
 * a close image. Horizontally, the popup moves left by part of its own width, that part being the
 * anchor's left edge as a fraction of the screen width. The same shift is passed, along with the
 * anchor, to the AutoLocationView arrow. Clicking the close image dismisses the popup.
 */
package com.bravora.commonutils.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.commonutils.R;
import com.bravora.commonutils.weight.AutoLocationView;

/**
 * 功能：弹出框
 */

public class NotificationPopupWindow extends PopupWindow {
    private Activity mContext;

    private View mRootView;

    private AutoLocationView mArrow;

    private ImageView mIndicatorIv;

    private TextView mContentTv;

    private ImageView mCloseIv;

    public NotificationPopupWindow(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setTouchable(true);
        setFocusable(true);

        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_utils_popup_window_notification, null);
        mArrow = mRootView.findViewById(R.id.window_alv_arrow);
        mIndicatorIv = mRootView.findViewById(R.id.window_indicator_iv);
        mContentTv = mRootView.findViewById(R.id.window_content_tv);
        mCloseIv = mRootView.findViewById(R.id.window_close_iv);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each argument is a resource id: two drawables and one string. The views exist from
     * construction, so this can be called before show.
     */
    public void setResources(int indicatorRes, int textRes, int closeRes) {
        mIndicatorIv.setImageResource(indicatorRes);
        mContentTv.setText(textRes);
        mCloseIv.setImageResource(closeRes);
    }

    public void show(View anchor) {
        show(anchor, 0);
    }

    public void show(View anchor, int offsetY) {
        // Measuring with an unspecified size makes the content report its natural width before the
        // window is shown; that width drives the offset below.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRootView.measure(makeMeasureSpec, makeMeasureSpec);
        int windowWidth = mRootView.getMeasuredWidth();
        mRootView.getMeasuredHeight();

        // Uses the anchor's measured height, so the anchor should already be laid out. Otherwise
        // the height is 0 and the popup's top sits at the anchor's top.
        int anchorHeight = anchor.getMeasuredHeight();

        int[] anchorCoordinate = new int[2];
        anchor.getLocationOnScreen(anchorCoordinate);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Example: on a screen 1080 pixels wide, an anchor at x = 540 gives scale 0.5. A popup 600
        // pixels wide then moves left by 300 and opens at x = 240, and the arrow receives the same
        // 300.
        float scale = (float) anchorCoordinate[0] / (float) dm.widthPixels;

        // y becomes the anchor's bottom edge plus the extra offset.
        anchorCoordinate[1] = anchorCoordinate[1] + anchorHeight + offsetY;
        anchorCoordinate[0] = anchorCoordinate[0] - (int) (windowWidth * scale);

        // 根据锚点View、其左侧widget占屏幕比以及窗口大小进行偏移
        showAtLocation(anchor, Gravity.NO_GRAVITY, anchorCoordinate[0], anchorCoordinate[1]);
        mArrow.setAnchor(anchor, (int) (windowWidth * scale), Gravity.NO_GRAVITY);
    }
}
