package com.garrobex.common.utils

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is already granted. When it is not, this also
     * launches the request, and the answer arrives in the fragment's permission result callback
     * under permissionRequestCode.
     */
    fun requestPhotoFilesPermission(
        fragment: Fragment,
        permissionRequestCode: Int
    ): Boolean {
        val readStoragePermissionGranted = ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        if (!readStoragePermissionGranted) {
            fragment
                .requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    permissionRequestCode
                )
        }

        return readStoragePermissionGranted
    }
}
