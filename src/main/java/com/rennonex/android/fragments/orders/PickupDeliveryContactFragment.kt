/*
 * Lists the customer's pickup and delivery contacts and opens the add-contact screen, either empty
 * or with a tapped contact. init wires the back and add buttons, builds the list, then calls
 * loadContacts. That request runs through MarketApiService on an RxJava io thread and delivers
 * results on the main thread. There, the adapter's items are replaced and either the list or a
 * no-data text is shown. The subscription goes into the base class's compositeDisposable, and
 * navigation casts the activity to SlidingContent.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PickupDeliveryContactFragment: CustomerCurrencyFragment() {

    /**
     * Created in setupRecyclerView. It stays null until then, and a response arriving earlier
     * would be dropped by the safe calls in loadContacts.
     */
    private var adapter: ContactListAdapter? = null

    private fun setupRecyclerView() {

        // A tapped contact is put in a bundle under its class's simple name and opens the
        // add-contact fragment. The cast throws if the host activity is not a SlidingContent.
        adapter = ContactListAdapter(arrayListOf(), {partItem ->
            val bundle = Bundle()
            bundle.putParcelable(PickupDeliveryContactItem::class.java.simpleName,partItem)
            (activity as SlidingContent).OpenCompanyListing(bundle,SlidingContent.FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT)
        })

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = adapter

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
    }

    private fun init() {

        setupBackButton()

        // The settings icon is repurposed as an add button. It opens the same add-contact fragment
        // with a null bundle, so no contact is passed.
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).setImageResource(R.drawable.ic_action_add_rount_white)

        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).setOnClickListener {

            (activity as SlidingContent).OpenCompanyListing(null,SlidingContent.FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT)
        }


        // The adapter must exist before loadContacts runs, because the response handler writes
        // into it.
        setupRecyclerView()

        loadContacts()
    }

    private fun setupBackButton() {

        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {activity?.onBackPressed()}
    }

    /**
     * Public, so it can be called again to refresh the list. Each call shows the progress bar and
     * adds a new subscription. The token falls back to an empty string when getCustomerInfo2
     * returns null.
     */
    fun loadContacts() {

        showProgress()
        compositeDisposable.add(
                ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                        .getPickupDeliveryContactList("sp_delivery_pickup_people-list",getCustomerInfo2()?.token ?: "","",Utils.getDeviceToken(activity!!))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Progress is hidden first on both the success and error
                                    // paths.
                                    hideProgress()
                                    // The view check stops a response that arrives after
                                    // onDestroyView from calling requireView, which would throw.
                                    if (it != null && view != null) {

                                        // Null records become an empty list, which then leads to
                                        // the no-data text.
                                        adapter?.replaceItems(it.records ?: emptyList())

                                        // For example, zero records hide the RecyclerView and show
                                        // txtNoData, while three records do the reverse.
                                        if (adapter?.items?.isEmpty() == true) {
                                            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
                                            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
                                        } else {
                                            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
                                            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
                                        }
                                    }
                                },
                                {
                                    // A failed request only logs the error, and the list keeps its
                                    // previous items.
                                    it.printStackTrace()
                                    hideProgress()
                                }
                        )
        )

    }

    fun hideProgress() {
        // Uses the nullable view, so it does nothing when the fragment has no view.
        this.view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    fun showProgress() {
        this.view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_delivery_pickup_contact_list, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds a mutable list that replaceItems edits in place. items is public so the fragment can
     * test for emptiness.
     */
    class ContactListAdapter(val items: MutableList<PickupDeliveryContactItem>, val onItemClick: (PickupDeliveryContactItem) -> Unit) : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>(){

        override fun getItemCount(): Int = items.size

        /**
         * Notifies the removal of the old range before inserting the new one. For example, 3 old
         * and 5 new items give a removal of 3 at 0, then an insertion of 5 at 0.
         */
        fun replaceItems(list: List<PickupDeliveryContactItem>) {
            val size = this.items.size
            this.items.clear()
            this.notifyItemRangeRemoved(0, size)

            this.items.addAll(list)
            this.notifyItemRangeInserted(0, this.items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder = ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_delivery_pickup_contact_item, parent, false))

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {

            // A null photo name is passed to loadImage as an empty string, and the name is shown
            // as "first last".
            val item = items[position]
            // Load image
            holder.getAvatar().loadImage(item.photoThumbFileName ?: "")

            holder.getTitleView().text = "${item.firstName} ${item.lastName}"
            holder.getMobileView().text = item.phone
            holder.getAddressView().text = item.fullAddress


        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class ContactViewHolder(view: View): RecyclerView.ViewHolder(view) {
            /**
             * The child views are looked up once per holder, and the holders are reused across
             * binds.
             */
            private val avatar = view.findViewById<CircleImageView>(ViewIds.ivImage)
            private val titleView = view.findViewById<AppCompatTextView>(ViewIds.tvTitle)
            private val mobileView = view.findViewById<AppCompatTextView>(ViewIds.tvMobile)
            private val addressView = view.findViewById<AppCompatTextView>(ViewIds.tvAddress)

            init {
                // An inner class, so the click can read the adapter's items and onItemClick. The
                // position is read when the click happens, not when the holder is built.
                view.setOnClickListener { onItemClick(items[adapterPosition]) }
            }

            fun getAvatar() = avatar
            fun getAddressView() = addressView
            fun getMobileView() = mobileView
            fun getTitleView() = titleView
        }
    }

}
