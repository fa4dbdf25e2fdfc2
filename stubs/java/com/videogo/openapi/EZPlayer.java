// Stand-in for the camera cloud SDK's player (com.videogo.openapi.EZPlayer): reports success through the handler, no network.
package com.videogo.openapi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

/**
 * Messages to the handler (what, arg1): 102 live view playing; 205 playback playing;
 * 206/395402 no recording at that time (a start in the future); 221 playback stopped.
 * A start answers after a short delay; a stop or a new start drops an answer still pending.
 */
public class EZPlayer {
    private static final int LIVE_OK = 102;
    private static final int PLAYBACK_OK = 205;
    private static final int PLAYBACK_FAILED = 206;
    private static final int PLAYBACK_STOPPED = 221;
    private static final int NO_RECORDING = 395402;
    private static final long ANSWER_DELAY_MS = 600;

    private final String deviceSerial;
    private final int cameraNo;
    private final long bytesPerSecond;
    private Handler handler;
    private SurfaceHolder holder;
    private int generation;
    private long finishedBytes;
    private long streamSince = -1;
    private boolean playbackActive;
    private Calendar osdBase;
    private long osdSince;
    private double rate = 1;

    EZPlayer(String deviceSerial, int cameraNo, int videoLevel) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        // 100 units of (bytes per second / 128) per video level.
        bytesPerSecond = 12800L * Math.max(1, videoLevel);
    }

    public synchronized boolean setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
        return true;
    }

    public synchronized boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public synchronized boolean startRealPlay() {
        endStream();
        return answer(LIVE_OK, 0, null);
    }

    public synchronized boolean stopRealPlay() {
        endStream();
        return true;
    }

    public synchronized boolean startPlayback(Calendar start, Calendar end) {
        endStream();
        if (start == null || start.after(Calendar.getInstance())) {
            return answer(PLAYBACK_FAILED, NO_RECORDING, null);
        }
        playbackActive = true;
        return answer(PLAYBACK_OK, 0, (Calendar) start.clone());
    }

    public synchronized boolean stopPlayback() {
        boolean wasActive = playbackActive;
        endStream();
        if (wasActive && handler != null) {
            handler.sendEmptyMessage(PLAYBACK_STOPPED);
        }
        return true;
    }

    /** Frees the player: it ends its stream and sends nothing more to its handler. */
    public synchronized boolean release() {
        endStream();
        handler = null;
        holder = null;
        return true;
    }

    public boolean openSound() {
        return true;
    }

    public boolean closeSound() {
        return true;
    }

    /** Bytes received by this player so far (all its streams together). */
    public synchronized long getStreamFlow() {
        return finishedBytes + (streamSince < 0 ? 0 : (SystemClock.uptimeMillis() - streamSince) * bytesPerSecond / 1000);
    }

    /** Recording time now shown by the playback, or null when no playback is running. */
    public synchronized Calendar getOSDTime() {
        if (osdBase == null || streamSince < 0) {
            return null;
        }
        Calendar time = (Calendar) osdBase.clone();
        time.add(Calendar.MILLISECOND, (int) ((SystemClock.uptimeMillis() - osdSince) * rate));
        return time;
    }

    public synchronized boolean setPlaybackRate(EZConstants.EZPlaybackRate playbackRate) {
        if (playbackRate == null) {
            return false;
        }
        Calendar now = getOSDTime();
        if (now != null) {
            osdBase = now;
            osdSince = SystemClock.uptimeMillis();
        }
        rate = playbackRate.speed;
        return true;
    }

    /** The picture is a single still frame, so zooming changes nothing. */
    public boolean setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        return true;
    }

    private void endStream() {
        generation++;
        if (streamSince >= 0) {
            finishedBytes += (SystemClock.uptimeMillis() - streamSince) * bytesPerSecond / 1000;
            streamSince = -1;
        }
        playbackActive = false;
        osdBase = null;
    }

    private boolean answer(final int what, final int arg1, final Calendar playbackStart) {
        final Handler target = handler;
        if (target == null) {
            return false;
        }
        final int expected = ++generation;
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (EZPlayer.this) {
                    if (expected != generation) {
                        return;
                    }
                    if (what == LIVE_OK || what == PLAYBACK_OK) {
                        streamSince = SystemClock.uptimeMillis();
                        osdBase = playbackStart;
                        osdSince = streamSince;
                        drawFrame();
                    } else {
                        playbackActive = false;
                    }
                }
                target.dispatchMessage(Message.obtain(target, what, arg1, 0));
            }
        }, ANSWER_DELAY_MS);
        return true;
    }

    private void drawFrame() {
        if (holder == null) {
            return;
        }
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(0xFF202020);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(canvas.getHeight() / 12f);
            canvas.drawText(deviceSerial + " #" + cameraNo, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
            holder.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            // The surface is not ready; the view stays as it is.
        }
    }
}
