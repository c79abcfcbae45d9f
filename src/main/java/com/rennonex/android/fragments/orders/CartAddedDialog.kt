/*
 * Shows a confirmation dialog after an item is added to the cart. Each of its three text options
 * reports a fixed key ("more_product", "continue_shopping" or "checkout") to onOptionSelected and
 * then closes the dialog. hideSelectMore decides whether the select-more option is shown.
 */
package com.rennonex.android.fragments.orders

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R

/**
 * Custom Dialog for Cart Added Success
 */
class CartAddedDialog(
    context: Context,
    private val hideSelectMore: Boolean,
    val onOptionSelected: (String) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cart_added)

        // This must run after setContentView, because findViewById only finds views in the layout
        // that has been set.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The select-more option still gets a listener below, but a view set to gone cannot be
        // tapped.
        if(hideSelectMore) {
            findViewById<AppCompatTextView>(ViewIds.tvSelectMore).gone()
        }else{
            findViewById<AppCompatTextView>(ViewIds.tvSelectMore).visible()
        }
        findViewById<AppCompatTextView>(ViewIds.tvSelectMore).setOnClickListener {
            onOptionSelected("more_product")
            dismiss()
        }

        findViewById<AppCompatTextView>(ViewIds.tvContinueShopping).setOnClickListener {
            onOptionSelected("continue_shopping")
            dismiss()
        }

        findViewById<AppCompatTextView>(ViewIds.tvCheckout).setOnClickListener {
            onOptionSelected("checkout")
            dismiss()
        }
    }
}
