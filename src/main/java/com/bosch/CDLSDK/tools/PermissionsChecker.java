/*
 * Checks Android runtime permissions and requests them when they are missing. Each public resolve
 * method builds an array of permissions and passes it either to ensurePermission, which checks one
 * permission, or to ensurePermissionGroup, which checks a fixed group. When the check fails, the
 * whole array is requested through ActivityCompat and false is returned. So false means a request
 * was issued, not that the user denied it. The user's answer arrives later in the Activity's
 * permission callback, whose grantResults can be passed to allPermissionsGranted.
 */
package com.bosch.CDLSDK.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Consists methods for checking required runtime permissions
 */
public final class PermissionsChecker {

    /**
     * This is the only single-permission check exposed publicly. It also logs its result under the
     * PERMISSIONS tag.
     */
    public static boolean isFineLocationPermitted(final Context context) {
        final boolean isPermitted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").d("Fine location allowed? - %s", isPermitted);
        return isPermitted;
    }

    private static boolean isCoarseLocationPermitted(final Context context) {
        final boolean isPermitted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").d("Coarse location allowed? - %s", isPermitted);
        return isPermitted;
    }

    private static boolean isBluetoothPermitted(final Context context) {
        final boolean isPermitted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").d("Bluetooth allowed? - %s", isPermitted);
        return isPermitted;
    }

    private static boolean isWriteExternalStoragePermitted(final Context context) {
        final boolean isPermitted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").d("Write External Storage allowed? - %s", isPermitted);
        return isPermitted;
    }

    private static boolean isReadExternalStoragePermitted(final Context context) {
        final boolean isPermitted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").d("Read External Storage allowed? - %s", isPermitted);
        return isPermitted;
    }

    /**
     * The context is cast to Activity, so calling this with any other Context throws
     * ClassCastException. Only the first permission is checked for a rationale, and that check
     * only logs; the request is made in either case.
     */
    private static void requestPermissions(final Context context, final String[] permissions, final int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[0])) {
            Timber.tag("PERMISSIONS").d("Need to show explanation: %s", Arrays.toString(permissions));
        }

        Timber.tag("PERMISSIONS").d("Requesting: %s", Arrays.toString(permissions));
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    private static boolean ensurePermission(final Context context, final String[] permissions, final int requestCode) {
        boolean isPermitted = false;
        // Only the first array element selects the check. A permission not listed here falls to
        // default, stays unpermitted, and is therefore always requested.
        switch (permissions[0]) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                isPermitted = isWriteExternalStoragePermitted(context);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                isPermitted = isReadExternalStoragePermitted(context);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                isPermitted = isFineLocationPermitted(context);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                isPermitted = isCoarseLocationPermitted(context);
                break;
            case Manifest.permission.BLUETOOTH:
                isPermitted = isBluetoothPermitted(context);
                break;
            // Camera has no private helper, so it is checked inline and not logged.
            case Manifest.permission.CAMERA:
                isPermitted = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                break;
            default:
                break;
        }
        // When the check fails, every permission in the array is requested, not just the first
        // one.
        if (!isPermitted) {
            Timber.tag("PERMISSIONS").d("%s is not permitted!", Arrays.toString(permissions));
            requestPermissions(context, permissions, requestCode);
        } else {
            Timber.tag("PERMISSIONS").d("%s allowed!", Arrays.toString(permissions));
            return true;
        }
        return false;
    }

    /**
     * @param group 0 = camera and storage, 1 = location, 2 = storage, 3 = bluetooth and location
     */
    private static boolean ensurePermissionGroup(final Context context, final String[] permissions, final int requestCode, final int group) {
        boolean isGranted = false;
        switch (group) {

            case 0:
                final boolean isCameraPermitted = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                Timber.tag("PERMISSIONS").d("Camera allowed? - %s", isCameraPermitted);
                // Because && short-circuits, the checks after the first refusal are neither run
                // nor logged.
                isGranted = isCameraPermitted
                        && isWriteExternalStoragePermitted(context)
                        && isReadExternalStoragePermitted(context);
                break;
            case 1:
                isGranted = isFineLocationPermitted(context)
                        && isCoarseLocationPermitted(context);
                break;
            case 2:
                isGranted = isWriteExternalStoragePermitted(context)
                        && isReadExternalStoragePermitted(context);
                break;
            case 3:
                // Group 3 pairs Bluetooth with coarse location only; fine location is not checked
                // here.
                isGranted = isBluetoothPermitted(context)
                        && isCoarseLocationPermitted(context);
                break;
            default:
                break;
        }
        if (!isGranted) {
            Timber.tag("PERMISSIONS").d("%s group is not permitted!", Arrays.toString(permissions));
            requestPermissions(context, permissions, requestCode);
        } else {
            Timber.tag("PERMISSIONS").d("%s group allowed!", Arrays.toString(permissions));
            return true;
        }
        return false;
    }

    public static boolean resolveLocationPermissionState(final Context context, final int requestCode) {
        // Fine and coarse location must both be granted for this to return true.
        return ensurePermissionGroup(context, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, requestCode, 1);
    }

    public static boolean resolveBluetoothPermissionState(final Context context, final int requestCode) {
        return ensurePermission(context, new String[]{
                Manifest.permission.BLUETOOTH
        }, requestCode);
    }

    public static boolean resolveBluetoothAndLocationPermissionState(final Context context, final int requestCode) {
        return ensurePermissionGroup(context, new String[]{
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, requestCode, 3);
    }

    public static boolean resolveStoragePermissionState(final Context context, final int requestCode) {
        return ensurePermissionGroup(context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, requestCode, 2);
    }

    public static boolean resolveCameraAndStoragePermissionState(final Context context, final int requestCode) {
        // The array order (camera, read, write) differs from the check order in group 0 (camera,
        // write, read). The array order only affects which permission is sent first in the request
        // and checked for a rationale.
        return ensurePermissionGroup(
                context,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, requestCode, 0);
    }

    public static boolean resolveCameraPermissionState(final Context context, final int requestCode) {
        return ensurePermission(context, new String[]{
                Manifest.permission.CAMERA
        }, requestCode);
    }

    /**
     * An empty array returns false, for example when the permission request was interrupted.
     */
    public static boolean allPermissionsGranted(final int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // A single entry that is not PERMISSION_GRANTED makes the whole result false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
