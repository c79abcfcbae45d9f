package com.rennonex.android.fragments.orders

import com.rennonex.android.reportit.model.OrderItem

/**
 * Shared no-op handler for order rows, so OrderAdapter always has a non-null click callback.
 */
internal object IgnoreOrderItemAction : ((OrderItem) -> Unit) {

    // Tapping an order row has no action.
    override fun invoke(item: OrderItem) {
    }
}
