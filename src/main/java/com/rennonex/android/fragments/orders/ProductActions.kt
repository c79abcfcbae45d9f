package com.rennonex.android.fragments.orders

import com.rennonex.android.reportit.model.Product

/**
 * Callbacks for selecting, adding, removing or changing a product.
 */
interface ProductActions {
    fun onProductSelected(product: Product)
    fun onProductAdded(product: Product)
    fun onProductRemoved(product: Product)
    fun onProductChanged(product: Product)
}
