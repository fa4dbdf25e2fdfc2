/*
 * Constants only: CacheUtils keys read by HttpClient and the screens, plus request codes 101–108
 * and result codes 201–202 that the screens match against each other.
 */
package com.pelvobex.common;

/**
 * Cache keys and request/result codes shared by the screens.
 */
public class StaticDataUtils {

    // Cache keys
    public static final String accessToken = "accessToken";
    /**
     * Each key's value equals its own name; changing a value orphans data already cached under the
     * old key.
     */
    public static final String isBand = "isBand";
    public static final String schoolId = "schoolId";
    public static final String classId = "classId";
    public static final String schoolName = "schoolName";
    public static final String userName = "userName";
    public static final String userAccount = "userAccount";
    public static final String userAlias = "userAlias";
    public static final String userHeadPic = "userHeadPic";
    public static final String checkLoginTimes = "checkLoginTimes";
    public static final String isPublishCircle = "isPublishCircle";
    public static final String isTokenLogin = "isTokenLogin";
    /** Server address from common/ipList; HttpClient prefers it over R.string.server_url. */
    public static final String serverUrl = "serverUrl";

    // Request codes
    public static final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 101;
    /**
     * Request codes run from 101 to 108 and must stay distinct within any screen that compares
     * them.
     */
    public static final int REQUEST_VIDEO_CODE = 102;
    public static final int TAKEVIDEO = 103;
    public static final int TOCHOOSELABEL = 104;
    public static final int TOCHOOSERANGE = 105;
    public static final int TOCHOOSEMODEL = 106;
    public static final int TOEDITCONTENT = 107;
    public static final int SOLTTIME = 108;

    // Result codes
    public static final int BACKPUBLISH = 201;
    /**
     * Result codes start at 201, so they cannot collide with the request codes or with the
     * platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int BACKCOMMON = 202;
}
