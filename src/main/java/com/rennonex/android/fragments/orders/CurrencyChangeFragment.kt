/*
 * Lets the customer choose a currency, either a fixed default currency shown in its own row with a
 * checkbox or one from a list fetched from the server, and then submits that choice. After the
 * activity is created, init wires the back button, builds the adapter, starts the list request and
 * decides whether the default row starts checked by reading the JSON saved under "pref_currency".
 * The field selectedCurrency holds the one choice that the default row's checkbox, the list rows
 * and the submit flow all read and write. Submitting may first ask to clear the cart, and the
 * choice is saved to preferences only after the server's reply dialog is dismissed.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rennonex.android.LocalizedStrings
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.Currency
import com.rennonex.android.reportit.model.CurrencyItemListRS
import com.rennonex.android.reportit.model.UpdateCurrencyRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class CurrencyChangeFragment : CustomerCurrencyFragment() {

    /**
     * Placeholder default whose percentage is 1.0; init rebuilds it with the payment gateway's
     * percentageOfPrincipal when that is present.
     */
    private var defaultCurrency: Currency? = Currency(id = "0", itemName = "Naira", code = "NGN",symbol = "₦", exchangeRate = 1.0,percentage = 1.0, firstDp = true)

    /**
     * The currency that submit sends, set by init from preferences or from a fresh default, then
     * changed by list taps and by checking the default row.
     */
    private var selectedCurrency: Currency? = null
    private var adapter: Adapter? = null

    /**
     * Checked state lives on each Currency's isChecked flag rather than in the holders, so a
     * rebind after any notify shows the current selection.
     */
    inner class Adapter internal constructor(
        itemList: MutableList<Currency>, val onItemClick: (Currency) -> Unit
    ) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        val items = itemList

        /**
         * itemCount is taken before clearing so the removal notice uses the old size: with 3 old
         * and 5 new items, rows 0 to 3 are removed and rows 0 to 5 inserted.
         */
        fun replaceItems(itemList: List<Currency>) {
            var itemCount = items.size
            items.clear()
            notifyItemRangeRemoved(0, itemCount)
            items.addAll(itemList)
            notifyItemRangeInserted(0, items.size)
        }

        /**
         * Only resets the flags and sends no notification, so callers must refresh the list
         * themselves, as the row click and the default checkbox handler both do.
         */
        fun clearSelection() {
            for (item in items) item.isChecked = false
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_currency_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Binds from the item's flags alone, so whatever state was set before a notify is what the
         * checkbox shows.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.fullTitle
            holder.subtitleView.text = item.subTitle
            holder.checkBox.isChecked = item.isChecked
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: AppCompatTextView = view.findViewById(R.id.tvTitle)
            val subtitleView: AppCompatTextView = view.findViewById(R.id.tvSubTitle)
            val checkBox: AppCompatCheckBox = view.findViewById(androidx.appcompat.R.id.checkbox)

            /**
             * A row tap clears every flag and then checks only the tapped item, so at most one
             * list item is checked; onItemClick runs before the redraw.
             */
            init {
                view.setOnClickListener {
                    // A holder whose row has been removed or is waiting for layout reports
                    // NO_POSITION, and indexing items with it would fail.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[adapterPosition]
                    clearSelection()
                    item.isChecked = true
                    onItemClick(item)
                    notifyDataSetChanged()
                }
                checkBox.setOnClickListener(CheckBoxClickListener(view))
            }
        }

    }

    // Forwards a click on the row's checkbox to the row itself
    internal inner class CheckBoxClickListener(private val view: View) : View.OnClickListener {

        /**
         * The clicked view passed in is ignored; the stored row view is clicked instead, so the
         * row's handler does the selection.
         */
        override fun onClick(view: View) {
            this.view.performClick()
        }

    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. The
     * disposable goes into the base class's compositeDisposable. A failure only hides the progress
     * bar and logs.
     */
    private fun loadCurrencies() {

        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .getCurrencyList("sp_currency-list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CurrencyItemListRS> {
                    override fun accept(rs: CurrencyItemListRS?) {
                        // The reply can arrive after the view is destroyed, and in that case the
                        // result is dropped.
                        if (view != null) {
                            hideProgress()
                            if (rs != null) {
                                // Marks the fetched item that matches the saved selection's
                                // currencyId, so a returning user sees their list currency
                                // checked.
                                if (selectedCurrency != null) {
                                    rs.records?.let {
                                        for (item in it) {
                                            // An item with a null currencyId never matches,
                                            // because the safe call gives null rather than true.
                                            if (item.currencyId
                                                    ?.contentEquals(selectedCurrency?.currencyId ?: "") == true
                                            ) item.isChecked = true
                                        }
                                    }
                                }
                                // A reply with null records clears the list.
                                adapter?.replaceItems(rs.records ?: listOf())
                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {
                        hideProgress()
                        throwable?.printStackTrace()
                    }
                })
        )

    }

    private fun setupRecyclerView() {

        // The `== false` test passes only when selectedCurrency and its currencyId are non-null
        // and differ from the tapped one. Re-tapping the current currency does nothing. If the
        // selection or its id is null, the comparison yields null and selectedCurrency is left
        // unchanged.
        adapter = Adapter(mutableListOf<Currency>()) {currency ->
            // Picking another currency from the list unchecks the default currency
            if (selectedCurrency?.currencyId?.contentEquals(currency.currencyId ?: "") == false) {
                val checkBox = requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox)
                checkBox?.setChecked(false)
                selectedCurrency = currency
            }
        }

        // The adapter is attached before loadCurrencies runs, so the async reply always finds a
        // list to fill.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)?.addItemDecoration(
            DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL)
        )

    }

    /**
     * setupRecyclerView must run before loadCurrencies because the reply handler fills the adapter
     * it creates.
     */
    private fun init() {

        setupBackButton()

        setupRecyclerView()

        loadCurrencies()

        requireView().findViewById<AppCompatButton>(ViewIds.btnSubmit)?.setOnClickListener {
            updateCurrency()
        }

        val androidPaymentGateway =  LocalizedStrings.getCommonMessage().androidPaymentGateway
        // The default row's percentage falls back to 1.0 when the gateway or its
        // percentageOfPrincipal is missing.
        defaultCurrency = Currency(id = "0", itemName = "Naira", code = "NGN",symbol = "₦", exchangeRate = 1.0,percentage = androidPaymentGateway?.percentageOfPrincipal ?: 1.0, firstDp = true)

        // An empty string means no currency has been saved yet.
        val strCurrency = PreferenceConnector.readString(activity!!,"pref_currency","")
        if(strCurrency.isNotEmpty()){
            selectedCurrency = Gson().fromJson(strCurrency, Currency::class.java)

            selectedCurrency?.let {
                // The currencies are matched by code. A saved NGN currency shows its own title
                // with the box checked. Any other saved currency shows the default title
                // unchecked, while selectedCurrency keeps the saved value.
                if (defaultCurrency?.code?.contentEquals(it.code ?: "") == true) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text = it.fullTitle
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = true

                }else{
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text = defaultCurrency?.fullTitle
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = false
                }
            }

        }else{
            // With nothing saved, the selection is a new default instance, separate from
            // defaultCurrency, and the default row starts checked.
            selectedCurrency = Currency(id = "0", itemName = "Naira", code = "NGN",symbol = "₦",
                exchangeRate = 1.0,percentage = if(androidPaymentGateway != null) androidPaymentGateway!!.percentageOfPrincipal!! else 1.0, firstDp = true)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text = selectedCurrency!!.fullTitle
            requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = true

        }

        // Only a tap that leaves the box checked changes anything. It clears the list flags,
        // redraws the list and selects defaultCurrency. Unchecking by tap keeps the current
        // selection.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox)?.setOnClickListener {
            if (requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked) {
                adapter?.clearSelection()
                adapter?.notifyDataSetChanged()
                selectedCurrency = defaultCurrency
            }
        }


    }

    private fun setupBackButton() {

        // The shared toolbar image is turned into a back button for this screen.
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_change_currency, container, false)
        return root
    }

    /**
     * init runs here rather than in onCreateView because every step looks views up through
     * requireView, which needs the returned root.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the selection's currencyId, the customer token and the device token, using empty
     * strings for any null. Success goes to UpdateCurrencyCallback. An error shows a dialog only
     * while the view exists.
     */
    private fun submitCurrencyUpdate() {

        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .updateCurrency("sp_currency-update",selectedCurrency?.currencyId
                    ?: "", getCustomerInfo2()?.token
                    ?: "", Utils.getDeviceToken(activity!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateCurrencyCallback(this), object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {
                        hideProgress()
                        throwable?.printStackTrace()
                        if (view != null) activity?.showDialog(throwable?.localizedMessage ?: "")
                    }
                })
        )
    }

    private fun updateCurrency() {

        // Without a selection, the user is prompted and nothing is sent.
        if (selectedCurrency == null) {
            activity?.let {
                it.showDialog(getString(R.string.select_currency))
            }
            return
        }

        // With an empty or null cart, the update is sent at once without confirmation.
        if(MyApplication.cartItems.isNullOrEmpty()){

            submitCurrencyUpdate()
        }else {
            // Items already in the cart: confirm before clearing it and switching currency
            activity?.let {
                // Cancel only dismisses the dialog, so the cart and the selection stay as they
                // are.
                val dialogListener: DialogInterface.OnClickListener = DismissDialogListener
                it.showDialog(getString(R.string.app_name), getString(R.string.change_currency_warning),
                    getString(R.string.ok),DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface!!.dismiss()
                        // The cart is cleared and the badge refreshed before submitting, which
                        // needs the host activity to be a SlidingContent.
                        MyApplication.clearCart()
                        (activity as SlidingContent).updateCartBadge()
                        submitCurrencyUpdate()
                    },getString(R.string.cancel),dialogListener)
            }
        }
    }

    /**
     * A stateless singleton shared by every cancel button that only closes its dialog.
     */
    object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Shows the server's message with an OK button once the update replies, skipping this if the
     * fragment's view or activity is gone. The OK button's listener decides whether anything is
     * saved.
     */
    class UpdateCurrencyCallback(private val fragment: CurrencyChangeFragment) : Consumer<UpdateCurrencyRS?> {

        override fun accept(updateCurrencyRS: UpdateCurrencyRS?) {
            if (fragment.view != null) {
                fragment.hideProgress()
                if (updateCurrencyRS != null) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity()!!.showDialog(
                            updateCurrencyRS.message
                                ?: "",
                            fragment.getString(R.string.ok),
                            UpdateCurrencyDialogListener(
                                updateCurrencyRS,
                                this
                            )
                        )
                    }
                }
            }
        }

        /**
         * The dialog listener carries both the reply and the callback so that, when OK is tapped,
         * it can reach the fragment's current selection.
         */
        internal class UpdateCurrencyDialogListener
            (private val updateCurrencyRS: UpdateCurrencyRS, private val callback: UpdateCurrencyCallback) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog!!.dismiss()
                var gson = Gson()
                // The selection is saved once the dialog is dismissed, only when the update
                // succeeded.
                val strCurrency = gson.toJson(callback.fragment.selectedCurrency)

                // A failed update leaves preferences untouched, and the next init reloads the
                // previously saved currency.
                if (updateCurrencyRS.isSuccess) {
                    PreferenceConnector.writeString(callback.fragment.getActivity()!!, "pref_currency", strCurrency)
                    (callback.fragment.getActivity() as SlidingContent).closeUploadImageAndUpdateImages()
                }
            }
        }
    }

    /**
     * Does nothing when the view is gone, so late network callbacks can call it.
     */
    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

}
