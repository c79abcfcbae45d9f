/*
 * Ignores the emitted order list, because the stored-orders read matters only for its side effect.
 */
package com.rennonex.android.fragments.markets.downloads

import com.rennonex.android.reportit.model.OrderItem
import io.reactivex.functions.Consumer

object EmptyOrderListConsumer : Consumer<List<OrderItem>> {
    override fun accept(t: List<OrderItem>) {
        // NOP
    }
}
