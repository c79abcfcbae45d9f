/*
 * Positive button of the permission rationale dialog: tapping it lets the pending
 * PermissionsDispatcher request proceed.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import permissions.dispatcher.PermissionRequest

class AllowPermissionListener(private val request: PermissionRequest) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        request.proceed()
    }
}
