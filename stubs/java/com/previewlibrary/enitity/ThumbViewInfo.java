// Stand-in for previewlibrary's picture entry (com.previewlibrary.enitity.ThumbViewInfo, package name as the library spells it).
package com.previewlibrary.enitity;

import android.graphics.Rect;

public class ThumbViewInfo {
    private final String url;
    private Rect bounds;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Where the thumbnail sits on screen; kept, but the preview opens without a transition. */
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
