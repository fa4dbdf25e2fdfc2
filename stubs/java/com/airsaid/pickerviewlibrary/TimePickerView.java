// Stand-in for the pickerview time picker (com.airsaid.pickerviewlibrary.TimePickerView): date/time wheels.
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private boolean cyclic;
    private String title = "";
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Wheels keep the platform text size. */
    public void setTextSize(float size) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The chosen date has zero seconds and milliseconds. HOURS_MINS keeps today's date,
     * YEAR_MONTH_DAY is at 00:00 of the day, YEAR_MONTH at 00:00 of the 1st.
     */
    public void show() {
        final Calendar now = Calendar.getInstance();
        final NumberPicker[] w = new NumberPicker[3];
        PickerDialog picker = new PickerDialog(context, new Runnable() {
            @Override
            public void run() {
                Calendar c = (Calendar) now.clone();
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (type == Type.HOURS_MINS) {
                    c.set(Calendar.HOUR_OF_DAY, w[0].getValue());
                    c.set(Calendar.MINUTE, w[1].getValue());
                } else {
                    c.set(w[0].getValue(), w[1].getValue() - 1, type == Type.YEAR_MONTH_DAY ? w[2].getValue() : 1, 0, 0);
                }
                if (listener != null) {
                    listener.onTimeSelect(c.getTime());
                }
            }
        });
        picker.title.setText(title);
        if (type == Type.HOURS_MINS) {
            w[0] = picker.addWheel(0, 23, now.get(Calendar.HOUR_OF_DAY), null);
            w[1] = picker.addWheel(0, 59, now.get(Calendar.MINUTE), null);
        } else {
            int year = now.get(Calendar.YEAR);
            w[0] = picker.addWheel(year - 20, year + 10, year, null);
            w[1] = picker.addWheel(1, 12, now.get(Calendar.MONTH) + 1, null);
            if (type == Type.YEAR_MONTH_DAY) {
                w[2] = picker.addWheel(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH), null);
                NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(w[0].getValue(), w[1].getValue() - 1, 1);
                        w[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                };
                w[0].setOnValueChangedListener(days);
                w[1].setOnValueChangedListener(days);
            }
        }
        for (NumberPicker p : w) {
            if (p != null) {
                p.setWrapSelectorWheel(cyclic);
            }
        }
        picker.dialog.show();
    }
}
