/*
 * A rationale-dialog callback that keeps only a weak reference to the fragment. proceed
 * re-requests camera permissions with cameraRequestCode, and cancel shows the denied dialog. Both
 * do nothing once the fragment has been collected.
 */
package com.rennonex.android.fragments.orders

import permissions.dispatcher.PermissionRequest

import java.lang.ref.WeakReference

internal class WeakPermissionRequest(fragment: PermissionFragment) : PermissionRequest {

    private val fragmentRef: WeakReference<PermissionFragment> =
        WeakReference(fragment)

    override fun proceed() {
        val fragment: PermissionFragment? = fragmentRef.get()
        fragment?.requestPermissions(
            PermissionHelper.cameraPermissions,
            PermissionHelper.cameraRequestCode
        )
    }

    override fun cancel() {
        val fragment: PermissionFragment? = fragmentRef.get()
        fragment?.showCameraDeniedDialog()
    }

}
