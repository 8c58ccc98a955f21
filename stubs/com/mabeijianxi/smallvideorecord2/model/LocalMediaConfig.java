/* Stand-in for small-video-record2's model.LocalMediaConfig. */
package com.mabeijianxi.smallvideorecord2.model;

/**
 * What to compress. Only the video path is kept: the encoding settings have no use without an
 * encoder.
 */
public class LocalMediaConfig {

    private final String mVideoPath;

    private LocalMediaConfig(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * Builder of a LocalMediaConfig (the name is spelled as callers spell it).
     */
    public static class Buidler {
        private String mVideoPath;

        public Buidler setVideoPath(String videoPath) {
            mVideoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            return this;
        }

        public Buidler doH264Compress(AutoVBRMode mode) {
            return this;
        }

        public Buidler setFramerate(int framerate) {
            return this;
        }

        public Buidler setScale(float scale) {
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(mVideoPath);
        }
    }
}
