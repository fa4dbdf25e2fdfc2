// Stand-in for the pickerview options picker (com.airsaid.pickerviewlibrary.OptionsPickerView): one wheel of items.
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items = new ArrayList<>();
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker[] wheel = new NumberPicker[1];
        PickerDialog picker = new PickerDialog(context, new Runnable() {
            @Override
            public void run() {
                // Nothing to choose from an empty list.
                if (listener != null && !items.isEmpty()) {
                    listener.onOptionsSelect(wheel[0].getValue(), 0, 0);
                }
            }
        });
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel[0] = picker.addWheel(0, labels.length - 1, 0, labels);
        picker.dialog.show();
    }
}
