/*
 * Starts the video player on the given address as soon as the screen opens, and releases all
 * playback whenever the screen pauses. Leaving the screen therefore stops the sound.
 */
package com.pelvobex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvobex.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video at extra "url" (sent by Utils.playVideo) and closes on close_btn.
 */
public class VideoActivity extends AppCompatActivity {
    @BindView(R.id.play)
    JCVideoPlayerStandard mPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        // A missing address becomes an empty string, and the player's title is left blank.
        mPlay.setUp(url == null ? "" : url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        mPlay.startVideo();
    }

    @OnClick({R.id.close_btn})
    void click(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key itself, for example to leave full
        // screen. Only otherwise does the screen close.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, so playback also stops when another screen covers this one.
        JCVideoPlayer.releaseAllVideos();
    }
}
