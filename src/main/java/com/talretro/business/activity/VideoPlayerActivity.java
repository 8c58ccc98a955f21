package com.talretro.business.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.talretro.business.R;

/**
 * Plays a video full screen with the system media controls; the "url" extra is a local file path
 * or a web address.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView mVideoView;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_video_player;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mVideoView = (VideoView) findViewById(R.id.video_view);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        onFull(true);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(getIntent().getStringExtra("url"));
        // Playback begins as soon as the video is prepared.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
