package com.rennonex.android.fragments.orders

import android.Manifest

import permissions.dispatcher.PermissionUtils

object PermissionHelper {

    /**
     * The two request codes must differ so onPermissionResult can route each result.
     */
    private val storageRequestCode = 0 // request code to check storage permission
    val cameraRequestCode = 1 // request code to check camera permission
    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The camera flow also needs READ_EXTERNAL_STORAGE, and all listed permissions must be granted
     * to open the camera.
     */
    val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    fun requestStoragePermission(fragment: PermissionFragment) {
        // Storage has no rationale step. If it is denied, onPermissionResult does nothing.
        if (PermissionUtils.hasSelfPermissions(fragment.activity, *storagePermissions)) {
            // VALID STORAGE PERMISSION ALREADY AVAILABLE, OPEN GALLERY
            fragment.openGallery()
        } else {
            // STORAGE PERMISSION NOT AVAILABLE, REQUEST IT.
            fragment.requestPermissions(storagePermissions, storageRequestCode)
        }
    }

    /**
     * Requests camera permission
     * If permission has been already denied by the user, request again with a explanation
     * Otherwise request permission
     */
    fun requestCameraPermission(fragment: PermissionFragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.activity, *cameraPermissions)) {
            // VALID CAMERA PERMISSION ALREADY AVAILABLE, OPEN CAMERA.
            fragment.openCamera()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(
                fragment, *cameraPermissions
            )
        ) {
            // PERMISSION ALREADY DENIED BY USER EARLIER SHOW ALERT WITH EXPLANATION
            fragment.showPermissionRationale(
                WeakPermissionRequest(fragment)
            )
        } else {
            // REQUEST FOR CAMERA PERMISSION
            fragment.requestPermissions(cameraPermissions, cameraRequestCode)
        }
    }

    /**
     * Android will pass the results to the fragment in its callback.
     * We then pass it on to PermissionUtils to handle the verification.
     * If permission has been granted proceed with displaying camera, otherwise show appropriate message
     */
    fun onPermissionResult(
        fragment: PermissionFragment,
        requestCode: Int,
        grantResults: IntArray
    ) {

        if (requestCode == cameraRequestCode) {
            // This is true only when every result in grantResults is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // CAMERA PERMISSION HAS BEEN GRANTED, PREVIEW CAN BE DISPLAYED
                fragment.openCamera()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    fragment, *cameraPermissions
                )
            ) {
                // PERMISSION HAS ALREADY BEEN DENIED AND "NEVER ASK AGAIN" HAS BEEN CHECKED
                // DISPLAY APPROPRIATE MESSAGE IF CAMERA PERMISSION HAS BEEN NEVER ASK AGAIN
                fragment.showCameraNeverAskAgainDialog()
            } else {
                // CAMERA PERMISSION HAS BEEN DENIED. SHOW APPROPRIATE MESSAGE
                fragment.showCameraDeniedDialog()
            }

        } else {
            // Results with any other request code are ignored.
            if (requestCode == storageRequestCode) {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    fragment.openGallery()
                }
            }
        }
    }
}
