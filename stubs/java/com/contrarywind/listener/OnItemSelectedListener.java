// Stand-in for com.contrarywind.listener.OnItemSelectedListener (contrarywind Android-PickerView,
// not served by any registry here): told the index a WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
