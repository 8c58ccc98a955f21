/* Stand-in for small-video-record2's JianXiCamera. */
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

/**
 * Set-up of the video recorder: where videos are cached. Recording itself is device work this
 * stand-in does not do.
 */
public class JianXiCamera {

    private static String sVideoCachePath;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    /**
     * Makes sure the cache directory exists; debug and log path are not used here.
     */
    public static void initialize(boolean debug, String logPath) {
        if (sVideoCachePath != null) {
            new File(sVideoCachePath).mkdirs();
        }
    }
}
