/*
 * Single shared click listener object attached to the admin login screen's forgot-password text.
 */
package com.rennonex.android.fragments.destma

import android.view.View

internal object ForgotPasswordClickListener : View.OnClickListener {
    override fun onClick(that: View?) {}
}
