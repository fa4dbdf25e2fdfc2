/*
 * Application subclass that publishes itself and its context through static fields in onCreate, so
 * helpers such as HttpClient.baseUrl and Utils.getImeiStr can reach resources without a Context
 * argument. It also reports the current network type and logs out by clearing the cache and
 * restarting at the login screen.
 */
package com.pelvobex.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvobex.activity.login.LoginActivity;
import com.videogo.openapi.EZOpenSDK;

/**
 * Application class: holds the app context and the logout flow.
 */
public class LebaoweixiaoApplication extends Application {

    /**
     * Null until onCreate has run; other classes read it statically.
     */
    public static Context applicationContext;
    private static LebaoweixiaoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
    }

    public static LebaoweixiaoApplication getInstance() {
        return instance;
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /** "WIFI", the mobile subtype name (e.g. "LTE"), or "NONE". */
    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            String sub = info.getSubtypeName();
            // Falls back to the network's type name when the subtype name is null or empty.
            return sub == null || sub.length() == 0 ? info.getTypeName() : sub;
        } catch (Exception e) {
            return "NONE";
        }
    }

    /** Clears the login cache (token, isBand, school, user) and opens the login screen. */
    public void outLogin() {
        CacheUtils.getInstance().clearCache();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // removes the existing back stack so Back cannot return to the earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
