package com.bravora.modulemain.x350.model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.bravora.commonutils.adapter.quick.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a bottom dialog with a title, a subtitle, a list of options and two buttons. The
 * observable fields are bound to the dialog's views, so a change shows at once. A null button
 * name shows the default text (cancel / confirm).
 */
public class X35BottomCheckDialogModel {

    public final ObservableField<String> titleName = new ObservableField<>();
    public final ObservableInt titleColor = new ObservableInt(0xFF2A363E);
    public final ObservableField<String> subTitleName = new ObservableField<>();
    public final ObservableInt subTitleColor = new ObservableInt(0xFF999999);
    public final ObservableFloat subTitleAlpha = new ObservableFloat(1.0f);
    public final ObservableField<String> leftBtnName = new ObservableField<>();
    public final ObservableBoolean leftBtnGone = new ObservableBoolean();
    public final ObservableField<String> rightBtnName = new ObservableField<>();
    public final ObservableBoolean rightBtnGone = new ObservableBoolean();
    public final ObservableBoolean rightIconEdit = new ObservableBoolean();
    public final List<Item> listData = new ArrayList<>();

    public X35BottomCheckDialogModel(String title) {
        this(title, null);
    }

    public X35BottomCheckDialogModel(String title, String subTitle) {
        titleName.set(title);
        subTitleName.set(subTitle);
    }

    /**
     * One option of the dialog; type 1 is a checkable option, type 2 an option that opens more
     * settings. key is what the option stands for.
     */
    public static class Item implements MultiItemEntity {

        private final int type;
        public final ObservableField<String> titleName = new ObservableField<>();
        public final ObservableInt titleColor = new ObservableInt(0xFF2A363E);
        public final ObservableField<String> subtitleText = new ObservableField<>();
        public final ObservableBoolean subTitleHide = new ObservableBoolean();
        public final ObservableBoolean isChecked = new ObservableBoolean();
        public final ObservableBoolean checkboxShow = new ObservableBoolean();
        public final ObservableField<String> rightText = new ObservableField<>();
        public final ObservableBoolean rightTextShow = new ObservableBoolean();
        public final ObservableField<String> key = new ObservableField<>();

        public Item(int type, String title) {
            this(type, title, null, null);
        }

        public Item(int type, String title, String subtitle) {
            this(type, title, subtitle, null);
        }

        public Item(int type, String title, String subtitle, String key) {
            this.type = type;
            titleName.set(title);
            subtitleText.set(subtitle);
            this.key.set(key);
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
