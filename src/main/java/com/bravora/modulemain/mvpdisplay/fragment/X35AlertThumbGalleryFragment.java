/*
 * Shows alert-message thumbnails in a ViewPager2 with previous, next, save and close controls. A
 * list or current item given before the view exists is stored in initDataList or initData, and
 * initView applies it once the adapter is built. Previous and next clicks are throttled and posted
 * to a main-looper handler. At either end of the list a "thumb_gallery_loading" placeholder is
 * added and the bound action view is asked for more or refreshed data, and handleNextItemAfterLoad
 * or handlePreItemAfterRefresh then re-enable the buttons and move the page. currentIndex is the
 * logical position, and loadResultMap keeps per-position image load results that decide whether
 * download is enabled.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.adapter.X35ThumbGalleryAdapter;
import com.bravora.modulemain.databinding.MainFragmentX35AlertThumbGalleryBinding;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertThumbGalleryContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35AlertThumbGalleryPresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class X35AlertThumbGalleryFragment extends BaseMVPFragment<MainFragmentX35AlertThumbGalleryBinding> implements X35AlertThumbGalleryContact.IView {

    private static final String TAG = "AlertThumbGallery";

    private X35ThumbGalleryAdapter mAdapter;
    private X35AlertThumbGalleryPresenter mPresenter;
    private boolean mIsMultichannelDevice;
    private boolean mIsDualCameraDevice;
    private boolean mIsTripleCameraDevice;
    private boolean mShouldShowDownCamera;

    /**
     * Cleared by markLoadNoData and never set back to true in this class. Once it is false,
     * reaching the end shows the last-one toast instead of asking for more data.
     */
    private boolean canHandleNext = true;
    /**
     * Maps an adapter position to its image load result. A missing entry counts as loadable, so
     * download stays enabled until a failure is reported. setData clears it because positions then
     * refer to new items.
     */
    private HashMap<Integer, Boolean> loadResultMap = new HashMap<>();
    private X35AlertThumbGalleryContact.IActionView actionView;
    /**
     * Each of these three holds the time of the last accepted click on its button. A value of 0
     * means no click yet, which lets the first click through.
     */
    private long lastPreActionTime = 0;
    private long lastNextActionTime = 0;
    private long lastSaveActionTime = 0;
    /**
     * Moved by the previous and next actions and by setCurrentItem, and -1 until an item is
     * chosen. currentGalleryIndex instead mirrors the last page that onPageSelected reported.
     */
    private int currentIndex = -1;
    private int currentGalleryIndex = -1;
    private boolean showPreAndNextAction;

    /**
     * Both hold data passed in before initView has created the adapter.
     */
    private AlertMessageInfo initData;
    private List<AlertMessageInfo> initDataList;

    private static final int ACTION_PRE = 5001;
    private static final int ACTION_NEXT = 5002;

    private static final boolean ACTION_SMOOTH_SCROLL = true;

    /**
     * The item that was first before a refresh at the start of the list, or null if the list was
     * empty. handlePreItemAfterRefresh looks for it in the new list.
     */
    private AlertMessageInfo tmpFirstInfo;

    /**
     * Each click removes any pending message of the same kind before posting a new one, so a burst
     * of clicks leaves at most one pending move per direction.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // handle pre
                case ACTION_PRE:{
                    handleShowPreItem();
                    break;
                }
                // handle next
                case ACTION_NEXT:{
                    handleShowNextItem();
                    break;
                }
            }
        }
    };

    /**
     * pShowPreAndNextAction decides whether the previous and next buttons are shown at all.
     */
    public X35AlertThumbGalleryFragment(boolean pShowPreAndNextAction){
        showPreAndNextAction = pShowPreAndNextAction;
    }

    @Override
    protected void addPresenters() {
        mPresenter = new X35AlertThumbGalleryPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView(){
        mAdapter = new X35ThumbGalleryAdapter();
        // updateImgInfo may have been called before the view existed, when it could only store the
        // flags, so they are pushed to the new adapter here.
        mAdapter.updateImgInfo(mIsMultichannelDevice, mIsDualCameraDevice, mIsTripleCameraDevice, mShouldShowDownCamera);
        mAdapter.setListener(new X35ThumbGalleryAdapter.IGalleryListener() {
            @Override
            public void onLoadPicResult(int index, boolean success) {
                JALog.d(TAG, () -> "onLoadPicResult: " + index + ", " + success + ", " + currentIndex);
                loadResultMap.put(index, success);
                // Every result is recorded, but only one for the current logical index changes the
                // download button now. The others take effect when their page is selected.
                if(success){
                    if(index == currentIndex){
                        updateDownloadLayout(true);
                    }
                }else{
                    if(index == currentIndex){
                        updateDownloadLayout(false);
                    }
                }
            }
        });
        mBinding.galleryVp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is off, so pages change only through setCurrentItem calls made in this class.
        mBinding.galleryVp.setUserInputEnabled(false);
        mBinding.galleryVp.setAdapter(mAdapter);
        mBinding.galleryVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentGalleryIndex = position;
                Boolean loadResult = loadResultMap.get(position);
                JALog.d(TAG, () -> "onPageSelected: " + position + ", " + currentIndex);
                if(loadResult != null){
                    if(!loadResult){
                        // 未加载成功，禁用下载
                        updateDownloadLayout(false);
                    }else{
                        updateDownloadLayout(true);
                    }
                }else{
                    // No result yet, because the image is still loading or was never reported,
                    // leaves download enabled.
                    updateDownloadLayout(true);
                }
            }
        });
        if(showPreAndNextAction){
            mBinding.preLayout.setVisibility(View.VISIBLE);
            mBinding.nextLayout.setVisibility(View.VISIBLE);
        }else{
            mBinding.preLayout.setVisibility(View.GONE);
            mBinding.nextLayout.setVisibility(View.GONE);
        }
        mBinding.alertThumbGalleryRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JALog.d(TAG, () -> "root click");
            }
        });
        mBinding.preLayout.setOnClickListener(view -> {
            // 连续点击，只需要前一次的结果
            long curTime = System.currentTimeMillis();
            // A click within 300 ms of the last accepted one is dropped without updating the time.
            // With clicks at 0, 250 and 350 ms, the first and third are accepted.
            if(lastPreActionTime != 0 && curTime - lastPreActionTime <= 300){
                JALog.d(TAG, () -> "skip pre action");
                return;
            }

            lastPreActionTime = System.currentTimeMillis();

            if(mHandler != null){
                mHandler.removeMessages(ACTION_PRE);
                // Even an accepted click waits 200 ms before the handler moves the page.
                mHandler.sendEmptyMessageDelayed(ACTION_PRE, 200);
            }
        });

        mBinding.nextLayout.setOnClickListener(view -> {
            // 连续点击，只需要前一次的结果
            long curTime = System.currentTimeMillis();
            if(lastNextActionTime != 0 && curTime - lastNextActionTime <= 300){
                JALog.d(TAG, () -> "skip next action");
                return;
            }

            lastNextActionTime = System.currentTimeMillis();

            if(mHandler != null){
                mHandler.removeMessages(ACTION_NEXT);
                mHandler.sendEmptyMessageDelayed(ACTION_NEXT, 200);
            }
        });

        mBinding.downloadLayout.setOnClickListener(view -> {
            // 连续点击，只需要前一次的结果
            long curTime = System.currentTimeMillis();
            if(lastSaveActionTime != 0 && curTime - lastSaveActionTime <= 300){
                JALog.d(TAG, () -> "skip save action");
                return;
            }

            lastSaveActionTime = System.currentTimeMillis();
            // Saving skips the handler delay and runs at once after the 300 ms check.
            saveCurrentThumb();
        });
        mBinding.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionView != null){
                    actionView.thumbFragmentClickClose();
                }
            }
        });
        // 设置列表数据和当前位置
        if(initDataList != null){
            mAdapter.setData(initDataList);
        }
        // The list must be set first, because setCurrentItem searches the adapter's data by time.
        // With force true the pager jumps without animation.
        if(initData != null){
            setCurrentItem(initData, true);
        }
    }

    /**
     * At the start, with an action view bound, it adds a loading placeholder through insertData,
     * disables previous and download, and asks for refreshed data. Without an action view it only
     * shows the first-one toast. Otherwise it steps back one page.
     */
    private void handleShowPreItem(){
        if(mAdapter == null){
            return;
        }
        List<AlertMessageInfo> curData = mAdapter.getCurrentData();
        int listSize = curData == null ? 0 : curData.size();
        // currentIndex of -1, when no item has been chosen, also takes this path.
        if(currentIndex <= 0){
            // check first
            if(actionView != null){
                // 最前，可以是是数据不够，再刷新
                tmpFirstInfo = curData == null || curData.isEmpty() ? null : curData.get(0);
                AlertMessageInfo infoTmp = new AlertMessageInfo();
                infoTmp.setType("thumb_gallery_loading");
                mAdapter.insertData(infoTmp);
                mAdapter.notifyDataSetChanged();

                updatePreActionLayout(false);
                updateNextActionLayout(true);
                updateDownloadLayout(false);
                actionView.thumbFragmentRefreshData(isRefreshSuccess -> {
                    // handle in pre data in data sync
                });
            }else{
                showToast(SrcStringManager.SRC_alarmMessage_first_one);
            }
            return;
        }
        currentIndex--;
        // listSize was read before the decrement. With currentIndex 3 and 5 items, the pager moves
        // to page 2.
        if(currentIndex >= 0 && currentIndex < listSize && mBinding.galleryVp != null){
            mBinding.galleryVp.setCurrentItem(currentIndex, ACTION_SMOOTH_SCROLL);
        }
    }

    /**
     * Works like handleShowPreItem at the end of the list, but it also needs canHandleNext, so
     * after markLoadNoData it only shows the toast.
     */
    private void handleShowNextItem(){
        if(mAdapter == null){
            return;
        }
        List<AlertMessageInfo> curData = mAdapter.getCurrentData();
        int listSize = curData == null ? 0 : curData.size();
        // With an empty list, listSize - 1 is -1, so even currentIndex -1 counts as being on the
        // last item.
        if(currentIndex >= listSize - 1){
            // check last
            JALog.d(TAG, () -> "handleShowNextItem: check last");
            if(actionView != null && canHandleNext){
                // 最后，可以是是数据不够，再刷新
                AlertMessageInfo infoTmp = new AlertMessageInfo();
                infoTmp.setType("thumb_gallery_loading");
                List<AlertMessageInfo> tmpList = new ArrayList<>();
                tmpList.add(infoTmp);
                mAdapter.appendData(tmpList);
                // the loading item is appended after the last existing item
                mAdapter.notifyItemRangeInserted(listSize, 1);
                updatePreActionLayout(true);
                updateNextActionLayout(false);
                updateDownloadLayout(false);
                actionView.thumbFragmentRequestMoreData(isRequestSuccess -> {
                    // handle if need in load data sync
                });
            }else{
                showToast(SrcStringManager.SRC_alarmMessage_last_one);
            }
            return;
        }
        currentIndex++;
        if(currentIndex >= 0 && currentIndex < listSize && mBinding.galleryVp != null){
            mBinding.galleryVp.setCurrentItem(currentIndex, ACTION_SMOOTH_SCROLL);
        }
    }

    private void updateActionLayout(boolean enable){
        updatePreActionLayout(enable);
        updateNextActionLayout(enable);
        updateDownloadLayout(enable);
    }

    /**
     * The enabled state and alpha change together, 1.0 when enabled and 0.5 when disabled. The
     * next and download helpers below follow the same pattern.
     */
    private void updatePreActionLayout(boolean enable) {
        if(enable){
            mBinding.preLayout.setEnabled(true);
            mBinding.preTv.setAlpha(1.0f);
            mBinding.preIv.setAlpha(1.0f);
        }else{
            mBinding.preLayout.setEnabled(false);
            mBinding.preTv.setAlpha(0.5f);
            mBinding.preIv.setAlpha(0.5f);
        }
    }

    private void updateNextActionLayout(boolean enable){
        if(enable){
            mBinding.nextLayout.setEnabled(true);
            mBinding.nextTv.setAlpha(1.0f);
            mBinding.nextIv.setAlpha(1.0f);
        }else{
            mBinding.nextLayout.setEnabled(false);
            mBinding.nextTv.setAlpha(0.5f);
            mBinding.nextIv.setAlpha(0.5f);
        }
    }

    private void updateDownloadLayout(boolean enable){
        if(enable){
            mBinding.downloadLayout.setEnabled(true);
            mBinding.downloadTv.setAlpha(1.0f);
            mBinding.downloadIv.setAlpha(1.0f);
        }else{
            mBinding.downloadLayout.setEnabled(false);
            mBinding.downloadTv.setAlpha(0.5f);
            mBinding.downloadIv.setAlpha(0.5f);
        }
    }

    /**
     * Saves the item at currentIndex, not necessarily the visible page, and does nothing when the
     * index is out of range. If no action view is bound or thumbFragmentCheckSDPermission returns
     * false, only a log line is written.
     */
    private void saveCurrentThumb(){
        List<AlertMessageInfo> curData = mAdapter.getCurrentData();
        int listSize = curData == null ? 0 : curData.size();
        if(curData == null || curData.isEmpty() ||
                currentIndex < 0 || currentIndex >= listSize){
            return;
        }
        if(actionView != null && actionView.thumbFragmentCheckSDPermission()){
            AlertMessageInfo info = curData.get(currentIndex);
            mPresenter.saveThumbFile(getActivity(), info);
        }else{
            JALog.d(TAG, () -> "saveThumbFile, request permission");
        }
    }

    /**
     * Items are matched by time alone, and the first match wins. If nothing matches, currentIndex
     * stays as it was. Without force only currentIndex changes and the pager stays put. Before the
     * adapter exists, info is stored and initView later applies it with force true.
     */
    public void setCurrentItem(AlertMessageInfo info, boolean force) {
        if(info == null){
            return;
        }
        if(mAdapter == null){
            initData = info;
            return;
        }
        List<AlertMessageInfo> curData = mAdapter.getCurrentData();
        if(curData != null){
            int targetIndex = -1;
            for(int i = 0; i < curData.size(); i++){
                AlertMessageInfo tmpInfo = curData.get(i);
                if(tmpInfo.getTime() == info.getTime()){
                    // 若时间戳相同，认为数据一致
                    targetIndex = i;
                    break;
                }
            }
            if(targetIndex >= 0 && targetIndex < curData.size()){
                currentIndex = targetIndex;
                boolean needRefresh = force;
                if(needRefresh && mBinding.galleryVp != null){
                    final int logIndex = targetIndex;
                    JALog.d(TAG, () -> "setCurrentItem: " + logIndex);
                    mBinding.galleryVp.setCurrentItem(targetIndex, false);
                }
            }
        }
    }

    /**
     * Items of type alarmNativeAd are dropped before appending. Data given before the adapter
     * exists is not kept, unlike in setData. The logged size is taken before filtering.
     */
    public void appendData(List<AlertMessageInfo> data, boolean needRefresh){
        if(data != null){
            final int listSize = data.size();
            JALog.d(TAG, () -> "appendData: " + listSize);
            if(mAdapter != null){
                List<AlertMessageInfo> ret = new ArrayList<>();
                for(AlertMessageInfo info : data){
                    if("alarmNativeAd".equals(info.getType())){
                        continue;
                    }
                    ret.add(info);
                }
                mAdapter.appendData(ret);
                if(needRefresh){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Filters out alarmNativeAd items in the same way. Before the adapter exists the filtered list
     * waits in initDataList.
     */
    public void setData(List<AlertMessageInfo> infoList, boolean notify){
        if(infoList != null){
            final int listSize = infoList.size();
            JALog.d(TAG, () -> "setData: " + listSize);
            List<AlertMessageInfo> ret = new ArrayList<>();
            for(AlertMessageInfo info : infoList){
                if("alarmNativeAd".equals(info.getType())){
                    continue;
                }
                ret.add(info);
            }
            if(mAdapter == null){
                initDataList = ret;
            }else{
                if(loadResultMap != null){
                    loadResultMap.clear();
                }
                mAdapter.setData(ret);
                if(notify){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Must run before handleNextItemAfterLoad for that call to remove the placeholder rather than
     * move forward.
     */
    public void markLoadNoData(){
        JALog.d(TAG, () -> "markLoadNoData: ");
        canHandleNext = false;
    }

    /**
     * Previous and next are re-enabled at once. Download is enabled unless the current index has a
     * recorded failure. When canHandleNext is false, a loading item in the last position is
     * removed directly from the adapter's current list and the last-one toast is shown.
     */
    public void handleNextItemAfterLoad(boolean loadSuccess){
        updatePreActionLayout(true);
        updateNextActionLayout(true);
        updateDownloadLayout(!Boolean.FALSE.equals(loadResultMap.get(currentIndex)));
        if(!canHandleNext){
            if(mAdapter != null){
                List<AlertMessageInfo> curList = mAdapter.getCurrentData();
                boolean shouldRemove = !curList.isEmpty() && "thumb_gallery_loading".equals(curList.get(curList.size() - 1).getType());
                if(shouldRemove){
                    curList.remove(curList.size() - 1);
                    // after removal the removed position equals the new size
                    mAdapter.notifyItemRemoved(curList.size());
                }
            }
            showToast(SrcStringManager.SRC_alarmMessage_last_one);
            return;
        }
        if(loadSuccess && mAdapter != null && mBinding.galleryVp != null){
            List<AlertMessageInfo> curList = mAdapter.getCurrentData();
            // A null list gives -1, so the check below fails for any currentIndex of -1 or more
            // and nothing moves.
            int listSize = curList == null ? -1 : curList.size();
            JALog.d(TAG, () -> "handleNextItemAfterLoad: " + currentIndex + ", " + listSize);
            // If currentIndex is already the last position, nothing moves. For example,
            // currentIndex 4 with 8 items after loading moves to page 5.
            if(currentIndex < listSize - 1){
                currentIndex++;
            }else{
                return;
            }
            if(currentIndex >= 0 && currentIndex < listSize){
                mAdapter.notifyDataSetChanged();
                JALog.d(TAG, () -> "handleNextItemAfterLoad: " + currentIndex);
                mBinding.galleryVp.setCurrentItem(currentIndex, ACTION_SMOOTH_SCROLL);
            }
        }
    }

    /**
     * The buttons are restored first, even when nothing is later relocated. The new list is
     * searched for tmpFirstInfo by eseeid, type and time.
     */
    public void handlePreItemAfterRefresh(boolean loadSuccess){
        updatePreActionLayout(true);
        updateNextActionLayout(true);
        updateDownloadLayout(!Boolean.FALSE.equals(loadResultMap.get(currentIndex)));
        if(tmpFirstInfo == null || mAdapter == null || mBinding.galleryVp == null){
            return;
        }
        List<AlertMessageInfo> curList = mAdapter.getCurrentData();
        int listSize = curList == null ? -1 : curList.size();
        if(curList == null || curList.isEmpty()){
            return;
        }
        {
            // 通过eseeId和type和time判定是不是包含原来第一条
            int tmpIdx = -1;
            for(int i = 0; i < listSize; i++){
                AlertMessageInfo info = curList.get(i);
                if(!TextUtils.equals(tmpFirstInfo.getEseeid(), info.getEseeid()) ||
                        !TextUtils.equals(tmpFirstInfo.getType(), info.getType())
                        || tmpFirstInfo.getTime() != info.getTime() ){
                    continue;
                }
                tmpIdx = i;
                break;
            }
            // Found at 0 means nothing came before it, so stay at 0 and show the first-one toast.
            // Not found means go to 0. Found at i means go to i - 1; for example, the old first
            // now at 3 gives page 2.
            if(tmpIdx == 0){
                tmpIdx = 0;
                // is first
                showToast(SrcStringManager.SRC_alarmMessage_first_one);
            }else if(tmpIdx == -1){
                // not found.
                tmpIdx = 0;
            }else{
                tmpIdx--;
            }
            currentIndex = tmpIdx;
            mAdapter.notifyDataSetChanged();
            mBinding.galleryVp.setCurrentItem(currentIndex, ACTION_SMOOTH_SCROLL);
        }
    }

    /**
     * Without a bound action view, reaching either end only shows a toast and save never runs.
     */
    public void bindActionView(X35AlertThumbGalleryContact.IActionView pActionView){
        actionView = pActionView;
    }

    /**
     * The flags are always stored so initView can give them to a new adapter, and an existing
     * adapter gets them at once.
     */
    public void updateImgInfo(boolean pIsMultichannelDevice, boolean pIsDualCameraDevice,
                              boolean pIsTripleCameraDevice, boolean pShouldShowDownCamera){
        mIsDualCameraDevice = pIsDualCameraDevice;
        mIsTripleCameraDevice = pIsTripleCameraDevice;
        mShouldShowDownCamera = pShouldShowDownCamera;
        mIsMultichannelDevice = pIsMultichannelDevice;
        if(mAdapter != null){
            mAdapter.updateImgInfo(pIsMultichannelDevice, pIsDualCameraDevice, pIsTripleCameraDevice, pShouldShowDownCamera);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending prev and next actions so they cannot run after the view is destroyed.
        // The handler is kept so a recreated view can post again.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    protected MainFragmentX35AlertThumbGalleryBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachParent) {
        // The passed inflater and attachParent are not used. The binding is inflated from
        // getLayoutInflater and never attached here.
        return MainFragmentX35AlertThumbGalleryBinding.inflate(getLayoutInflater(), container, false);
    }

    /**
     * Each overload forwards to the next one, ending in the three-argument form, which receives -1
     * as gravity.
     */
    @Override
    public void showToast(int stringId) {
        showToast(getSourceString(stringId));
    }

    @Override
    public void showToast(String str) {
        showToast(str, false);
    }

    @Override
    public void showToast(int stringId, boolean lengthLong) {
        showToast(getSourceString(stringId), lengthLong);
    }

    @Override
    public void showToast(String str, boolean lengthLong) {
        showToast(str, lengthLong, -1);
    }

    @Override
    public void showToast(String str, boolean lengthLong, int gravity) {
        if (getContext() == null || TextUtils.isEmpty(str)) {
            return;
        }

        if (lengthLong) {
            JAToast2.makeText(getContext(), str, Toast.LENGTH_LONG).show();
        } else {
            JAToast2.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
        }
    }
}
