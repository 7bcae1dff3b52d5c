package com.bravora.commonutils.adapter.quick;

import android.view.View;

/**
 * A click on a view inside a row that was registered with addChildClickViewIds.
 */
public interface OnItemChildClickListener {

    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
