/*
 * Shows the bank-transfer details for an order and lets the user share them as plain text or open
 * the order reference as a QR dialog. Once the activity is created, init wires the toolbar and
 * reads the order from the fragment arguments. It then fills the text views from that order. The
 * order field is shared with the click handlers, which read it only when tapped, so the values
 * they use are whatever init stored.
 */
package com.rennonex.android.fragments.orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.twentyplov.markets.R
import kotlinx.android.synthetic.main.fragment_order_payment_bankdetails.*

class BankDetailsFragment : CustomerCurrencyFragment() {

    // Filled by init from the arguments; stays null when no order was passed, and then the blocks
    // that fill the views are skipped.
    private var order: OrderItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_order_payment_bankdetails, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back)
        img_btn_ictoggle.setOnClickListener {
            activity?.onBackPressed()
        }

        img_btn_icsetting.visible()
        img_btn_icsetting.setImageResource(R.drawable.ic_action_share_white)
        img_btn_icsetting.setOnClickListener {
            // The share text is built at tap time: reference, then total after a blank line, then
            // bank, account name and account number on single lines.
            var msgBody = getString(R.string.bank_lodgement) + " " + order?.referenceCode
            msgBody += "\n\n"
            msgBody += getString(R.string.total_amount) + " " + order?.totalPriceFormatted
            msgBody += "\n\n"
            msgBody += getString(R.string.bank) + " " + order?.paymentGatewayRecord?.title
            msgBody += "\n"
            msgBody += getString(R.string.account_name) + " " +
                    order?.paymentGatewayRecord?.accountName
            msgBody += "\n"
            msgBody += getString(R.string.account_number) + " " +
                    order?.paymentGatewayRecord?.accountNumber

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, msgBody)
            intent.type = "text/plain"
            // Passing a null title gives the chooser its default heading; it offers the apps that
            // accept a text/plain send.
            val shareIntent = Intent.createChooser(intent, null)
            startActivity(shareIntent)
        }
    }

    private fun init() {
        // The toolbar is wired before order is read, which works because its share handler reads
        // order only when tapped.
        setupToolbar()

        val b = arguments
        // The caller must store the OrderItem under its simple class name, as this is the only key
        // looked up.
        if (b != null && b.containsKey(OrderItem::class.java.simpleName)) {
            order = b.getParcelable(OrderItem::class.java.simpleName)
        }

        ivQrCode.setOnClickListener {
            order?.let { Logger.generateQRAsDialog(activity, it.referenceCode) }
        }

        order?.let {
            tvOrderNumber.text = "#" + it.referenceCode
            tvPaymentTotalAmount.text = order?.totalPriceFormatted
        }

        // Bank fields are filled only when the order has a payment gateway record; the lodgement
        // reference shown is the order's own reference code.
        order?.paymentGatewayRecord?.let {
            tvBankLodgementRef.text = order?.referenceCode
            tvBankName.text = it.title
            tvAccountName.text = it.accountName
            tvAccountNumber.text = it.accountNumber
            tvPaymentDescription.text = it.transferToPGNote
        }

        tvDone.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
