package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravora.modulemain.pojo.X35SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting view model whose screen is one list of X35SettingItem rows. The add methods append a
 * row and return it for further setup; postItems shows the list on the screen.
 */
public class X35BaseSettingCommonListVM extends X35BaseSettingVM {

    private final List<X35SettingItem> mSettingItems = new ArrayList<>();
    private final MutableLiveData<List<X35SettingItem>> mItems = new MutableLiveData<>();

    public X35BaseSettingCommonListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The rows the screen shows, posted by postItems.
     */
    public MutableLiveData<List<X35SettingItem>> getItems() {
        return mItems;
    }

    public List<X35SettingItem> getSettingItemsData() {
        return mSettingItems;
    }

    protected void postItems() {
        mItems.postValue(new ArrayList<>(mSettingItems));
    }

    protected X35SettingItem addItem(X35SettingItem item) {
        mSettingItems.add(item);
        return item;
    }

    /**
     * Inserts rows at index of a list already shown and shows the change.
     */
    protected void addItems(int index, List<X35SettingItem> items) {
        mSettingItems.addAll(index, items);
        postItems();
    }

    /**
     * Removes rows from a list already shown and shows the change.
     */
    protected void removeItems(List<X35SettingItem> items) {
        mSettingItems.removeAll(items);
        postItems();
    }

    /**
     * A section title that starts a group of rows.
     */
    protected X35SettingItem addSection(String title) {
        return addItem(new X35SettingItem(1, title));
    }

    /**
     * A seek bar row at progress; no value reads as 0.
     */
    protected X35SettingItem addSeekBar(String title, Integer progress) {
        X35SettingItem item = addItem(new X35SettingItem(9, title));
        item.setSeekBarProgress(progress == null ? 0 : progress);
        return item;
    }

    protected X35SettingItem addCommonItem(String title) {
        return addCommonItem(title, null, null);
    }

    protected X35SettingItem addCommonItem(String title, String subTitle) {
        return addCommonItem(title, subTitle, null);
    }

    protected X35SettingItem addCommonItem(String title, String subTitle, String rightText) {
        return addItem(new X35SettingItem(0, title, subTitle).withRightText(rightText));
    }

    protected X35SettingItem addCheckboxItem(String title) {
        return addCheckboxItem(title, null);
    }

    protected X35SettingItem addCheckboxItem(String title, String subTitle) {
        return addItem(new X35SettingItem(2, title, subTitle));
    }

    protected X35SettingItem addCheckItem(String title) {
        return addItem(new X35SettingItem(4, title));
    }

    /**
     * The first row with this tag, or null.
     */
    public X35SettingItem getItemByTag(String tag) {
        for (X35SettingItem item : mSettingItems) {
            if (TextUtils.equals(tag, item.getItemTag())) {
                return item;
            }
        }
        return null;
    }

    public X35SettingItem getItemByPosition(int position) {
        return mSettingItems.get(position);
    }

    public int getItemPosition(X35SettingItem item) {
        return mSettingItems.indexOf(item);
    }
}
