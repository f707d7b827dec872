/*
 * Holds a full image string and an image string, read through getters only; nothing here assigns
 * them.
 */
package com.briritia.uglevodovnet.ui.utils.image_loader;

public class ImageDataResponse {
    private String FullImage;
    private String Image;

    public String getImage() {
        return Image;
    }

    public String getFullImage() {
        return FullImage;
    }
}
