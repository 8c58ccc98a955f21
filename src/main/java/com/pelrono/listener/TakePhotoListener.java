/*
 * Callbacks for opening the photo picker or camera, receiving the chosen image path, and
 * configuring cropping.
 */
package com.pelrono.listener;

import com.pelrono.crop.CropImage;

public interface TakePhotoListener {
    void onOpenPhoto();

    void onOpenCamera();

    void onSelectImageCallback(String imagePath);

    void onAttrCropImage(CropImage.ActivityBuilder builder);
}
