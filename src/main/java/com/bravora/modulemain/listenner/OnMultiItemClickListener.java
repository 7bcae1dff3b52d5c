package com.bravora.modulemain.listenner;

import com.bravora.modulemain.pojo.MultiItemData;

/**
 * An option of a multi-item window was picked; type names the window.
 */
public interface OnMultiItemClickListener {

    boolean onMultiItemClicked(int type, MultiItemData data, int position);
}
