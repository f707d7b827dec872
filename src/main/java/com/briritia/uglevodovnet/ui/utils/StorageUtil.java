package com.briritia.uglevodovnet.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.briritia.uglevodovnet.data.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtil {

    /**
     * The FileProvider declared in the manifest under this suffix of the package name, with a path
     * that covers createImageFile's folder.
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * A plain file path for a picked image. A file Uri gives its own path; other Uris, such as a
     * gallery's content Uri, are copied into a file in the cache folder first.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = File.createTempFile("picked_", ".jpg", context.getCacheDir());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            IOUtils.closeSilently(in);
            IOUtils.closeSilently(out);
        }
        return file.getAbsolutePath();
    }

    /**
     * A new empty file for the camera to write a photo into, in the app's own pictures folder.
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * From Android 7 on a file Uri may not leave the app, so the camera gets a FileProvider Uri.
     */
    public static Uri getCurrentUri(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }
}
