// Stand-in for Matisse's media type enum (com.zhihu.matisse.MimeType).
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * Only seven media types are listed here, unlike Matisse, whose enum also has more video types
 * such as MPEG, QUICKTIME and MKV.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MP4("video/mp4", "mp4"),
    THREEGPP("video/3gpp", "3gp");

    final String mime;
    private final String[] extensions;

    MimeType(String mime, String... extensions) {
        this.mime = mime;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    boolean isVideo() {
        return mime.startsWith("video/");
    }

    static MimeType ofMime(String mime) {
        for (MimeType t : values()) {
            if (t.mime.equalsIgnoreCase(mime)) return t;
        }
        return null;
    }

    static MimeType ofPath(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (MimeType t : values()) {
            for (String e : t.extensions) {
                if (e.equals(ext)) return t;
            }
        }
        return null;
    }
}
