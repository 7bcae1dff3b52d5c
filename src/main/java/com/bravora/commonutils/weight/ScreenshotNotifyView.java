/*
 * Shows a just-taken screenshot as a card that either appears at once as a 90 dp thumbnail in the
 * bottom start corner, or first fills its parent and then shrinks and slides toward that corner.
 * setPath resets any earlier state, adds a new ImageView and sizes the card. After layout it sets
 * the corner radius, loads the file with Glide and starts a five-second timer that hides the view.
 * The shrink runs from the Glide callbacks through anim, which reads the measured size, so it must
 * come after layout. Setting the view to GONE, or detaching it, clears its children and the
 * pending timer, and detaching also stops the animators.
 */
package com.bravora.commonutils.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.odm.ListConstants;

import java.io.File;
import java.util.Locale;

public class ScreenshotNotifyView extends CardView {

    /**
     * Path of the image last passed to setPath; it is only read back by getPath.
     */
    private String mPath;
    private AnimationSet mAnimationSet;

    /**
     * Animators of the running shrink, kept so that anim(null, false) can cancel them; they are
     * null when none has been started or after a reset.
     */
    private ObjectAnimator mScaleXAnim = null;
    private ObjectAnimator mScaleYAnim = null;
    private ObjectAnimator mTranslationXAnim = null;
    private ObjectAnimator mTranslationYAnim = null;

    /**
     * Main-looper handler whose only use is the auto-hide timer, so removing all its callbacks
     * cancels just that timer.
     */
    private Handler mHandler;

    /**
     * Thumbnail size in pixels set by setPath; anim reads it later as the end size of the shrink,
     * so setPath must run first.
     */
    private int mFinalW;
    private int mFinalH;

    public ScreenshotNotifyView(Context context) {
        super(context);
        init(context);
    }

    public ScreenshotNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenshotNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding with GONE, including from the auto-hide timer, drops the image and background so
        // the next setPath starts empty; INVISIBLE keeps them.
        if(visibility == GONE) {
            resetView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators and the timer so no posted work outlives the window; startTick is
        // called again because anim clears the timer only when children exist.
        anim(null, false);
        startTick(false);
    }

    private void init(Context context) {
        // Main looper, so the delayed hide always runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // 将卡片阴影设置为 0
        setCardElevation(0);
    }

    public void setPath(String path, int srcWidth, int srcHeight, boolean showAnim, ViewGroup.MarginLayoutParams params) {
        // 为了保证截屏缩放动画的完整性需要把点击事件暂时屏蔽
        setClickable(!showAnim);
        // 重置所有动画和视图
        anim(null, false);
        mPath = path;
        final ImageView iv = new ImageView(getContext());
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires the parent to be a FrameLayout; the same params object is edited and
        // reassigned in both branches.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // 卡片要缩放的目标宽高，宽为 90 dp，高要按宽的比例缩放
        int margin = (int) DisplayUtil.dp2px(getContext(), 8);
        mFinalW = (int) DisplayUtil.dp2px(getContext(), 90);
        // Height keeps the screenshot's aspect ratio; the division is integer, so a srcWidth of 0
        // throws. Example: at density 2 mFinalW is 180 px, and a 1080x2340 screenshot gives
        // 180*2340/1080 = 390 px.
        mFinalH = (int) ((float) mFinalW * srcHeight) / srcWidth;
        // 非动画效果时直接设置该 View 的布局大小和图片布局大小
        if(!showAnim) {
            // 需要扩出来 2 dp 的描边，因此这里要将最终卡片的大小加上描边的宽度
            lp.setMargins(margin, margin, margin, margin);
            int strokeSize = (int) DisplayUtil.dp2px(getContext(), 2);
            // With a 2 dp stroke, a 180x390 px thumbnail at density 2 gets a 188x398 px card,
            // leaving 4 px of card around the centered image.
            lp.width = mFinalW + 2 * strokeSize;
            lp.height = mFinalH + 2 * strokeSize;
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            ivParams.width = mFinalW;
            ivParams.height = mFinalH;
            ivParams.gravity = Gravity.CENTER;
            setLayoutParams(lp);
            requestLayout();
        } else {
            // In the animated case the card fills its parent and the image is inset 8 dp, so after
            // shrinking the white card shows as a border around the image.
            ivParams.setMargins(margin, margin, margin, margin);
            if(ListConstants.X35_STYLE_ENABLED) {
                if(params != null) {
                    lp.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
                } else {
                    // Without caller margins there are none in landscape; in portrait there are 8
                    // dp on the left and 62 dp at the bottom.
                    lp.setMargins(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : (int) DisplayUtil.dp2px(getContext(), 8), 0, 0, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : (int) DisplayUtil.dp2px(getContext(), 62));
                }
            }
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
            requestLayout();
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(ivParams);
        addView(iv);
        // Posted so the card has been measured with its new layout params before the radius is
        // computed; the hide timer started at the end of this task counts from here, not from when
        // the image arrives.
        post(new Runnable() {
            @Override
            public void run() {
                // 按实际控件大小重新计算缩放比例
                float scale = (float)mFinalW / getMeasuredWidth();
                // 有动画时圆角按缩放比例放大，使缩放后的圆角约为 5 dp
                int radius = (int) (showAnim ? 5f / scale : 0);
                // 保证不会出现 0 的情况
                if(radius <= 0) {
                    // Reached without animation, and also when the measured width is 0, since the
                    // scale is then infinite and 5 divided by it becomes 0.
                    radius = 5;
                }
                // Example: a measured width of 1080 px and mFinalW of 180 px give a scale of 1/6
                // and a radius of 30 dp, which shows as 5 dp once the card is scaled to 1/6.
                int roundRadius = (int) DisplayUtil.dp2px(getContext(), radius);
                // 设置卡片圆角
                setRadius(roundRadius);
                // CenterCrop and then RoundedCorners round the bitmap itself with the card's
                // radius, so the image corners match the card's.
                Glide.with(getContext())
                        .load(new File(path))
                        .apply(new RequestOptions().transform(new CenterCrop()).transform(new RoundedCorners(roundRadius)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if(showAnim) {
                                    // 图片加载失败时也执行控件动画
                                    anim(iv, true);
                                }
                                // Returning false lets Glide go on with its default failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // 当前无显示图片时先设置图片
                                if(iv.getDrawable() == null) {
                                    iv.setImageDrawable(resource);
                                }
                                if(showAnim) {
                                    // 图片加载完成后执行控件动画
                                    anim(iv, true);
                                }
                                // Returning false lets Glide also deliver the resource to iv
                                // itself.
                                return false;
                            }
                        }).into(iv);
                // 截屏预览过一定时间后自动隐藏
                startTick(true);
            }
        });
    }

    /**
     * 注意：该方法只能在视图给出实际宽和高的数据后调用
     * @param v 预览图的 ImageView，show 为 true 时用于投递动画任务
     * @param show 是否需要显示动画
     */
    private void anim(final ImageView v, boolean show) {
        // 不显示动画时重置视图并取消所有动画
        if(!show) {
            // resetView also stops the hide timer, so this path cancels the timer only when
            // children exist.
            if(getChildCount() > 0) {
                // 重置所有动画和视图
                resetView();
            }
            // 取消所有的动画
            this.setScaleX(1);
            this.setScaleY(1);
            this.setTranslationX(0);
            this.setTranslationY(0);
            // Clears any view Animation; the property animators below are cancelled one by one,
            // and cancelling mScaleXAnim fires its listener, which re-enables the view.
            clearAnimation();
            if(mScaleXAnim != null) {
                mScaleXAnim.cancel();
                mScaleXAnim = null;
            }
            if(mScaleYAnim != null) {
                mScaleYAnim.cancel();
                mScaleYAnim = null;
            }
            if(mTranslationXAnim != null) {
                mTranslationXAnim.cancel();
                mTranslationXAnim = null;
            }
            if(mTranslationYAnim != null) {
                mTranslationYAnim.cancel();
                mTranslationYAnim = null;
            }
            return;
        }
        // Posted to the image view's queue so the shrink starts only after tasks already queued
        // there.
        v.post(new Runnable() {
            @Override
            public void run() {
                // 由于该任务被消息队列管理，会出现执行时 View 已被移除的情况，需要判断一下
                if(v.isAttachedToWindow()) {
                    // 卡片背景设为白色
                    setCardBackgroundColor(Color.WHITE);
                    // 开始截屏动画
                    // 缩放后卡片距离边缘 10 dp
                    float edge = DisplayUtil.dp2px(getContext(), 10);
                    // 计算宽高各自的缩放比例
                    final float targetWidth = (float)mFinalW;
                    // The axes scale separately, so the card ends at exactly mFinalW by mFinalH
                    // even when the parent's aspect ratio differs from the screenshot's.
                    float scaleX = targetWidth / getMeasuredWidth();
                    final float targetHeight = (float)mFinalH;
                    float scaleY = targetHeight / getMeasuredHeight();
                    // 视图是根据中心点进行的缩放和平移，这里相当于设置缩放后卡片中心点的位置
                    float toX = - (getMeasuredWidth() / 2f - (mFinalW / 2f + edge));
                    float toY = getMeasuredHeight() / 2f - (mFinalH / 2f + edge);
                    // RTL的布局中X的坐标是反过来的
                    if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        toX = -toX;
                    }
                    // All four animators share a 500 ms duration and start together, so one
                    // listener on the X scale stands for the whole shrink.
                    mScaleXAnim = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "scaleX", 1, scaleX);
                    mScaleYAnim = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "scaleY", 1, scaleY);
                    mTranslationXAnim = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "translationX", 1, toX);
                    mTranslationYAnim = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "translationY", 1, toY);
                    mScaleXAnim.setDuration(500);
                    mScaleYAnim.setDuration(500);
                    mTranslationXAnim.setDuration(500);
                    mTranslationYAnim.setDuration(500);
                    mScaleXAnim.start();
                    mScaleYAnim.start();
                    mTranslationXAnim.start();
                    mTranslationYAnim.start();
                    // 在动画播放过程中需要暂时屏蔽该视图的事件
                    ScreenshotNotifyView.this.setEnabled(false);
                    // 横向缩放动画结束或取消后将事件设置回来
                    mScaleXAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            // Cancelling only restores enabled; clickability stays as setPath left
                            // it, which is false for an animated preview.
                            ScreenshotNotifyView.this.setEnabled(true);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ScreenshotNotifyView.this.setEnabled(true);
                            // Ending normally also makes the card clickable, undoing setPath's
                            // setClickable(!showAnim).
                            ScreenshotNotifyView.this.setClickable(true);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }
                    });
                }
            }
        });
    }

    /**
     * Leaves scale, translation and the animators as they are; anim(null, false) resets those.
     */
    private void resetView() {
        // 将卡片背景颜色设为透明
        setCardBackgroundColor(Color.TRANSPARENT);
        // 移除卡片中的所有子视图
        removeAllViews();
        startTick(false);
    }

    public String getPath() {
        return mPath;
    }

    private void startTick(boolean on) {
        if(!on) {
            // Passing null removes every pending callback and message on this handler.
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting GONE goes through the setVisibility override, so the image and
                // background are dropped too.
                setVisibility(GONE);
            }
        }, 5000);
    }
}
