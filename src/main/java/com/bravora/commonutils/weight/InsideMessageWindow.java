/*
 * Shows pushed alert messages as a banner at the top of the current Activity. The banner is one
 * shared instance and one inflated view, added through that Activity's WindowManager. Callers fill
 * the view first: enableShow parses the push string and sets the time and icon, and the chained
 * setters set title, content, picture and click listener. Then show(activity) adds the view and
 * slides it in. A Handler message queued for 5000 ms fades it out and removes it. Touch can cancel
 * that timer, drag the banner up, tap it to call the listener, or mute messages for 15 minutes
 * through the ignore icon.
 */
package com.bravora.commonutils.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 创建悬浮窗推送消息界面类
 */

public class InsideMessageWindow {

    /**
     * Log tag passed to JALog in the reflection and addView error paths.
     */
    private static final String TAG = "InsideMessageWindow";

    /**
     * Handler message code: queued with a delay by showAnimator, handled by mHandler to start the
     * fade, and removed on any touch, at the start of each show, and when the target Activity's
     * callback fires.
     */
    private static final int WHAT_CLOSE = 0x10;

    /**
     * 自动关闭延时
     */
    private static final int DELAY_CLOSE = 5000;
    /**
     * 动画时长
     */
    private static final int ANIM_DURATION = 500;
    /**
     * 15分钟毫秒
     */
    private static final long TIME_15_MIN_SEC = 15 * 60 * 1000L;
    /**
     * 点击有效时长
     */
    private static final int CLICK_DURATION = 150;


    /**
     * Event-type keys are matched with String.contains, not equality, both here in setDetectType
     * and in the AI override in enableShow, so a type string only has to include the key.
     */
    public static final String MESSAGE_TYPE_AI_HUMAN_DETECTION = "human";
    /**
     * Tested first in setDetectType together with the face key, so any type containing "hd" or
     * "fd" gets the humanoid icon before the other keys are tried.
     */
    private static final String MESSAGE_TYPE_HUMANOID_DETECTION = "hd";
    public static final String MESSAGE_TYPE_AI_PET_DETECTION = "pet";
    public static final String MESSAGE_TYPE_AI_CAR_DETECTION = "vehicle";

    private static final String MESSAGE_TYPE_FACE_DETECTION = "fd";
    private static final String MESSAGE_TYPE_MOTION_DETECT = "md";
    private static final String MESSAGE_TYPE_SOMEONE_PASS = "someone_pass";
    private static final String MESSAGE_TYPE_SOMEONE_STAYS = "someone_stays";
    private static final String MESSAGE_TYPE_FORCED_DEMOLITION="forced_demolition";
    private static final String MESSAGE_TYPE_ONE_KEY_CALL="one_key_call";
    private static final String MESSAGE_TYPE_DOORBELL_CALL="doorbell_call";
    private static final String MESSAGE_TYPE_DOORBELL_CALL_NO_ANSWER="doorbell_no_answer";
    private static final String MESSAGE_TYPE_BC_LOWPOWER = "bc_lowpower";
    private static final String MESSAGE_TYPE_TF_NOT_EXIST = "tf_not_exist";
    private static final String MESSAGE_TYPE_TF_ERROR = "tf_error";
    /**
     * Several call keys are substrings of others ("video_call" of every "video_call_*",
     * "call_cancel" of "video_call_cancel"), so setDetectType tests the longer keys earlier for
     * each to reach its own icon.
     */
    private static final String MESSAGE_TYPE_VIDEO_CALL = "video_call";
    private static final String MESSAGE_TYPE_VIDEO_CALL_HANG_UP = "video_call_hang_up";
    private static final String MESSAGE_TYPE_CALL_HANG_UP = "call_hang_up";
    private static final String MESSAGE_TYPE_VIDEO_CALL_REFUSE = "video_call_refuse";
    private static final String MESSAGE_TYPE_CALL_REFUSE = "call_refuse";
    private static final String MESSAGE_TYPE_CALL_NO_ANSWER = "call_no_answer";
    private static final String MESSAGE_TYPE_VIDEO_CALL_NO_ANSWER = "video_call_no_answer";
    private static final String MESSAGE_TYPE_VIDEO_CALL_CANCEL = "video_call_cancel";
    private static final String MESSAGE_TYPE_CALL_CANCEL = "call_cancel";
    private static final String MESSAGE_TYPE_VIDEO_CALL_ANSWERED = "video_call_answered";
    private static final String MESSAGE_TYPE_CALL_ANSWERED = "call_answered";


    /**
     * Lazily created by getInstance; every later call returns this same object and ignores the
     * Context it is given.
     */
    private static InsideMessageWindow mInstance;
    /**
     * Application context, so the long-lived singleton keeps no Activity strongly; the Activity is
     * held only through mTarget.
     */
    private final Context mContext;
    /**
     * Stores the time until which messages are ignored; startIgnore writes it as now plus 15
     * minutes.
     */
    private UserCache mUserCache = UserCache.getInstance();
    /**
     * Set from the target Activity just before addView and set to null by every
     * removeViewOnWindowManager call; updateView does nothing while it is null.
     */
    private WindowManager mWindowManager;
    /**
     * Inflated once in initView and re-added for every message, so it must be detached before each
     * new addView.
     */
    private View mView;
    /**
     * 窗口高度
     */
    private float mWindowHeight;
    /**
     * 左右间距
     */
    private float mMarginLeftRight;
    /**
     * y轴偏移量
     */
    private float mCurrentRawY;
    /**
     * 显示动画
     */
    private ObjectAnimator mShowAnimator;
    /**
     * 隐藏动画
     */
    private ObjectAnimator mHideAnimator;
    /**
     * Weak reference to the Activity passed to show; it hosts the window, the toast and the
     * dialog, and each use checks it for null or finishing first.
     */
    private WeakReference<Activity> mTarget;



    private LinearLayout mRootLl;
    private ImageView mIconIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mTimeTv;
    /**
     * Badge shown only for the AI pet, vehicle and human types; setDetectType and the empty-URL
     * branch of setPicture hide it.
     */
    ImageView mAITypeIv;
    private ImageView mPicIv;
    private ImageView mIgnoreIv;

    /**
     * Called only on a tap, as detected in ACTION_UP.
     */
    private InsideMessageWindowListener mListener;


    /**
     * Built once on the first ignore tap and reused; the Activity callback dismisses it and sets
     * it to null so the next one is built on a live Activity.
     */
    private CommonCheckDialog mIgnoreTipsDialog;

    /**
     * 用于判断点击事件
     */
    private long mTimeStamp;
    /**
     * Raw Y at ACTION_DOWN, compared with the raw Y at ACTION_UP to tell a tap from a drag.
     */
    private float mDownY;




    /**
     * 延时关闭时开始隐藏动画
     */
    private final Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the singleton,
        // so the close message and the hide animation run on that thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_CLOSE) {
                hideAnimator();
            }
        }
    };

    private InsideMessageWindow(Context context) {
        // Only the application context is kept; the registration and inflation below both use it.
        Context applicationContext = context.getApplicationContext();
        mContext = applicationContext;
        initActivityCallback();
        initView();
    }

    /**
     * Double-checked creation; the constructor registers the Activity callback and inflates the
     * view only once per process.
     */
    public static InsideMessageWindow getInstance(Context context) {
        if (mInstance == null) {
            synchronized (InsideMessageWindow.class) {
                if (mInstance == null) {
                    mInstance = new InsideMessageWindow(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // With no context nothing is inflated and mView stays null, so later setters and show
        // would fail.
        if (mContext == null) {
            return;
        }
        // Banner height and side margin in pixels, e.g. 200 dp at density 3 gives 600 px and 15 dp
        // gives 45 px.
        mWindowHeight = DisplayUtil.dp2px(mContext, 200f);
        mMarginLeftRight = DisplayUtil.dp2px(mContext, 15f);


        // Inflated without a parent; the view gets its WindowManager.LayoutParams only when
        // addViewToWindowManager adds it.
        mView = View.inflate(mContext, com.bravora.commonutils.R.layout.common_utils_inside_msg_window_layout, null);
        mRootLl = mView.findViewById(com.bravora.commonutils.R.id.root_ll);
        mIconIv = mView.findViewById(com.bravora.commonutils.R.id.icon_iv);
        mPicIv = mView.findViewById(com.bravora.commonutils.R.id.pic_iv);
        mTitleTv = mView.findViewById(com.bravora.commonutils.R.id.title_tv);
        mContentTv = mView.findViewById(com.bravora.commonutils.R.id.content_tv);
        mTimeTv = mView.findViewById(com.bravora.commonutils.R.id.time_tv);
        mIgnoreIv = mView.findViewById(com.bravora.commonutils.R.id.ignore_iv);
        mAITypeIv = mView.findViewById(com.bravora.commonutils.R.id.ai_type_iv);

        //给自定义view布局设置触摸事件
        mRootLl.setOnTouchListener((v, event) -> {
            //一旦有触摸事件就移除隐藏
            mHandler.removeMessages(WHAT_CLOSE);
            // Every event has already cancelled the auto-close, so a banner that has been touched
            // closes only through the ACTION_UP branches.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTimeStamp = System.currentTimeMillis();
                    // mCurrentRawY tracks the last applied drag position, while mDownY keeps the
                    // press position for the tap test.
                    mCurrentRawY = event.getRawY();
                    mDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Candidate window y after moving by the finger delta. With height 600 the
                    // banner rests at y = -300; moving the finger up 20 px gives -320, which is at
                    // or below -300, so it is applied. Moving down gives -280, which is rejected,
                    // so the banner can only be dragged upward from its resting position.
                    float y = getWindowLayoutParams().y - (mCurrentRawY - event.getRawY());
                    if (y <= -getWindowLayoutParams().height / 2f) {
                        updateView(mCurrentRawY - event.getRawY());
                        // Updated only when a move is applied, so rejected downward moves do not
                        // shift the reference point.
                        mCurrentRawY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up within 150 ms of down that moved less than 10 px, e.g. down
                    // at 400 and up at 405 after 100 ms. A tap removes the banner at once and
                    // notifies the listener; any other release fades it out.
                    if (System.currentTimeMillis() - mTimeStamp <= CLICK_DURATION
                            && Math.abs(Math.abs(mDownY) - Math.abs(event.getRawY())) < 10) {
                        removeViewOnWindowManager(true);
                        if (mListener != null) {
                            mListener.onClick();
                        }
                    } else {
                        hideAnimator();
                    }
                    // Cleared so a stale press position is not reused.
                    mDownY = 0;
                    break;
            }
            // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener after
            // ACTION_DOWN.
            return true;
        });
        //忽略提示
        mIgnoreIv.setOnClickListener(v -> {
            //先判断是否勾选了15分钟不再提示
            if (!HabitCache.getNotRemind15MinIgnore()) {
                // Until the user has ticked "do not remind" in the dialog, the ignore icon only
                // opens the dialog, and confirming it runs startIgnore.
                showIgnoreTipsDialog();
                return;
            }
            //开始忽略15分钟消息
            startIgnore();
            // Toast only on the direct path; confirming the dialog starts the ignore without it.
            if (mTarget != null && mTarget.get() != null && !mTarget.get().isFinishing()) {
                JAToast2.makeText(mTarget.get(), mContext.getString(SrcStringManager.SRC_devicelist_not_disturb_turnon_prompts), Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * 开始忽略15分钟消息
     */
    private void startIgnore() {
        //设置忽略15分钟消息时间
        mUserCache.setIgnoreMessageTime(System.currentTimeMillis() + TIME_15_MIN_SEC);
        //发送通知
        LiveDataBus.getInstance().with("ignore_message", Boolean.class).postValue(true);
        //关闭消息弹窗
        removeViewOnWindowManager(true);
        //上报日志
        uploadIgnoreLogger();
    }


    /**
     * 上报日志
     */
    private void uploadIgnoreLogger() {
        // Loads the logger class by name, builds it with its no-argument constructor, calls
        // Time(15) and then upload(). Any failure, including a missing class or method, is caught
        // and logged, so the ignore already applied is unaffected.
        try {
            Class<?> alarmNotDisturbLoggerClass = Class.forName("com.dalvafen.http.log.ans.AlarmNotDisturbLogger");
            Constructor<?> declaredConstructor = alarmNotDisturbLoggerClass.getDeclaredConstructor();
            Object o = declaredConstructor.newInstance();
            Method timeMethod = alarmNotDisturbLoggerClass.getMethod("Time", int.class);
            timeMethod.invoke(o, 15);
            Method uploadMethod = alarmNotDisturbLoggerClass.getMethod("upload");
            uploadMethod.invoke(o);
        } catch (Exception e) {
            JALog.e(TAG, "uploadIgnoreLogger error! ", e);
        }
    }

    /**
     * 把view添加到windowManager中
     */
    private void addViewToWindowManager() {
        // Without a context or a live, non-finishing target Activity nothing is shown.
        if (mContext == null) {
            return;
        }
        if (mTarget == null || mTarget.get() == null || mTarget.get().isFinishing()) {
            return;
        }
        //检查动画是否存在，存在时停止
        if (mShowAnimator != null && mShowAnimator.isRunning()) {
            mShowAnimator.end();
        }
        if (mHideAnimator != null && mHideAnimator.isRunning()) {
            mHideAnimator.end();
        }
        // Detaches the shared view synchronously, because adding a view that is still attached to
        // a window throws.
        removeViewOnWindowManager(true);
        // Taken from the Activity rather than mContext, so the banner window belongs to that
        // Activity.
        mWindowManager = (WindowManager) mTarget.get().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal let input outside the banner reach the Activity.
        // No-limits layout allows the negative y used to park half the banner above the screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Uses the shorter screen side so the width is the same in both orientations, e.g.
        // 1080×2340 with 45 px margins gives 1080 − 90 = 990 px.
        layoutParams.width = (int) (getRealWindowWidth() - 2 * mMarginLeftRight);
        layoutParams.height = (int) mWindowHeight;
        layoutParams.x = 0;
        //初始y轴坐标为屏幕外顶部，方便动画
        layoutParams.y = (int) (-mWindowHeight / 2f);
        //显示的位置为顶部居中
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // If addView throws, for example for an invalid window token, the error is logged and no
        // animation or close timer starts.
        try {
            mWindowManager.addView(mView, layoutParams);
            showAnimator();
        } catch (Exception exception) {
            JALog.w(TAG, exception);
        }
    }

    /**
     * 获取全面屏下理论窗口可用宽度
     *
     * @return px值
     */
    private int getRealWindowWidth() {
        // Returns 0 without a context, which makes the computed window width negative.
        if (mContext == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(mContext);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Smaller of width and height, e.g. 2340×1080 in landscape gives 1080.
        return heightPixels < widthPixels ? heightPixels : widthPixels;
    }

    /**
     * 显示动画
     */
    private void showAnimator() {
        //动画开始时，移除隐藏消息
        mHandler.removeMessages(WHAT_CLOSE);
        // Restores full opacity, since a completed hide animation leaves the root at alpha 0.
        mRootLl.setAlpha(1f);
        // Created on first use and reused. It moves the root's translationY from 0 to half the
        // window height in 500 ms, decelerating.
        if (mShowAnimator == null) {
            //初始的平移动画
            mShowAnimator = ObjectAnimator.ofFloat(mRootLl, "translationY", 0, mWindowHeight / 2f);
            //动画时长
            mShowAnimator.setDuration(ANIM_DURATION);
            //动画的间插器对象 提供速率变化的能力
            mShowAnimator.setInterpolator(new DecelerateInterpolator());
        }
        // Restarts from 0 on every show, after which a close message is queued to fire in 5000 ms.
        mShowAnimator.start();
        //延时关闭
        mHandler.sendEmptyMessageDelayed(WHAT_CLOSE, DELAY_CLOSE);
    }

    /**
     * 将view从windowManager中移除
     */
    private void removeViewOnWindowManager(boolean immediate) {
        // immediate true removes synchronously whatever the activity state. With immediate false,
        // nothing is removed when the target activity is gone or finishing; only the manager
        // reference is dropped. The isAttachedToWindow check keeps a second removal from throwing.
        if (!immediate && (mTarget == null || mTarget.get() == null || mTarget.get().isFinishing())) {
            mWindowManager = null;
            return;
        }
        if (mWindowManager != null && mView.isAttachedToWindow()) {
            if (immediate) {
                // Synchronous removal, so the view can be re-added straight away or safely dropped
                // with its Activity.
                mWindowManager.removeViewImmediate(mView);
            } else {
                mWindowManager.removeView(mView);
            }
        }
        // Cleared after every removal attempt, which also stops updateView from touching a
        // detached view.
        mWindowManager = null;
    }

    /**
     * 隐藏动画
     */
    private void hideAnimator() {
        // Created on first use and reused: fades the root's alpha from 1 to 0 in 500 ms,
        // accelerating, then removes the window.
        if (mHideAnimator == null) {
            //初始的透明动画
            mHideAnimator = ObjectAnimator.ofFloat(mRootLl, "alpha", 1f, 0f);
            //动画时长
            mHideAnimator.setDuration(ANIM_DURATION);
            //动画的间插器对象 提供速率变化的能力
            mHideAnimator.setInterpolator(new AccelerateInterpolator());
            mHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Non-immediate removal: when the target Activity is gone or finishing, only
                    // the manager reference is dropped.
                    removeViewOnWindowManager(false);
                }
            });
        }
        mHideAnimator.start();
    }

    /**
     * 更新view
     */
    private void updateView(float y) {
        // y is the upward distance; subtracting it moves the window up, e.g. y = -300 minus 20
        // becomes -320.
        if (mWindowManager != null && mView != null) {
            WindowManager.LayoutParams layoutParams = getWindowLayoutParams();
            layoutParams.y = (int) (layoutParams.y - y);
            mWindowManager.updateViewLayout(mView, layoutParams);
        }
    }

    /**
     * 获取窗口属性
     */
    private WindowManager.LayoutParams getWindowLayoutParams() {
        // The cast relies on the view having been added by addViewToWindowManager, which gives it
        // WindowManager.LayoutParams.
        return (WindowManager.LayoutParams) mView.getLayoutParams();
    }

    /**
     * Swaps the weak target for the new Activity before adding, so the window, the toast and the
     * dialog use that Activity.
     */
    public void show(Activity activity) {
        if (mTarget != null) {
            mTarget.clear();
        }
        mTarget = new WeakReference<>(activity);
        addViewToWindowManager();
    }

    /**
     * Empty or null sets an empty string, so a title from the previous message is not left on the
     * shared view.
     */
    public InsideMessageWindow setTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            mTitleTv.setText(name);
        } else {
            mTitleTv.setText("");
        }
        return this;
    }

    /**
     * Same as setTitle: empty or null clears text left over from the previous message.
     */
    public InsideMessageWindow setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mContentTv.setText(content);
        } else {
            mContentTv.setText("");
        }
        return this;
    }

    /**
     * A non-empty URL hides the icon and shows the picture. needCrop wins over needSplice when
     * both are true. Loads are asynchronous and land in the shared view, possibly after a later
     * message has been set.
     */
    public InsideMessageWindow setPicture(boolean needSplice, boolean needCrop, boolean supportLinkage, String url) {
        if (!TextUtils.isEmpty(url)) {
            mIconIv.setVisibility(View.GONE);
            mPicIv.setVisibility(View.VISIBLE);
            // Loads at original size with 5 dp rounded corners, then keeps half the height through
            // cropBitmap.
            if (needCrop) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(com.bravora.commonutils.R.mipmap.playlist_img_default)
                                .placeholder(com.bravora.commonutils.R.mipmap.playlist_img_default)
                                .transform(new RoundedCorners((int) DisplayUtil.dp2px(mContext, 5))))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // A null bitmap puts the type icon back in place of the picture.
                                if (resource != null) {
                                    Bitmap bitmap = cropBitmap(resource, supportLinkage);
                                    mPicIv.setImageBitmap(bitmap);
                                } else {
                                    mIconIv.setVisibility(View.VISIBLE);
                                    mPicIv.setVisibility(View.GONE);
                                }
                            }
                        });
            } else if (needSplice) {
                // Portrait images (height > width) go through BitmapUtil.splicingVerticalBitmap;
                // square or landscape images are shown unchanged.
                Glide.with(mContext)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(com.bravora.commonutils.R.mipmap.playlist_img_default)
                                .placeholder(com.bravora.commonutils.R.mipmap.playlist_img_default)
                                .transform(new RoundedCorners(((int) DisplayUtil.dp2px(mContext, 5)))))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Bitmap bitmap = null;
                                if (resource != null) {
                                    if (resource.getHeight() > resource.getWidth()) {
                                        bitmap = BitmapUtil.splicingVerticalBitmap(resource);
                                    } else {
                                        bitmap = resource;
                                    }
                                    mPicIv.setImageBitmap(bitmap);
                                } else {
                                    mIconIv.setVisibility(View.VISIBLE);
                                    mPicIv.setVisibility(View.GONE);
                                }
                            }
                        });

            } else {
                // Plain case: Glide loads straight into the ImageView with the same placeholder,
                // error image and corners.
                Glide.with(mContext)
                        .load(url)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(com.bravora.commonutils.R.mipmap.playlist_img_default)
                                .placeholder(com.bravora.commonutils.R.mipmap.playlist_img_default)
                                .transform(new RoundedCorners(((int) DisplayUtil.dp2px(mContext, 5)))))
                        .into(mPicIv);
            }
        } else {
            // No URL: show only the type icon and also hide the AI badge that setDetectType may
            // have shown.
            mIconIv.setVisibility(View.VISIBLE);
            mPicIv.setVisibility(View.GONE);
            mAITypeIv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Keeps a half-height band over the full width: the top half when the flag is false and the
     * bottom half when it is true. For 640×720 that is 640×360 starting at y = 0 or y = 360.
     */
    private Bitmap cropBitmap(Bitmap bitmap, boolean isJWXBDevice) {
        Matrix matrix = new Matrix();
        return Bitmap.createBitmap(bitmap, 0, isJWXBDevice ? bitmap.getHeight() / 2 : 0, bitmap.getWidth(), bitmap.getHeight() / 2, matrix, true);
    }

    /**
     * Hides the badge, then the first key contained in eventType chooses the icon. A type that
     * matches nothing keeps the tf_error icon, and only pet, vehicle and human show the badge.
     */
    private void setDetectType(String eventType) {
        mAITypeIv.setVisibility(View.GONE);
        int iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_tf_error;
        if (eventType.contains(MESSAGE_TYPE_HUMANOID_DETECTION)||eventType.contains(MESSAGE_TYPE_FACE_DETECTION)) {
            iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_humanoid_detection;
        } else if (eventType.contains(MESSAGE_TYPE_AI_PET_DETECTION)) {
            iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_pet_detection;
            mAITypeIv.setVisibility(View.VISIBLE);
        } else if (eventType.contains(MESSAGE_TYPE_AI_CAR_DETECTION)) {
            iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_car_detection;
            mAITypeIv.setVisibility(View.VISIBLE);
        } else if (eventType.contains(MESSAGE_TYPE_AI_HUMAN_DETECTION)) {
            iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_human_detection;
            mAITypeIv.setVisibility(View.VISIBLE);
        } else if (eventType.contains(MESSAGE_TYPE_MOTION_DETECT)) {
            iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_motion_detection;
        } else if (eventType.contains(MESSAGE_TYPE_BC_LOWPOWER)) {
            iconBg = com.bravora.commonutils.R.mipmap.push_alert_message_bc_lowpower;
        } else if (eventType.contains(MESSAGE_TYPE_SOMEONE_PASS)) {
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_person_detection;
        } else if (eventType.contains(MESSAGE_TYPE_SOMEONE_STAYS)) {
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_stay;
        } else if(eventType.contains(MESSAGE_TYPE_FORCED_DEMOLITION)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_break;
        }else if(eventType.contains(MESSAGE_TYPE_ONE_KEY_CALL)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_call;
        }else if(eventType.contains(MESSAGE_TYPE_DOORBELL_CALL)||eventType.contains(MESSAGE_TYPE_DOORBELL_CALL_NO_ANSWER)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_bell;
        }else if(eventType.contains(MESSAGE_TYPE_VIDEO_CALL_NO_ANSWER)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_video_not;
        }else if(eventType.contains(MESSAGE_TYPE_VIDEO_CALL_CANCEL)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_video_hangup;
        }else if(eventType.contains(MESSAGE_TYPE_VIDEO_CALL_ANSWERED)||eventType.contains(MESSAGE_TYPE_CALL_ANSWERED)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_call;
        }else if(eventType.contains(MESSAGE_TYPE_VIDEO_CALL_REFUSE)||eventType.contains(MESSAGE_TYPE_CALL_REFUSE)||eventType.contains(MESSAGE_TYPE_CALL_NO_ANSWER)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_call_rejected;
        }else if(eventType.contains(MESSAGE_TYPE_VIDEO_CALL_HANG_UP)||eventType.contains(MESSAGE_TYPE_CALL_HANG_UP)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_cancelled;
        }else if(eventType.contains(MESSAGE_TYPE_VIDEO_CALL)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_video;
        }else if(eventType.contains(MESSAGE_TYPE_CALL_CANCEL)){
            iconBg = com.bravora.commonutils.R.mipmap.events_ic_call_cancel;
        }
        mIconIv.setImageResource(iconBg);
    }


    /**
     * DateUtil formats the epoch value with seconds for the time label.
     */
    private void setTime(long time) {
        String timeWithSecond = DateUtil.getTimeWithSecond(time);
        mTimeTv.setText(timeWithSecond);
    }

    /**
     * Parses a colon-separated push string. A JSON-like "{...}" string or one with fewer than 4
     * fields returns false and leaves the view unchanged. Field 1 is the type and field 3 the
     * time. Optional field 4 replaces the time when it is above 0, and optional field 7 can
     * override the type. For example, "p:md:x:1000:2000" shows time 2000 with the motion icon and
     * returns true. Non-numeric time fields throw NumberFormatException.
     */
    public boolean enableShow(String pushInfo) {
        boolean show = false;
        if (pushInfo.startsWith("{") && pushInfo.endsWith("}")) {
            //不再显示
            return false;
        }
        if (pushInfo.contains(":")) {
            String[] contents = pushInfo.split(":");
            int length = contents.length;
            if (length > 3) {
                show = true;
                String type = contents[1].trim();
                long showTime = Long.parseLong(contents[3].trim());
                long dropdownTime = length > 4 ? Long.parseLong(contents[4].trim()) : 0;
                if (dropdownTime <= 0) {
                    setTime(showTime);
                } else {
                    setTime(dropdownTime);
                }
                if (length > 7) {
                    //AI检测类型覆盖原事件类型
                    String aiType = contents[7].trim();
                    // Override order is human, then vehicle, then pet; a field 7 matching none
                    // keeps the type from field 1.
                    if (aiType.contains(MESSAGE_TYPE_AI_HUMAN_DETECTION)) {
                        type = MESSAGE_TYPE_AI_HUMAN_DETECTION;
                    } else if (aiType.contains(MESSAGE_TYPE_AI_CAR_DETECTION)) {
                        type = MESSAGE_TYPE_AI_CAR_DETECTION;
                    } else if (aiType.contains(MESSAGE_TYPE_AI_PET_DETECTION)) {
                        type = MESSAGE_TYPE_AI_PET_DETECTION;
                    }
                }
                setDetectType(type);
            }
        }
        return show;
    }

    /**
     * Needs a live, non-finishing target Activity, because the dialog is built on it.
     */
    private void showIgnoreTipsDialog() {
        if (mContext == null) {
            return;
        }
        if (mTarget == null || mTarget.get() == null || mTarget.get().isFinishing()) {
            return;
        }
        // Built and configured only once, at its first show; later calls only re-show the same
        // dialog.
        if (mIgnoreTipsDialog == null) {
            mIgnoreTipsDialog = new CommonCheckDialog(mTarget.get());
            mIgnoreTipsDialog.show();
            mIgnoreTipsDialog.setCanceledOnTouchOutside(false);
            //不再提示
            mIgnoreTipsDialog.setChecked(false, com.bravora.commonutils.R.mipmap.vr_icon_cloose, com.bravora.commonutils.R.mipmap.vr_icon_not_choose);
            mIgnoreTipsDialog.setCheckTextColor(com.bravora.commonutils.R.color.src_text_c75, com.bravora.commonutils.R.color.src_text_c2);
            mIgnoreTipsDialog.mCheckTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mIgnoreTipsDialog.mCheckTv.setText(mContext.getString(SrcStringManager.SRC_do_not_tip_always));
            mIgnoreTipsDialog.mTitleTv.setVisibility(View.GONE);
            //取消按钮
            mIgnoreTipsDialog.mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mIgnoreTipsDialog.mCheckTv.setText(mContext.getString(SrcStringManager.SRC_do_not_tip_always));

            //确定按钮
            mIgnoreTipsDialog.mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mIgnoreTipsDialog.mConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mIgnoreTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_message_Turn_Do_Not_Disturb);
            //设置内容距离边框的边距
            mIgnoreTipsDialog.setContentMargins(30f, 30f, 30f, 30f);
            //设置多选框与上下左右的边距
            mIgnoreTipsDialog.setCheckMargins(15f, 15f, 26f);
            //设置取消按钮显示
            mIgnoreTipsDialog.showCancelBtn();
            mIgnoreTipsDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mIgnoreTipsDialog.mContentTv.setText(SrcStringManager.SRC_message_not_disturb_15_minutes_describe);

            mIgnoreTipsDialog.setChecked(false);


            // Confirm stores the "do not remind" choice when it is ticked, so later ignore taps
            // skip the dialog, and then starts the 15-minute ignore; cancel and dismiss do
            // nothing.
            mIgnoreTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    if(mIgnoreTipsDialog.getChecked()){
                        HabitCache.setNotRemind15MinIgnore(true);
                    }
                    startIgnore();
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isCheck) {
                }
            });
        }
        // Avoids a second show() when the dialog was just shown during creation.
        if (!mIgnoreTipsDialog.isShowing()) {
            mIgnoreTipsDialog.show();
        }

    }

    /**
     * Replaces any previous listener; it returns this for chaining with the setters before show.
     */
    public InsideMessageWindow setListener(InsideMessageWindowListener listener) {
        mListener = listener;
        return this;
    }


    public interface InsideMessageWindowListener {
        void onClick();
    }

    /**
     * 管理Activity周期回调
     */
    private void initActivityCallback() {
        // When ApplicationHelper reports the current target Activity, the pending close is
        // cancelled, the banner is removed synchronously, and the dialog is dismissed and dropped,
        // so neither stays bound to that Activity.
        ApplicationHelper.getInstance().addActivityCallback(activity -> {
            if (mTarget != null && activity == mTarget.get()) {
                mHandler.removeMessages(WHAT_CLOSE);
                removeViewOnWindowManager(true);
                if (mIgnoreTipsDialog != null) {
                    if (mIgnoreTipsDialog.isShowing()) {
                        mIgnoreTipsDialog.dismiss();
                    }
                    mIgnoreTipsDialog = null;
                }
            }
        });
    }

}
