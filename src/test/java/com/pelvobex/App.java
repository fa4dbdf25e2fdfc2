package com.pelvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import android.widget.NumberPicker;
import android.view.ViewGroup;
import android.view.View;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.os.Looper;
import android.widget.EditText;

import com.pelvobex.activity.WelcomeActivity;
import com.pelvobex.activity.device.DeviceBandActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: runs the main looper while the server's replies come in. */
public final class App {
    /** The screens this class opened, closed after each test so that their timers and requests stop. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private App() {
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Closes every screen opened through this class, newest first. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError e) {
                // already finished or destroyed by the app
            }
        }
        OPENED.clear();
    }

    /** Runs the main looper until the condition holds (or fails after 10 s). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper and the network run for the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity that {@code from} starts, checks its class and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(expected, started[0]);
    }

    /** Starts the app at the splash and returns the screen it opens. */
    public static Activity start() {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(started);
        try {
            Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return open(cls, started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From the app's start, signs in with account and password on the login screen; binds this device with the SMS
     * code that the server printed when it asks to; returns the home screen.
     */
    public static HomeActivity signIn(ServerRule server, String account, String password) {
        LoginActivity login = (LoginActivity) start();
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        DeviceBandActivity band = next(login, DeviceBandActivity.class);
        String mobile = band.getIntent().getStringExtra("mobile");
        int toasts = ShadowToast.shownToastCount();
        band.findViewById(R.id.get_vcode_btn).performClick();
        // As a person would, waits for the "sent" toast too: the screen reads each reply by its latest request.
        until(() -> server.smsCode(mobile) != null && ShadowToast.shownToastCount() > toasts);
        ((EditText) band.findViewById(R.id.vcode_et)).setText(server.smsCode(mobile));
        band.findViewById(R.id.submit).performClick();
        return next(band, HomeActivity.class);
    }

    /** Sets the wheels of the picker on screen to these values and taps its "确定". */
    public static void pick(int... values) {
        View ok = pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), values, new int[1]);
        ok.performClick();
    }

    private static View pick(View v, int[] values, int[] wheel) {
        if (v instanceof NumberPicker) {
            ((NumberPicker) v).setValue(values[wheel[0]++]);
        }
        View ok = v instanceof TextView && ((TextView) v).getText().toString().equals("确定") ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = pick(((ViewGroup) v).getChildAt(i), values, wheel);
            ok = found != null ? found : ok;
        }
        return ok;
    }

    /** A finger drag by dy pixels on the view (down pulls to refresh, up loads more). */
    public static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}
