package com.bravora.commonutils.adapter.quick;

import android.view.View;

/**
 * A click on a row.
 */
public interface OnItemClickListener<T> {

    void onItemClick(BaseQuickAdapter<T, ?> adapter, View view, int position);
}
