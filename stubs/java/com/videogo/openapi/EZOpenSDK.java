// Stand-in for the camera cloud SDK's entry point (com.videogo.openapi.EZOpenSDK): no network, every device answers.
package com.videogo.openapi;

import com.videogo.exception.BaseException;

import java.util.HashMap;
import java.util.Map;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private String accessToken;
    private final Map<String, Integer> videoLevels = new HashMap<>();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** level: 1 fluent, 2 HD, 3 ultra-HD; it sets the simulated stream rate of the device's players. */
    public synchronized void setVideoLevel(String deviceSerial, int cameraNo, int level) throws BaseException {
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            throw new BaseException("no device serial", 400002);
        }
        videoLevels.put(deviceSerial + "/" + cameraNo, level);
    }

    public synchronized EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        Integer level = videoLevels.get(deviceSerial + "/" + cameraNo);
        return new EZPlayer(deviceSerial, cameraNo, level == null ? 1 : level);
    }
}
