/*
 * Decodes, rotates and saves image files as bitmaps, with no shared state between the static
 * methods. createBitmapFromPath reads a file downsampled so neither side reaches a size limit.
 * fixRotationBitmapInSomeVersions reads the EXIF orientation of a file and turns a decoded bitmap
 * through rotateBitmap. The path it receives should be the file the bitmap came from, because
 * orientation is read from the file, not the bitmap. saveToFile writes a bitmap out as PNG.
 */
package com.briritia.uglevodovnet.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.briritia.uglevodovnet.data.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {


    @Nullable
    public static Bitmap createBitmapFromPath(@NonNull final String path, int requiredSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first pass reads only the header, filling outWidth and outHeight without allocating
        // pixels.
        o.inJustDecodeBounds = true;


        BitmapFactory.decodeFile(path, o);

        // Double the sample size until both sides are below requiredSize
        int scale = 1;
        // Example: a 4000x3000 image with requiredSize 1000 gives scale 1, 2, 4, then 8, where 500
        // and 375 both fall below 1000. The decoded bitmap is about 500x375.
        while (o.outWidth / scale >= requiredSize || o.outHeight / scale >= requiredSize) {
            scale *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inSampleSize = scale;

        // Returns null when the file cannot be decoded, which is why the method is marked
        // nullable.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        m.postRotate(angle);
        // Filtering is on so the rotated pixels are smoothed. A 90 or 270 degree turn swaps width
        // and height.
        return Bitmap.createBitmap(source, 0, 0, w, h, m, true);
    }


    public static Bitmap fixRotationBitmapInSomeVersions(@NonNull String fileInstantPhotoPath, @NonNull Bitmap rotatedBitmap) throws IOException {
        Log.d("BITMAP", "fixRotationBitmapInSomeVersions");
        ExifInterface exif = new ExifInterface(fileInstantPhotoPath);
        // A missing tag defaults to 0, which equals ORIENTATION_UNDEFINED, so such files take the
        // first case.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Log.d("BITMAP", "orientation: " + orientation);


        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
                String manufacturer = Build.MANUFACTURER;
                Log.d("BITMAP", "ORIENTATION_UNDEFINED, manufacturer: " + manufacturer);
                // The match is case-sensitive and exact. Other makers, and orientations such as
                // normal or flipped, leave the bitmap unchanged.
                if (TextUtils.equals(manufacturer, "samsung")) {
                    Log.d("BITMAP", "ORIENTATION_ROTATE_90");
                    rotatedBitmap = rotateBitmap(rotatedBitmap, 90);
                }
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                Log.d("BITMAP", "ORIENTATION_ROTATE_90");
                rotatedBitmap = rotateBitmap(rotatedBitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                Log.d("BITMAP", "ORIENTATION_ROTATE_180");
                rotatedBitmap = rotateBitmap(rotatedBitmap, 180);

                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                Log.d("BITMAP", "ORIENTATION_ROTATE_270");
                rotatedBitmap = rotateBitmap(rotatedBitmap, 270);
                break;

        }

        return rotatedBitmap;
    }

    @Nullable
    public static File saveToFile(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        File mFile;
        try {
            mFile = new File(path);

            out = new FileOutputStream(mFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            mFile = null;
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the stream is closed either way.
            IOUtils.closeSilently(out);
        }
        return mFile;
    }
}
