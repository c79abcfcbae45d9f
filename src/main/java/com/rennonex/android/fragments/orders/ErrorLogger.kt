/*
 * Rx error handler that prints the stack trace and logs the localized message through Timber;
 * LOG_ERROR is one shared instance.
 */
package com.rennonex.android.fragments.orders

import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Timber.d("Copyfile error " + throwable.localizedMessage)
    }

    companion object {
        val LOG_ERROR = ErrorLogger()
    }
}
