// Stand-in for the DateSelector library's DateSelectorWheelView (not on Maven Central): year, month and day wheels giving "yyyy-MM-dd".
package com.summerxia.dateselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year (1900 to this year), month and day NumberPickers; any wheel change, or setting year or
 * month, refits the day wheel to that month's length, e.g. 28 for February 2023; getSelectedDate
 * pads to yyyy-MM-dd.
 */
public class DateSelectorWheelView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public DateSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        year = wheel(context, 1900, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        month = wheel(context, 1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(context, 1, 31, now.get(Calendar.DAY_OF_MONTH));
        fitDays();
    }

    private NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fitDays();
    }

    public void setCurrentYear(String value) {
        year.setValue(Integer.parseInt(value));
        fitDays();
    }

    public void setCurrentMonth(String value) {
        month.setValue(Integer.parseInt(value));
        fitDays();
    }

    public void setCurrentDay(String value) {
        day.setValue(Integer.parseInt(value));
    }

    public String getSelectedDate() {
        return String.format("%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }
}
