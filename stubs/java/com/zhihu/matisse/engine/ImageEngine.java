// Stand-in for Matisse's image loading hook (com.zhihu.matisse.engine.ImageEngine).
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads a square thumbnail of about resize x resize pixels of uri into imageView. */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
