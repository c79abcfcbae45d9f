/*
 * Handles the button of the dialog shown after a PIN login response. Only when status is true does
 * it save the user info as an admin profile in preferences and tell the host activity to refresh
 * its user type and login status. Otherwise it just dismisses.
 */
package com.rennonex.android.fragments.destma

import android.content.DialogInterface
import com.google.gson.Gson
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.reportit.model.CustomerInfoRS
import com.rennonex.android.utils.PreferenceConnector

internal class LoginSuccessDialogListener(
    private val response: CustomerInfoRS,
    private val handler: PinLoginResponseHandler
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        if (response.status == true) {
            // The token is copied into userInfo before serialization, so it is part of the stored
            // JSON.
            response.userInfo?.token = response.token
            val userInfoStr = Gson().toJson(response.userInfo)
            PreferenceConnector.writeString(
                handler.fragment.activity,
                "PROVEAM_PROFILE",
                userInfoStr
            )
            PreferenceConnector.writeString(
                handler.fragment.activity,
                "PROVEAM_PROFILE_TYPE",
                BaseActivity.UserType.ADMIN.toString()
            )
            // Also stored under the location update key
            PreferenceConnector.writeString(
                handler.fragment.activity,
                "PROVEAM_PROFILE_LOCATIONUPDATE",
                userInfoStr
            )
            (handler.fragment.activity as BaseActivity).updateType()
            (handler.fragment.activity as SlidingContent).updateLoginStatus()
        }
    }
}
