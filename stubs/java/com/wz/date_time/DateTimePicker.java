// Stand-in for the outside date-time picker widget com.wz.date_time.DateTimePicker (not served): a row of number
// pickers for year, month, day, hour and minute. Every change reports the picked time in milliseconds.
package com.wz.date_time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends LinearLayout {
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private Function1<Long, Unit> onDateTimeChangedListener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context, 1970, 2100);
        monthPicker = addPicker(context, 1, 12);
        dayPicker = addPicker(context, 1, 31);
        hourPicker = addPicker(context, 0, 23);
        minutePicker = addPicker(context, 0, 59);
        setDefaultMillisecond(System.currentTimeMillis());
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((view, oldValue, newValue) -> onPicked());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Shows this time (to the minute) without telling the listener.
     */
    public void setDefaultMillisecond(long millisecond) {
        calendar.setTimeInMillis(millisecond);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        show();
    }

    public long getMillisecond() {
        return calendar.getTimeInMillis();
    }

    public void setOnDateTimeChangedListener(Function1<Long, Unit> listener) {
        this.onDateTimeChangedListener = listener;
    }

    private void onPicked() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        // The day is kept inside the picked month, e.g. 31 becomes 30 in April.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        show();
        if (onDateTimeChangedListener != null) {
            onDateTimeChangedListener.invoke(calendar.getTimeInMillis());
        }
    }

    private void show() {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }
}
