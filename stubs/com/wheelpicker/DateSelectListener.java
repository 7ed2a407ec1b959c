// Stand-in for the wheel picker library's date listener (not served).
package com.wheelpicker;

public interface DateSelectListener {

    void onDateSelected(PickedDate date);
}
