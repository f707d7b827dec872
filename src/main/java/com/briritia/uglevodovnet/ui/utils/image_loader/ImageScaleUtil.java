package com.briritia.uglevodovnet.ui.utils.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.briritia.uglevodovnet.data.utils.IOUtils;
import com.briritia.uglevodovnet.ui.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageScaleUtil {

    private static final int MAX_SIDE = 1024;
    private static final int JPEG_QUALITY = 85;

    /**
     * Scales the image at the uri's path down to at most MAX_SIDE on each side and writes it as a
     * JPEG into a new file in the cache folder; the caller deletes the file after the upload.
     */
    public static File getCompressedBitmapFile(Uri uri, Context context) throws IOException {
        Bitmap bitmap = getCompressedBitmap(uri.getPath(), MAX_SIDE, MAX_SIDE);
        File file = File.createTempFile("upload_", ".jpg", context.getCacheDir());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            IOUtils.closeSilently(out);
        }
        return file;
    }

    /**
     * The image at path, turned upright by its EXIF orientation and scaled down to fit within
     * maxWidth x maxHeight with its proportions kept. A smaller image keeps its size.
     */
    public static Bitmap getCompressedBitmap(String path, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);

        // Decoding at a power-of-two sample size first keeps the memory use low.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can not decode " + path);
        }
        bitmap = BitmapUtils.fixRotationBitmapInSomeVersions(path, bitmap);

        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}
