package com.pelrono.crop;

/**
 * Image cropping options handed to TakePhotoListener.onAttrCropImage. The app uses picked images
 * as they are, so the builder carries no options.
 */
public final class CropImage {

    /**
     * Options for cropping one image.
     */
    public static final class ActivityBuilder {
    }
}
