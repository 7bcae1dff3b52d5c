// Stand-in for com.contrarywind.adapter.WheelAdapter (contrarywind Android-PickerView WheelView, not
// served by any registry here): the data source a WheelView draws its rows from.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
