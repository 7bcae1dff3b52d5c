package com.bravora.commonutils.adapter.quick;

import android.view.View;

/**
 * A click on a row.
 */
public interface OnItemClickListener {

    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
