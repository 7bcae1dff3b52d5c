/*
 * Base activity for the MVP screens. It inflates the subclass's view binding, attaches the
 * subclass's presenters, and registers the activity with ApplicationHelper. It also applies
 * title-bar, navigation-bar and status-bar styling, and implements IBaseView's toasts and loading
 * dialog on the UI thread. On destroy it detaches every presenter, cancels the toast and dismisses
 * the dialogs. Subclasses provide bindView, init and addPresenters, and may override
 * afterPresenterInited.
 */
package com.bravora.commonutils.mvpbase;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.TextUtilsCompat;
import androidx.viewbinding.ViewBinding;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.R;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.log.TAGS;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * VB is the generated binding type for the subclass layout; its root becomes the activity's
 * content view.
 */
public abstract class BaseMVPActivity<VB extends ViewBinding> extends AppCompatActivity implements IBaseView {

    /**
     * 核心Binding类
     */
    protected VB mBinding;

    /**
     * MVP中使用的Activity容器
     */
    protected AppCompatActivity mActivity;

    /**
     * 加载中的弹窗
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 不支持SD卡弹出提示的弹窗
     */
    private CommonTipDialog mSDWriteDialog;

    /**
     * showToast时的Toast容器
     */
    private Toast mToast;

    /**
     * 通用包含title的binding类
     */
    protected CommonIncludeTitleActivityBinding mCommonIncludeBinding;

    /**
     * 包含presenter的列表
     */
    private final List<IBasePresenter> mPresenters = new ArrayList<>();

    /**
     * The order matters. The binding is set as content before init, so init can reach its views.
     * Presenters are added and attached only after init, and afterPresenterInited runs once all of
     * them are attached. setODMColor runs last, because it looks up the title views in the content
     * that is already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = bindView();
        setContentView(mBinding.getRoot());
        mActivity = this;
        // 初始化
        init();

        addPresenters();
        // Only presenters added through addToPresenters before this loop get onAttach. One added
        // later is still detached in onDestroy but was never attached.
        for (IBasePresenter presenter : mPresenters) {
            presenter.onAttach(this, mActivity);
        }

        afterPresenterInited();

        // 添加Activity到堆栈中，后期可通过此Activity单例类自带的方法获取具体的activity
        ApplicationHelper.getInstance().addActivity(this);

        setODMColor();
        // onCreate logs the simple class name, while onResume, onPause and onDestroy log the fully
        // qualified name.
        JALog.i(TAGS.TAG_PAGE, getClass().getSimpleName() + "-onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        JALog.i(TAGS.TAG_PAGE, getClass().getName() + "-onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JALog.i(TAGS.TAG_PAGE, getClass().getName() + "-onPause");
    }

    /**
     * 设置标题栏、导航栏和状态栏的色彩样式
     */
    public void setODMColor() {

        // Each lookup returns null when the subclass layout does not include the shared title
        // views, and every later use is guarded for that.
        TextView common_title_tv = (TextView) findViewById(R.id.common_title_tv);
        ImageView common_title_back_iv = (ImageView) findViewById(R.id.common_title_back_iv);
        ImageView common_title_right_iv = (ImageView) findViewById(R.id.common_title_right_iv);
        TextView common_title_right_tv = (TextView) findViewById(R.id.common_title_right_tv);

        if (common_title_back_iv != null) {
            // In a right-to-left locale the back arrow is turned 180 degrees, so it points toward
            // the start edge.
            boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                common_title_back_iv.setRotation(180f);
            }
        }

        // X35样式
        if (ListConstants.X35_STYLE_ENABLED) {
            // X35单独处理底部导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setNavigationBarContrastEnforced exists only from Android Q. Turning it off keeps
            // the system from drawing its own contrast scrim over the white bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }

            // The white navigation bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is added
            // just above; without it the window does not paint the bar color.
            getWindow().setNavigationBarColor(Color.WHITE);

            // The light navigation bar flag exists only from API 26. It is ORed into the current
            // flags so the other system UI settings are kept, and it gives dark icons on the white
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View decorView = getWindow().getDecorView();
                int flag = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flag);
            }
        }

        // The X35 navigation bar and the RTL arrow above are applied regardless of this flag;
        // everything below applies only in ODM style.
        if (!ListConstants.ODM_STYLE) {
            return;
        }

        if (common_title_tv != null) {
            common_title_tv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }

        if (common_title_right_tv != null) {
            common_title_right_tv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }

        if (common_title_back_iv != null) {
            common_title_back_iv.setImageResource(R.mipmap.arrow_left);
        }

        View bottomLine = findViewById(R.id.common_title_bottom_line);
        if (bottomLine != null) {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // The status bar styling below is skipped entirely when StatusBarUtils reports that the
        // status bar cannot be styled.
        if (!StatusBarUtils.isStatusBarEnable(this)) return;

        //根布局适配系统窗口
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        //白色状态栏，深色文字图标
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * Presenters are detached and both dialogs are dismissed and nulled before super.onDestroy.
     * The activity is removed from ApplicationHelper only afterwards.
     */
    @Override
    protected void onDestroy() {
        if (mToast != null) {
            mToast.cancel();
        }
        for (IBasePresenter presenter : mPresenters) {
            presenter.onDetach();
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
        super.onDestroy();

        // 从Activity堆栈中移除对应的Activity
        ApplicationHelper.getInstance().removeActivity(this);
        JALog.i(TAGS.TAG_PAGE, getClass().getName() + "-onDestroy");
    }

    /**
     * Nothing here checks for nulls or duplicates, so a presenter added twice is attached twice
     * and detached twice.
     */
    protected void addToPresenters(IBasePresenter presenter) {
        mPresenters.add(presenter);
    }

    @Override
    public final void showToast(int textId) {
        showToast(textId, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showToast(int textId, boolean isLongShow) {
        if (isLongShow) {
            showLongToast(textId, 0);
        } else {
            showToast(textId, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showToast(String text, boolean isLongShow) {
        if (isLongShow) {
            showLongToast(text, 0);
        } else {
            showToast(text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Here index is a real gravity value, and it is used for both the short and the long toast.
     */
    @Override
    public void showToast(String text, boolean isLongShow, int index) {
        if (isLongShow) {
            showLongToast(text, index);
        } else {
            showToast(text, index);
        }
    }

    /**
     * IBaseView中的showToast使用
     */
    protected void showToast(final int textId, final int index) {
        // A destroyed activity shows nothing. Any current toast is cancelled, so only the latest
        // one is visible.
        if (isDestroyed()) return;
        if (mToast != null) {
            mToast.cancel();
        }
        // The thread is recognised by its name "main". Any other thread posts the work to the UI
        // thread, and mToast is replaced only when that runnable runs.
        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, textId, Toast.LENGTH_SHORT);
            mToast.setGravity(index, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, textId, Toast.LENGTH_SHORT);
                    mToast.setGravity(index, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * IBaseView中的showToast使用
     */
    protected void showToast(final String text, final int index) {
        // Same flow as the int overload, but for literal text.
        if (isDestroyed()) return;
        if (mToast != null) {
            mToast.cancel();
        }
        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, text, Toast.LENGTH_SHORT);
            mToast.setGravity(index, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, text, Toast.LENGTH_SHORT);
                    mToast.setGravity(index, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * IBaseView中的showToast使用
     */
    protected void showLongToast(final int textId, final int index) {
        // Same flow as the short int overload, but with Toast.LENGTH_LONG.
        if (isDestroyed()) return;
        if (mToast != null) {
            mToast.cancel();
        }
        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, textId, Toast.LENGTH_LONG);
            mToast.setGravity(index, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, textId, Toast.LENGTH_LONG);
                    mToast.setGravity(index, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * IBaseView中的showToast使用
     */
    protected void showLongToast(final String text, final int index) {
        // Long-duration counterpart of the text overload.
        if (isDestroyed()) return;
        if (mToast != null) {
            mToast.cancel();
        }
        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, text, Toast.LENGTH_LONG);
            mToast.setGravity(index, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, text, Toast.LENGTH_LONG);
                    mToast.setGravity(index, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * Safe to call from any thread, because the work is posted to the UI thread. The single
     * LoadingDialog is created on first use and reused after that. A call made while it is already
     * showing changes nothing, and a finishing activity gets no dialog.
     */
    @Override
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(BaseMVPActivity.this);
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                    mLoadingDialog.defaultLayout();
                }
            }
        });
    }

    @Override
    public void showLoadingDialogWithText(int strResId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(BaseMVPActivity.this);
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                    mLoadingDialog.setLoadText(getString(strResId));
                }
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        // The dialog is dismissed but kept, so the next show call reuses the same instance.
        // onDestroy is where it is released.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 绑定VB的方法
     */
    protected abstract VB bindView();

    /**
     * 初始化的数据
     */
    protected abstract void init();

    /**
     * 添加presenter
     */
    protected abstract void addPresenters();

    /**
     * presenter初始化完成后的操作处理
     */
    protected void afterPresenterInited() {

    }
}
