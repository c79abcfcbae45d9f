/*
 * Reusable RxJava error consumer that prints each throwable's stack trace.
 */
package com.rennonex.android.fragments.orders

import io.reactivex.functions.Consumer

internal object PrintStackTraceConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
