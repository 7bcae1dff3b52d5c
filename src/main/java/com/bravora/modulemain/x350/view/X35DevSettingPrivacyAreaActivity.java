/*
 * Lets the user mark privacy areas on a 16:9 picture and saves them to the device through the view
 * model. The layout's root LinearLayout gets a title, an AreaView, a delete button and a confirm
 * button, added in code in that order. Areas travel as RectF values in fractions of the picture
 * size (0 to 1), so they do not depend on the view's pixel size. The view model supplies the
 * stored areas, the AreaView edits its own list, confirm hands that list to save, and the saved
 * event closes the screen.
 */
package com.bravora.modulemain.x350.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bravora.commonutils.mvvmbase.BaseMVVMActivity;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainActivitySettingPrivacyAreaBinding;
import com.bravora.modulemain.x350.model.X35DevSettingPrivacyAreaVM;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy areas of the picture ("uid_key", "channel"): dragging on the picture adds a colour
 * block, delete removes all blocks, confirm saves them to the device and closes the screen.
 */
public class X35DevSettingPrivacyAreaActivity extends BaseMVVMActivity<X35DevSettingPrivacyAreaVM, X35MainActivitySettingPrivacyAreaBinding> {

    private AreaView mAreaView;

    @Override
    protected int getLayoutId() {
        return R.layout.x35_main_activity_setting_privacy_area;
    }

    @Override
    protected X35DevSettingPrivacyAreaVM bindViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(X35DevSettingPrivacyAreaVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root must be a LinearLayout for this cast; the views below are appended
        // after its own content.
        LinearLayout root = (LinearLayout) binding.getRoot();
        TextView title = new TextView(this);
        title.setText(SrcStringManager.SRC_deviceSetting_Privacy_area);
        root.addView(title);
        mAreaView = new AreaView(this);
        root.addView(mAreaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button delete = new Button(this);
        delete.setText(SrcStringManager.SRC_delete);
        // Clearing only replaces the view's list; the device keeps its areas until confirm is
        // pressed.
        delete.setOnClickListener(v -> mAreaView.setAreas(new ArrayList<>()));
        root.addView(delete);
        Button confirm = new Button(this);
        confirm.setText(SrcStringManager.SRC_confirm);
        // The view's current list is passed as it is, including any area still being dragged.
        confirm.setOnClickListener(v -> viewModel.save(mAreaView.mAreas));
        root.addView(confirm);

        // The view gets a copy, so the areas it adds do not change the list held by the view
        // model.
        viewModel.getAreas().observe(this, areas -> mAreaView.setAreas(new ArrayList<>(areas)));
        // Any saved value closes the screen; its content is not checked.
        viewModel.getSaved().observe(this, saved -> finish());
        viewModel.initData(getIntent());
    }

    /**
     * The picture at 16:9; areas are kept as fractions of its size.
     */
    private static class AreaView extends View {

        private final Paint mPaint = new Paint();
        /**
         * Each RectF is in fractions of the view's width and height.
         */
        private List<RectF> mAreas = new ArrayList<>();
        /**
         * The area being dragged; it is already in mAreas, so changing its bounds redraws it.
         */
        private RectF mDrawing;
        private float mDownX;
        private float mDownY;

        AreaView(Context context) {
            super(context);
            setBackgroundColor(Color.DKGRAY);
            mPaint.setColor(Color.BLACK);
        }

        void setAreas(List<RectF> areas) {
            mAreas = areas;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height follows the width and the height spec is ignored; with integer math a
            // width of 1080 gives 1080 * 9 / 16 = 607.
            setMeasuredDimension(width, width * 9 / 16);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            for (RectF area : mAreas) {
                // Fractions are scaled to pixels on each draw; a left of 0.25 on an 800 px wide
                // view starts at 200 px.
                canvas.drawRect(area.left * w, area.top * h, area.right * w, area.bottom * h, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Points are clamped to the picture, so dragging past an edge stops at it; x = 900 on
            // an 800 px view gives 1.125, which is clamped to 1.
            float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    // A zero-size area is added at once at the touch point and grows on move.
                    mDrawing = new RectF(x, y, x, y);
                    mAreas.add(mDrawing);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Using min and max keeps left at or below right when dragging up or left; a
                    // down at (0.6, 0.5) and a move to (0.2, 0.3) give (0.2, 0.3, 0.6, 0.5).
                    mDrawing.set(Math.min(mDownX, x), Math.min(mDownY, y), Math.max(mDownX, x), Math.max(mDownY, y));
                    // A tap without a drag leaves no area.
                    if (event.getAction() == MotionEvent.ACTION_UP && (mDrawing.width() == 0 || mDrawing.height() == 0)) {
                        // Only this one area is removed, by identity; all earlier areas stay.
                        mAreas.remove(mDrawing);
                    }
                    break;
                default:
                    // Other actions, such as ACTION_CANCEL, are not consumed, and the area keeps
                    // its last bounds.
                    return false;
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the move and up events
            // that follow.
            return true;
        }
    }
}
