package com.garrobex.common.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    /** From Android 13, photos are read under READ_MEDIA_IMAGES: WRITE_EXTERNAL_STORAGE is no longer granted. */
    private val photoFilesPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Returns whether photoFilesPermission is already granted. When it is not, this also
     * launches the request, and the answer arrives in the fragment's permission result callback
     * under permissionRequestCode.
     */
    fun requestPhotoFilesPermission(
        fragment: Fragment,
        permissionRequestCode: Int
    ): Boolean {
        val readStoragePermissionGranted = ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            photoFilesPermission
        ) == PackageManager.PERMISSION_GRANTED

        if (!readStoragePermissionGranted) {
            fragment
                .requestPermissions(
                    arrayOf(photoFilesPermission),
                    permissionRequestCode
                )
        }

        return readStoragePermissionGranted
    }
}
