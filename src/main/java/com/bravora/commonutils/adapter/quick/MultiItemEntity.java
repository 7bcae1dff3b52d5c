package com.bravora.commonutils.adapter.quick;

/**
 * An item of a list with several row layouts: its type picks the layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
