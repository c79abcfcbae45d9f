package com.rennonex.android.fragments.orders

import android.content.DialogInterface

/**
 * Bound to the Allow button in showPermissionRationale; acts only on the request passed in.
 */
class AllowPermissionListener(private val request: p.a.a) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        request.a()
    }
}
