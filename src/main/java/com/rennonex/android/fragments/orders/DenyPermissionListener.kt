/*
 * Negative button of the permission rationale dialog: tapping it cancels the pending
 * PermissionsDispatcher request.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import permissions.dispatcher.PermissionRequest

class DenyPermissionListener(private val request: PermissionRequest) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        request.cancel()
    }
}
