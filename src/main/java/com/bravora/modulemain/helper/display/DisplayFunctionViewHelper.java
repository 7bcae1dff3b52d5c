package com.bravora.modulemain.helper.display;

import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.pojo.FunctionViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the function buttons of a display screen by their key (one FunctionViewInfo per key,
 * shared by every bar that shows it), puts them into and out of the bars, and sets their pressed
 * and enabled states. The bars (adapters) and the other controls (ViewHelpers) bound here are
 * redrawn or enabled with them. Which image and label a key has is told by the subclass.
 */
public abstract class DisplayFunctionViewHelper {

    private final Map<Integer, FunctionViewInfo> mFunctionViews = new HashMap<>();
    private final List<DisplayFunctionRecyclerAdapter> mAdapters = new ArrayList<>();
    /**
     * The adapter each list was last shown in.
     */
    private final Map<List<FunctionViewInfo>, DisplayFunctionRecyclerAdapter> mListAdapters = new IdentityHashMap<>();
    private final List<ViewHelper> mViewHelpers = new ArrayList<>();
    private boolean mIsSetEnable = true;

    /**
     * A new button for key, with its images and label; its enabled state is set by the caller.
     */
    protected abstract FunctionViewInfo createFunctionView(int key);

    public FunctionViewInfo getFunctionView(int key) {
        FunctionViewInfo info = mFunctionViews.get(key);
        if (info == null) {
            info = createFunctionView(key);
            info.setEnabled(mIsSetEnable);
            mFunctionViews.put(key, info);
        }
        return info;
    }

    public void bindAdapter2View(DisplayFunctionRecyclerAdapter adapter) {
        if (adapter != null && !mAdapters.contains(adapter)) {
            mAdapters.add(adapter);
        }
    }

    /**
     * The control follows setEnableStatus(boolean, int...) from now on.
     */
    public void bindView(ViewHelper viewHelper) {
        if (viewHelper != null && !mViewHelpers.contains(viewHelper)) {
            mViewHelpers.add(viewHelper);
        }
    }

    /**
     * Appends the button of key to list (once) and shows list in adapter.
     */
    public void bindView(int key, List<FunctionViewInfo> list, DisplayFunctionRecyclerAdapter adapter) {
        bindView(key, list, list.size(), false, adapter);
    }

    /**
     * Puts the button of key into list at index (clamped to the list; a button already in the
     * list is moved there) and shows list in adapter. With pressed the button is shown pressed.
     */
    public void bindView(int key, List<FunctionViewInfo> list, int index, boolean pressed,
                         DisplayFunctionRecyclerAdapter adapter) {
        FunctionViewInfo info = getFunctionView(key);
        list.remove(info);
        list.add(Math.max(0, Math.min(index, list.size())), info);
        if (pressed) {
            info.setPressed(true);
        }
        bindAdapter2View(adapter);
        updateAdapterData(adapter, list, true);
    }

    /**
     * Takes the button of key out of list and redraws the bars.
     */
    public void unbindView(int key, List<FunctionViewInfo> list) {
        FunctionViewInfo info = mFunctionViews.get(key);
        if (info == null || list == null || !list.remove(info)) {
            return;
        }
        DisplayFunctionRecyclerAdapter adapter = mListAdapters.get(list);
        if (adapter != null) {
            updateAdapterData(adapter, list, true);
        } else {
            updatePositions(list);
        }
    }

    /**
     * Shows list in adapter; with updatePosition every button takes its index in list first.
     */
    public void updateAdapterData(DisplayFunctionRecyclerAdapter adapter, List<FunctionViewInfo> list,
                                  boolean updatePosition) {
        if (updatePosition) {
            updatePositions(list);
        }
        if (adapter != null) {
            mListAdapters.put(list, adapter);
            adapter.setData(list);
        }
    }

    private void updatePositions(List<FunctionViewInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPosition(i);
        }
    }

    public void setPressStatus(int key, boolean pressed, boolean silent) {
        setPressStatus(getFunctionView(key), pressed, silent);
    }

    /**
     * Sets the pressed (on) state; unless silent the bars are redrawn.
     */
    public void setPressStatus(FunctionViewInfo info, boolean pressed, boolean silent) {
        if (info == null) {
            return;
        }
        info.setPressed(pressed);
        if (!silent) {
            notifyRelativeAdapter(info);
        }
    }

    /**
     * Sets the image of the pressed (pressed) or the normal state of the button of key.
     */
    public void setImageResId(int key, boolean pressed, int resId) {
        FunctionViewInfo info = getFunctionView(key);
        if (pressed) {
            info.setPressedImageResId(resId);
        } else {
            info.setImageResId(resId);
        }
        notifyRelativeAdapter(info);
    }

    /**
     * Sets the label text of the button of key; the text is shown in both states.
     */
    public void setContent(int key, boolean pressed, String content) {
        FunctionViewInfo info = getFunctionView(key);
        info.setContent(content);
        notifyRelativeAdapter(info);
    }

    /**
     * Enables (or disables) all buttons but those of excludeKeys, and every bound control.
     */
    public void setEnableStatus(boolean enable, int... excludeKeys) {
        mIsSetEnable = enable;
        for (FunctionViewInfo info : mFunctionViews.values()) {
            if (!contains(excludeKeys, info.getKey())) {
                info.setEnabled(enable);
            }
        }
        for (ViewHelper viewHelper : mViewHelpers) {
            viewHelper.setEnable(enable);
        }
        notifyAllAdapters();
    }

    private static boolean contains(int[] keys, int key) {
        if (keys != null) {
            for (int k : keys) {
                if (k == key) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setEnableStatus(FunctionViewInfo info) {
        setEnableStatus(info, true);
    }

    public void setEnableStatus(FunctionViewInfo info, boolean enable) {
        if (info == null) {
            return;
        }
        info.setEnabled(enable);
        notifyRelativeAdapter(info);
    }

    /**
     * Whether the buttons are enabled as a whole (the last setEnableStatus(boolean, int...)).
     */
    public boolean isSetEnable() {
        return mIsSetEnable;
    }

    /**
     * Redraws the bars, which show info with its new state.
     */
    public void notifyRelativeAdapter(FunctionViewInfo info) {
        if (info != null) {
            notifyAllAdapters();
        }
    }

    private void notifyAllAdapters() {
        for (DisplayFunctionRecyclerAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
