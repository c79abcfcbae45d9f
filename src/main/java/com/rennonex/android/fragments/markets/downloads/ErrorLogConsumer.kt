/*
 * Error handler for background streams that only prints the stack trace.
 */
package com.rennonex.android.fragments.markets.downloads

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
