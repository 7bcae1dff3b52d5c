package com.bravora.modulemain.listenner;

import android.view.View;

import com.dalvafen.modulelist.pojo.list.ListItemInfo;

/**
 * What happens to the rows of a list: a row comes on screen, a control of a row is clicked or
 * checked, a channel of a row is acted on, a third-party ad row is clicked, a search row's text
 * changes. type and action name the control.
 */
public interface OnItemChangedListener {

    void onItemAttach(ListItemInfo item, int position);

    void onItemCheckChanged(View itemView, ListItemInfo item, int bindingType, boolean isChecked, int currentIndex);

    void onItemClicked(View itemView, ListItemInfo model, int position, int type, Object... args);

    void onChannelItemClicked(View v, ListItemInfo item, int holderType, int pos, int action);

    void onItemThirdAdClicked(ListItemInfo item, int position, int type);

    void onTextChange(ListItemInfo item, int holderType, int action, CharSequence text);
}
