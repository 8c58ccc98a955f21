/* Stand-in for small-video-record2's model.OnlyCompressOverBean. */
package com.mabeijianxi.smallvideorecord2.model;

/**
 * Result of a compression: where the video is.
 */
public class OnlyCompressOverBean {

    private final String mVideoPath;

    public OnlyCompressOverBean(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }
}
