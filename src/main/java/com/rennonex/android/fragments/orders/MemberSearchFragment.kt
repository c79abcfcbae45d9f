/*
 * Searches customers by text and lists the matches, and tapping a match opens its member-info
 * screen. Pressing the keyboard's search action sends the field's current text to the
 * customer-search call. A response with status true replaces every row in MemberResultAdapter. The
 * adapter's view holders use the adapter's own list and click callback. The callback puts the
 * tapped CustomerRecord in a bundle and hands it to the hosting SlidingContent activity.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CustomerRecord
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MemberSearchFragment : CustomerCurrencyFragment() {
    private var adapter: MemberResultAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_search, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * init runs from onActivityCreated, after the view exists, which the view!! lookups below
     * depend on.
     */
    private fun init() {
        setupBackButton()
        setupRecycler()

        // Returns false in every case, so the action is reported as not consumed and the editor's
        // default handling still runs.
        view!!.findViewById<AppCompatEditText>(ViewIds.edtSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is read again when the action fires, so an empty field is still sent as
                // an empty query.
                val query = view!!.findViewById<AppCompatEditText>(ViewIds.edtSearch).text.toString()
                searchMembers(query)
            }
            false
        }
    }

    private fun setupBackButton() {
        val backButton = view!!.findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        backButton.visible()
        backButton.setImageResource(R.drawable.back)
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupRecycler() {
        // The adapter starts empty. The click callback keys the record by CustomerRecord's simple
        // class name, and the hosting activity must be a SlidingContent or the cast throws.
        adapter = MemberResultAdapter(arrayListOf()) { record ->
            val bundle = Bundle().apply {
                putParcelable(CustomerRecord::class.java.simpleName, record)
            }
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MEMBER_INFO)
        }

        val recyclerView = view!!.findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = adapter
    }

    private fun searchMembers(query: String) {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .memberSearch(
                    "customer-search",
                    query,
                    customerInfo2?.token ?: "",
                    Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress()
                    // status is compared with true, so a null or false status leaves the previous
                    // results on screen. A null records list becomes empty and clears them.
                    if (it != null && it.status == true) {
                        adapter?.replaceRecords(it.records ?: listOf())
                    }
                }, {
                    it.printStackTrace()
                    hideProgress()
                })
        )
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    class MemberResultAdapter(
        val records: MutableList<CustomerRecord>,
        val onRecordClick: (CustomerRecord) -> Unit
    ) : RecyclerView.Adapter<MemberResultAdapter.MemberViewHolder>() {

        override fun getItemCount(): Int = records.size

        /**
         * The list is cleared before announcing the removal and filled before announcing the
         * insert, so the RecyclerView sees data that matches each notification. For example, with
         * 3 old and 5 new rows, the adapter sends a removal of range (0, 3), then an insert of
         * range (0, 5).
         */
        fun replaceRecords(newRecords: List<CustomerRecord>) {
            val previousCount = records.size
            records.clear()
            notifyItemRangeRemoved(0, previousCount)
            records.addAll(newRecords)
            notifyItemRangeInserted(0, records.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_member_customer_item, parent, false)
            return MemberViewHolder(view)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val record = records[position]
            // A missing thumbnail is passed to loadImage as an empty string.
            holder.profileImage.loadImage(record.photoThumbFileName ?: "")
            // If firstName is null, the safe calls make the whole expression null, so no name is
            // set.
            holder.nameView.text = record.firstName?.plus(" ")?.plus(record.lastName)
            holder.membershipIdView.text = "Membership ID: ${record.accountId ?: ""}"
            holder.phoneView.text = record.phone
            holder.emailView.text = record.email
        }

        /**
         * This is an inner class so the click handler can read the adapter's current records and
         * onRecordClick.
         */
        inner class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val profileImage: CircleImageView = view.findViewById(ViewIds.iv_profile)
            val nameView: TextView = view.findViewById(ViewIds.txt_profile_name)
            val membershipIdView: TextView = view.findViewById(ViewIds.txt_membership_id)
            val emailView: TextView = view.findViewById(ViewIds.txt_profile_email)
            val phoneView: TextView = view.findViewById(ViewIds.txt_profile_phone)
            private val parentLayout: ConstraintLayout = view.findViewById(ViewIds.clParent)

            init {
                parentLayout.setOnClickListener {
                    // adapterPosition is NO_POSITION while the row is being removed or awaits
                    // layout. The size check also guards against a tap landing after
                    // replaceRecords has shrunk the list.
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION && position < records.size) {
                        val record = records[position]
                        onRecordClick(record)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
