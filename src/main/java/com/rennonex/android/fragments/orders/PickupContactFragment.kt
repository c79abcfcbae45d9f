/*
 * Lets the customer pick who handles a pickup or delivery: either themselves, via their profile
 * row, or one contact from a server-loaded list. init fills the location and profile views,
 * creates the list adapter, then starts the network load. loadContacts fetches the contacts on an
 * IO thread, fills the adapter on the main thread, and switches between the list and a no-data
 * message. Every selection goes to the hosting SlidingContent activity through
 * updateUpdateDeliveryPickup, then pops this screen with onBackPressed. The fragment therefore
 * assumes its host activity is a SlidingContent, and the cast fails otherwise.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.model.PickupDeliveryContactListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PickupContactFragment : CustomerCurrencyFragment() {

    /**
     * Created in setupRecyclerView; loadContacts writes through it with ?., so results arriving
     * before it exists would be dropped.
     */
    private var adapter: ContactListAdapter? = null

    /**
     * setupRecyclerView runs before loadContacts so the adapter exists when the response arrives.
     */
    private fun init() {

        setupCloseButton()
        setupLocation()
        setupRecyclerView()
        loadContacts()

        // The profile row is shown only when customer info exists; without it the row keeps the
        // layout's default visibility, though its click listener is still attached below.
        customerInfo?.let {
            requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).visible()
            requireView().findViewById<AppCompatImageView>(ViewIds.ivUserImage)
                .loadRoundImage(it.photo ?: "")
            requireView().findViewById<AppCompatTextView>(ViewIds.tvUserName).text =
                it.firstName?.plus(" ")?.plus(it.lastName)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvUserMembershipId).text =
                "Membership ID: ".plus(it.accountId)
        }

        requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).setOnClickListener {
            // Choosing oneself sends a contact built from the string "0" instead of an item from
            // the list.
            val contact = PickupDeliveryContactItem("0")
            (activity as SlidingContent).updateUpdateDeliveryPickup(contact)
            activity?.onBackPressed()
        }

    }

    private fun setupRecyclerView() {
        // The click callback is fixed here, so every row choice follows the same path as the
        // profile row: report the contact, then go back.
        adapter = ContactListAdapter(arrayListOf()) { contact ->
            (activity as SlidingContent).updateUpdateDeliveryPickup(contact)
            activity?.onBackPressed()
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL)
        )
    }

    private fun setupCloseButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The subscription is added to compositeDisposable so it is tracked with the fragment's other
     * requests. The customer's token and city id fall back to "" when customer info is missing.
     */
    fun loadContacts() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .getPickupDeliveryContactList(
                    "sp_delivery_pickup_people-list", customerInfo?.token ?: "",
                    customerInfo?.cityId ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PickupDeliveryContactListRS> {
                    // Runs on the main thread because of observeOn, so it can touch views
                    // directly.
                    override fun accept(rs: PickupDeliveryContactListRS?) {

                        hideProgress()

                        // A null response hides the progress bar but leaves the list and no-data
                        // message unchanged.
                        rs?.let {
                            // Skips the view update when the response arrives after the view is
                            // destroyed, since requireView would then throw.
                            view?.let {
                                adapter?.replaceItems(rs.records ?: listOf())

                                // Checked after replaceItems, so the empty state reflects the new
                                // response. An empty or null records list shows txtNoData and
                                // hides the list.
                                if (adapter?.items?.isEmpty() == true) {
                                    requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
                                        .visible()
                                    requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
                                        .gone()
                                } else {
                                    requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
                                        .gone()
                                    requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
                                        .visible()
                                }

                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    // On failure only the progress bar is hidden, so the previous list stays and
                    // no empty-state message is shown.
                    override fun accept(error: Throwable?) {
                        error?.printStackTrace()
                        hideProgress()
                    }
                })
        )
    }

    /**
     * Uses view? rather than requireView, so calling it after the view is gone does nothing.
     */
    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.apply {
            gone()
        }
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.apply {
            visible()
        }
    }

    /**
     * Falls back to a fixed place name when the host activity has no customer info.
     */
    fun setupLocation() {
        val currentLocation = (activity as SlidingContent).customerInfo
        if (currentLocation != null) {
            requireView().findViewById<TextView>(ViewIds.txt_profilelanding_location).text =
                currentLocation.userLocationFull

        } else {
            requireView().findViewById<TextView>(ViewIds.txt_profilelanding_location).text =
                "Ibadan, Oyo, Nigeria"
        }
    }

    /**
     * init needs the inflated view, which exists by this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_delivery_pickup_contact_list_selection,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ContactListAdapter(
        val items: MutableList<PickupDeliveryContactItem>,
        val onItemClick: (PickupDeliveryContactItem) -> Unit
    ) : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Removal is reported with the old size before the insert with the new size; for example,
         * 3 old and 5 new items give a removal of positions 0 to 2, then an insertion of 0 to 4.
         */
        fun replaceItems(list: List<PickupDeliveryContactItem>) {
            val sz = items.size
            items.clear()
            notifyItemRangeRemoved(0, sz)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
            return ContactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_delivery_pickup_by_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val item = items[position]
            holder.image.loadImage(item.photoThumbFileName ?: "")
            holder.name.text = item.firstName.plus(" ").plus(item.lastName)
            holder.address.text = item.fullAddress
        }

        /**
         * Declared inner so its click listener reads the adapter's current items and onItemClick.
         */
        inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: AppCompatImageView = itemView.findViewById(ViewIds.ivMeImage)
            val name: AppCompatTextView = itemView.findViewById(ViewIds.tvDeliveryManName)
            val address: AppCompatTextView =
                itemView.findViewById(ViewIds.tvDeliveryManMembershipId)

            init {
                // Looks up the item at click time by the holder's current position, so the
                // listener stays correct after replaceItems changes the list.
                itemView.setOnClickListener { onItemClick(items[adapterPosition]) }
            }

        }
    }
}
