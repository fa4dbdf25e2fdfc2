// Stand-in for Matisse's picker settings chain (com.zhihu.matisse.SelectionCreator).
package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    /** Settings of the picker being opened; the picker screen reads them (filters cannot cross an Intent). */
    static SelectionCreator pending;

    private final Matisse matisse;
    final Set<MimeType> mimeTypes;
    boolean capture;
    CaptureStrategy captureStrategy;
    int themeId;
    boolean countable;
    int maxSelectable = 1;
    final List<Filter> filters = new ArrayList<>();
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    float thumbnailScale = 0.5f;
    ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        // A value below 1 becomes 1 in this stub, unlike Matisse, which throws
        // IllegalArgumentException.
        maxSelectable = Math.max(1, max);
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        // Any value is kept in this stub, unlike Matisse, which throws IllegalArgumentException
        // for a scale outside (0, 1].
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    /** Opens the picker; the chosen paths come back to the Activity's onActivityResult. */
    public void forResult(int requestCode) {
        pending = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
