// Stand-in for Android Image Cropper: the crop options the app names (the stand-in crop has no view to show them).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
