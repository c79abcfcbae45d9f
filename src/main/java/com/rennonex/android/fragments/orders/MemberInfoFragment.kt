/*
 * Shows one customer's profile with a back button. When the activity is created, init reads the
 * fragment arguments, where values are keyed by their model class's simple name. The customer
 * comes either from the customerRecord of a parcelable OrderItem or from a CustomerRecord passed
 * directly. bindProfile then fills the views from that shared customerRecord field. If both keys
 * are present, the profile is bound twice, and the direct CustomerRecord wins because it is read
 * last.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CustomerRecord
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R

class MemberInfoFragment: CustomerCurrencyFragment() {

        /**
         * Reads the customerRecord field, so it must be assigned before this call. When it is null
         * nothing is touched, and the views keep their layout defaults.
         */
        private fun bindProfile() {


            customerRecord?.let {
                // A missing thumbnail name is passed to loadImage as an empty string rather than
                // null.
                requireView().findViewById<ImageView>(ViewIds.iv_profile).loadImage(it.photoThumbFileName ?: "")

                requireView().findViewById<TextView>(ViewIds.txt_profilename).text = "${it.firstName} ${it.lastName}"
                requireView().findViewById<TextView>(ViewIds.txt_profilelanding_mobile).text = it.phone
                requireView().findViewById<TextView>(ViewIds.txt_profilelanding_accountid).text = it.accountId
                requireView().findViewById<TextView>(ViewIds.txt_profilelanding_email).text = it.email
                requireView().findViewById<TextView>(ViewIds.txt_profilelanding_location).text = it.userLocationFull

                // The account id row is shown only for a non-null, non-empty id: null or "" hides
                // it, while "A1" shows it. The email and phone rows below follow the same rule.
                if ((it.accountId ?: "").isNotEmpty() && (it.accountId!!.length> 0)) {
                    requireView().findViewById<RelativeLayout>(ViewIds.rlAccountId).visible()
                } else {
                    requireView().findViewById<RelativeLayout>(ViewIds.rlAccountId).gone()
                }

                if (!it.email.isNullOrEmpty() && (it.email!!.length> 0)) {
                    requireView().findViewById<LinearLayout>(ViewIds.llEmail).visible()
                } else {
                    requireView().findViewById<LinearLayout>(ViewIds.llEmail).gone()
                }

                if (!it.phone.isNullOrEmpty() && (it.phone!!.length> 0)) {
                    requireView().findViewById<LinearLayout>(ViewIds.llPhone).visible()
                } else {
                    requireView().findViewById<LinearLayout>(ViewIds.llPhone).gone()
                }
            }
        }

        /**
         * Reuses the toggle icon as a back arrow. A click goes to the host activity's back
         * handling and does nothing if the fragment is detached.
         */
        private fun setupBackButton() {

            requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
            requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
            requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {activity?.onBackPressed()}
        }

        /**
         * Set only from the arguments in init; it is kept to supply the customer record.
         */
        private var orderItem: OrderItem? = null
        /**
         * Shared between init and bindProfile; whichever argument is read last decides its value.
         */
        private var customerRecord: CustomerRecord? = null

        private fun init() {

            setupBackButton()

            // The OrderItem branch binds only when the parcel is non-null.
            if (arguments != null && arguments?.containsKey(OrderItem::class.java.simpleName) == true) {
                orderItem = arguments?.getParcelable(OrderItem::class.java.simpleName)
                if (orderItem != null) {

                    customerRecord = orderItem!!.customerRecord
                    bindProfile()
                }

            }

            // Checked after the OrderItem branch, so a directly passed CustomerRecord replaces the
            // one taken from the order.
            if (arguments != null && arguments?.containsKey(CustomerRecord::class.java.simpleName) == true) {

                customerRecord = arguments?.getParcelable(CustomerRecord::class.java.simpleName)
                bindProfile()
            }
        }

        /**
         * Runs after onCreateView, so requireView inside init finds the inflated layout.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            init()
        }

        /**
         * attachToRoot is false because the fragment manager adds the returned view to the
         * container itself.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_member_info, container, false)


        override fun onDestroyView() {
            super.onDestroyView()

        }
}
