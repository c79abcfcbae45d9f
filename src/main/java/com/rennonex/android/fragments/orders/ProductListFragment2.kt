/*
 * Shows a paged, searchable list of products for an optional subcategory, loaded from the market
 * API when online or from the local database otherwise. init runs once the view exists and sets up
 * the back button, the RecyclerView with its endless-scroll listener, the search watcher and the
 * first load. fetchProducts, the scroll listener and showRecords share the page, isLoading,
 * hasMorePages and searchQuery fields: page 1 replaces the adapter's list, and any later page is
 * appended to it. Cart callbacks from the adapter update MyApplication's cart, refresh the
 * adapter's selection state and, on adds, open a dialog that routes the user onward.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.product.adapter.ProductCartAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.model.ProductSubCategory
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.twentyplov.markets.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductListFragment2 : CustomerCurrencyFragment(), ProductActions {
    private var adapter: ProductCartAdapter? = null
    /**
     * One-based page of the current request; showRecords reads it to choose between replacing and
     * appending.
     */
    private var page = 1
    /**
     * True while a network request is in flight, so the scroll listener does not start an
     * overlapping page load.
     */
    private var isLoading = false
    /**
     * Set from the last accepted response: true only when that page returned at least 10 records.
     */
    private var hasMorePages = false
    private var selectedSubCategory: ProductSubCategory? = null
    private var searchQuery = ""
    /**
     * Reassigned each time showActionDialog runs.
     */
    private lateinit var choiceDialog: CartAddedDialog

    /**
     * Uses requireView throughout, so it must run after onCreateView has inflated the layout,
     * which is why onActivityCreated calls it.
     */
    private fun init() {
        setupBackButton()
        setupRecyclerView()

        // Get the selected category if available
        if (arguments != null && requireArguments().containsKey(ProductSubCategory::class.java.simpleName)) {
            // The argument key is the class's simple name, the same convention onProductSelected
            // uses for Product.
            selectedSubCategory =
                requireArguments().getParcelable<ProductSubCategory>(
                    ProductSubCategory::class.java.simpleName
                )
        }


        // Setup search functionality
        requireView().findViewById<AppCompatEditText>(ViewIds.edtSearch)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Every keystroke triggers a fetch, and a changed query resets page to 1 so the
                // results replace the list. Responses to superseded queries are discarded inside
                // fetchProducts.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        // Empty text clears searchQuery, so the fetch below lists all products.
                        if (!s.toString().contentEquals(searchQuery)) {
                            // Reset page count if the search query changed
                            page = 1
                        }
                        // Assigned after the comparison so that the check above compares against
                        // the previous query.
                        searchQuery = s.toString()
                    }

                    if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity)) {
                        fetchProducts()
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })

        // With a "search" argument no first load happens, and the list stays empty until the user
        // types. Offline, airplane mode or offline app mode falls back to the downloaded products.
        if (arguments?.containsKey("search") != true) {
            if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnlineMode) {
                fetchProducts()
            } else {
                loadDownloadedProducts()
            }
        }

        // Let a known customer change the location
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location)
            .setOnClickListener {
                // The host activity must be a SlidingContent for this cast to succeed, and only a
                // known customer gets the location flow.
                if ((activity as SlidingContent).customerInfo != null) {
                    (activity as SlidingContent).uploadFragmentsAfterRegistrationLocationCollectionList()
                }
            }
    }

    private fun fetchProducts() {
        // The connectivity check is repeated here because the scroll listener calls this directly.
        if (!Logger.isConnected(activity) || Logger.isAirplaneModeOn(activity)) {
            return
        }

        // Later pages show the footer spinner, while the first page shows the full-screen progress
        // bar.
        if (page > 1) {
            requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).visible()
        } else {
            showProgress()
        }

        // A customer without a cityId sends an empty string. Only a missing customer gets the
        // fixed fallback ID.
        val cityId: String = if (customerInfo2 != null) {
            customerInfo2?.cityId ?: ""
        } else {
            "64" // Default city ID
        }

        val currId: String = currency?.currencyId ?: ""
        // Snapshots of the query and page let the callbacks tell whether the result still matches
        // the current state.
        val requestQuery = searchQuery
        val requestPage = page
        isLoading = true
        compositeDisposable.add(
            ApiClient.getClient(requireActivity()).create(MarketApiService::class.java)
                .getProductList(
                    "sp_product-list",
                    searchQuery,
                    "",
                    selectedSubCategory?.let { it.spSubCategoryId.toString() } ?: "",
                    cityId,
                    page.toString(),
                    currId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (view != null && requestQuery == searchQuery) {
                            if (page > 1) {
                                requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).gone()
                            } else {
                                hideProgress()
                            }
                            isLoading = false
                            // A full page means more may follow. For example, 10 records allow
                            // another scroll load, but 7 end pagination.
                            hasMorePages = (response?.records?.size ?: 0) >= 10
                            // page is unchanged since the request, so showRecords appends or
                            // replaces to match the page that was fetched.
                            showRecords(response)
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        if (view != null) {
                            if (page > 1) {
                                requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).gone()
                            } else {
                                hideProgress()
                            }
                        }
                        isLoading = false
                        // Undoes the scroll listener's increment only if the failed request was a
                        // later page and no other change moved page. For example, a failed page 3
                        // leaves page at 2, so the next scroll retries page 3.
                        if (requestPage > 1 && page == requestPage) {
                            page--
                        }
                    }
                )
        )
    }

    /**
     * page is not touched here. On the first load it is still 1, so showRecords replaces the list.
     */
    private fun loadDownloadedProducts() {
        showProgress()
        compositeDisposable.add(
            Observable.fromCallable {
                if (selectedSubCategory != null) {
                    database?.marketAppDao()
                        ?.getDownloadedProductsBySubCategories(
                            selectedSubCategory?.spSubCategoryId.toString()
                        )
                } else {
                    database?.marketAppDao()?.getDownloadedProducts()
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { products ->
                        val response = ProductListRS(products)
                        showRecords(response)
                        hideProgress()
                    },
                    { error ->
                        error.printStackTrace()
                        hideProgress()
                    }
                )
        )
    }

    /**
     * The adapter starts with an empty list and receives this fragment as its ProductActions
     * listener.
     */
    private fun setupRecyclerView() {
        adapter = ProductCartAdapter(arrayListOf(), this)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@ProductListFragment2.adapter
            addItemDecoration(
                DividerItemDecoration(
                    requireActivity(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        // Pagination is attached only if the device is online when the view is set up. A list
        // opened offline never loads further pages.
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity)) {
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
                .addOnScrollListener(
                    object : EndlessPaginationScrollListener() {
                        override fun requestNewPage() {
                            super.requestNewPage()
                            if (hasMorePages && !isLoading) {
                                // page is incremented before the fetch so that showRecords appends
                                // the new page. The error path rolls it back on failure.
                                page++
                                fetchProducts()
                            }
                        }
                    }
                )
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
            setImageResource(R.drawable.back)
            setOnClickListener { activity?.onBackPressed() }
        }
    }

    /**
     * Re-syncs the adapter's selected and quantity state with the cart after outside changes.
     */
    fun refreshAdapter() {
        adapter?.refreshSelected()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    /**
     * Runs on every resume, so a location changed elsewhere shows up when the user returns.
     * Without a customer, fixed default text is shown.
     */
    fun updateLocation() {
        val customerInfo = (activity as SlidingContent).customerInfo
        val locationView = requireView().findViewById<TextView>(ViewIds.txt_profilelanding_location)

        if (customerInfo != null) {
            locationView.text = customerInfo.userLocationFull
        } else {
            locationView.text = "Ibadan, Oyo, Nigeria"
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
        return inflater.inflate(R.layout.fragment_product_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        updateLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The product is passed under its class's simple name, together with the code that
     * OpenCompanyListing expects.
     */
    override fun onProductSelected(data: Product) {
        // Open the selected product
        val bundle = Bundle().apply {
            putParcelable(Product::class.java.simpleName, data)
        }
        (activity as SlidingContent).OpenCompanyListing(
            bundle,
            105
        )
    }

    /**
     * The badge is updated right away here. The add paths leave that to the dialog callback
     * instead.
     */
    override fun onDecreaseQuantity(data: Product) {
        MyApplication.removeFromCart(data)
        adapter?.refreshSelected()
        (activity as SlidingContent).updateCartBadge()
    }

    /**
     * Adding and increasing share the same cart call, so a repeat add raises the quantity through
     * MyApplication.
     */
    override fun onAddToCart(data: Product) {
        MyApplication.addToCart(data)
        adapter?.refreshSelected()
        showActionDialog(hasCart = false)
    }

    override fun onIncreaseQuantity(data: Product) {
        MyApplication.addToCart(data)
        adapter?.refreshSelected()
        showActionDialog(hasCart = false)
    }

    /**
     * Call this method to update data in view
     */
    private fun showRecords(response: ProductListRS?) {
        // The empty-state views reflect the adapter's whole list, not just this response. An empty
        // later page therefore leaves earlier results and hides the hint.
        if (page > 1) {
            adapter?.addProducts(response?.records ?: emptyList())
        } else {
            adapter?.replaceProducts(response?.records ?: emptyList())
        }

        if (adapter?.products?.isEmpty() == true) {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSearchHint).visible()
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSearchHint).gone()
        }
    }

    /**
     * Both callers pass false for hasCart. The callback updates the cart badge for every choice
     * before routing on it.
     */
    private fun showActionDialog(hasCart: Boolean) {
        activity?.let { context ->
            choiceDialog = CartAddedDialog(context, hasCart) { choice ->
                (activity as SlidingContent).updateCartBadge()

                when (choice) {
                    "checkout" -> (activity as SlidingContent).open_bottom_menu_cart()
                    "continue_shopping" -> {
                        // "continue_shopping" opens the products menu only when the stored
                        // preference is true. An unset preference counts as true.
                        if (PreferenceConnector.readBoolean(
                                activity,
                                "shopping_View_option",
                                true
                            )
                        ) {
                            (activity as SlidingContent).open_bottom_menu_products()
                        }
                    }
                    "more_product" -> {
                        // Nothing more to do, the dialog just closes
                    }
                }
            }
            // A new dialog is created and shown on every add, even if an earlier one is still
            // open.
            choiceDialog.show()
        }
    }

    /**
     * Hides only the full-screen bar. The pagination footer is hidden separately in fetchProducts.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    companion object
}
