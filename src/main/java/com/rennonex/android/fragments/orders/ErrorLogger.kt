package com.rennonex.android.fragments.orders

/**
 * Holds no state, so the single LOG_ERROR instance is shared by every file-copy subscription.
 */
class ErrorLogger : j.a.o.c<Throwable> {
    override fun a(throwable: Throwable) {
        throwable.printStackTrace()
        q.a.a.a("Copyfile error " + throwable.localizedMessage)
    }

    companion object {
        val LOG_ERROR = ErrorLogger()
    }
}
