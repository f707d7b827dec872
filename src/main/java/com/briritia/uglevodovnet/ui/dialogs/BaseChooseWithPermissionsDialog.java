/*
 * A DialogFragment base that makes sure the needed runtime permissions are held before the camera
 * or the gallery is opened. Subclasses override the empty startCamera and startGallery hooks. On
 * Marshmallow and later, a missing permission leads to requestPermissions with one of two request
 * codes, and onRequestPermissionsResult maps that code back to the matching hook. Below
 * Marshmallow nothing is requested: if the permissions are already held the hook runs, and
 * otherwise the tap does nothing.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;

public class BaseChooseWithPermissionsDialog extends DialogFragment {

    /**
     * Request codes for the two permission requests; onRequestPermissionsResult compares against
     * them to tell which action the user was granting.
     */
    private final int PERMISSION_CAMERA = 5894;
    private final int PERMISSION_STORAGE = 54534;

    /**
     * Camera capture needs storage read, storage write and camera permission, and all three must
     * be held before startCamera runs.
     */
    public void checkPermissionsForCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && isPermission(Manifest.permission.CAMERA)) {
                startCamera();
            } else {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                // The answer arrives asynchronously in onRequestPermissionsResult, which starts
                // the camera only if every permission was granted.
                requestPermissions(permissions, PERMISSION_CAMERA);
            }
        } else {
            if (isPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && isPermission(Manifest.permission.CAMERA)) {
                startCamera();
            }
        }
    }

    /**
     * Same flow as the camera check but with only the two storage permissions, ending in
     * startGallery.
     */
    public void checkPermissionsForStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startGallery();
            } else {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, PERMISSION_STORAGE);
            }
        } else {
            if (isPermissionOldVersion(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isPermissionOldVersion(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startGallery();
            }
        }
    }

    /**
     * Once the user has granted every permission asked for, the camera or gallery starts as the
     * tap meant it to.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 means an empty result array counts as refused, so nothing is
        // launched when the request yields no results. Any single denial also clears the flag: for
        // example, results of [GRANTED, DENIED] give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
            granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted && requestCode == PERMISSION_CAMERA) {
            startCamera();
        } else if (granted && requestCode == PERMISSION_STORAGE) {
            startGallery();
        }
    }

    /**
     * Asks through ContextCompat, which needs the fragment attached so that getContext() returns a
     * context.
     */
    private boolean isPermission(String permission) {
        if (ContextCompat.checkSelfPermission(getContext(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // Pre-Marshmallow check via the package manager
    private boolean isPermissionOldVersion(String permission) {
        int res = getContext().getPackageManager().
                checkPermission(permission, getContext().getPackageName());
        if (res == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty hook, called once the permissions are in place; subclasses override it to launch the
     * capture.
     */
    public void startCamera() {
    }

    /**
     * Empty hook, called once storage permissions are in place; subclasses override it to open the
     * picker.
     */
    public void startGallery() {
    }
}
