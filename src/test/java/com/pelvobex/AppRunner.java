/*
 * Starts the app at WelcomeActivity, follows up to five screens each one starts, and prints the
 * class and visible texts of the last screen reached.
 */
package com.pelvobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvobex.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not part of the suite: the README's run command. Starts the app at WelcomeActivity against the server stand-in that
 * is already running, follows the screens it opens, and prints the last one (activity and visible texts).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Five hops bound the walk, so a chain of screens that keeps starting new activities still
        // ends.
        for (int i = 0; i < 5; i++) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            // No new activity started means the current screen is the final one.
            if (next == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
        }
        settle();
        System.out.println("SCREEN " + current.getClass().getName());
        print(current.getWindow().getDecorView());
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // Each pass advances the looper clock by 100 ms and then sleeps 50 ms of real time so
            // background requests can answer; thirty passes give 3 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static void print(View view) {
        // Returning here skips the view and its whole subtree, so texts inside hidden or gone
        // containers are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
