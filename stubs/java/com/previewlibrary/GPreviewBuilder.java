// Stand-in for previewlibrary's GPreviewBuilder (com.previewlibrary): opens a picture viewer Activity.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * start() opens the target Activity with the extras "urls" (ArrayList of String, the pictures in
 * order) and "index" (int, the picture shown first). The viewer itself draws the "n/total"
 * indicator and closes on a single tap.
 */
public class GPreviewBuilder {
    public enum IndicatorType {
        Number
    }

    private final Activity activity;
    private Class<? extends Activity> target;
    private final ArrayList<String> urls = new ArrayList<>();
    private int index;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends Activity> target) {
        this.target = target;
        return this;
    }

    public GPreviewBuilder setData(List<ThumbViewInfo> data) {
        urls.clear();
        for (ThumbViewInfo info : data) {
            urls.add(info.getUrl());
        }
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        this.index = index;
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, target);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
