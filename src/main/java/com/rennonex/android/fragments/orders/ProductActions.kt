/*
 * Callbacks a product list uses to report selection, adding to cart and quantity changes.
 */
package com.rennonex.android.fragments.orders

import com.rennonex.android.reportit.model.Product

interface ProductActions {
    fun onProductSelected(product: Product)
    fun onAddToCart(product: Product)
    fun onIncreaseQuantity(product: Product)
    fun onDecreaseQuantity(product: Product)
}
