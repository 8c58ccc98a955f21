/* Stand-in for small-video-record2's model.AutoVBRMode. */
package com.mabeijianxi.smallvideorecord2.model;

/**
 * Variable-bitrate H.264 settings (quality factor and encoder speed preset). No encoder runs in
 * this stand-in, so the settings are accepted and not used.
 */
public class AutoVBRMode {

    public AutoVBRMode(int crfSize) {
    }

    public void setVelocity(String velocity) {
    }
}
