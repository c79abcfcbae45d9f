/*
 * Shows an order's reference and total from the OrderItem argument, a note line, a Done button and
 * a share button. init fills everything once the view exists. The share click builds its text from
 * the same orderItem, read when the click happens.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.LocalizedStrings
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.shareContent
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R

class OrderRefShareFragment : CustomerCurrencyFragment() {
    private var orderItem: OrderItem? = null

    private fun init() {
        // The note stays empty when there is no common message or no friendWillPayInfoMessage,
        // which leaves only the Note: prefix.
        var message: String? = ""
        val synchResponse = LocalizedStrings.getCommonMessage()
        if (synchResponse != null) {
            message = synchResponse.productSettingsRecord?.friendWillPayInfoMessage ?: ""
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.ivThirdPartyMessage).text =
            "Note: $message"

        // Without the argument, orderItem stays null. The order fields then keep their layout
        // text, and the share text is built with empty values.
        if (arguments != null && arguments!!.containsKey(OrderItem::class.java.simpleName))
            orderItem = arguments?.getParcelable(OrderItem::class.java.simpleName)

        if (orderItem != null) {
            // The same reference fills two views, each with a # prefix. For referenceCode AB12,
            // both read #AB12.
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderRef).text =
                "#" + orderItem?.referenceCode
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).text =
                "#" + orderItem?.referenceCode
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalPrice).text =
                orderItem?.productTotalAmountFormatted ?: ""
        }
        // Done clears the fragment back stack and returns home through the host, which must be a
        // SlidingContent.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvDone).setOnClickListener {
            (activity as SlidingContent).popAllFragmentAndSetHome()

        }

        // The img_btn_icsetting button is made visible, given the share icon, and its click is set
        // to share.
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting)
            .setImageResource(R.drawable.ic_action_share_white)
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).setOnClickListener {

            val title = getString(R.string.app_name)
            // For reference AB12 and total 10.00, the text is Reference#: AB12, a blank line, then
            // Total Amount: 10.00.
            val textToShare =
                "Reference#: ${orderItem?.referenceCode ?: ""}\n\n" + "Total Amount: ${orderItem?.productTotalAmountFormatted ?: ""}"
            // Nothing is shared once the fragment has no activity.
            activity?.let { shareContent(it, title, textToShare) }

        }


    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_order_ref_share_with_friend, container, false)


        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
