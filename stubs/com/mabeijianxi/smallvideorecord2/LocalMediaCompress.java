/* Stand-in for small-video-record2's LocalMediaCompress. */
package com.mabeijianxi.smallvideorecord2;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

/**
 * Compression of a local video. H.264 encoding is device work this stand-in does not do, so the
 * result is the video as picked.
 */
public class LocalMediaCompress {

    private final LocalMediaConfig mConfig;

    public LocalMediaCompress(LocalMediaConfig config) {
        mConfig = config;
    }

    public OnlyCompressOverBean startCompress() {
        return new OnlyCompressOverBean(mConfig.getVideoPath());
    }
}
