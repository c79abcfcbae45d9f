/*
 * Shows a paged, searchable list of products, filtered by subcategory and city, and lets the user
 * change cart quantities. After the activity is created, init wires the toolbar, list, search
 * field and location label, then starts loading products, cities, or both. When the city list
 * arrives, its first entry becomes the selected city and products are loaded again. Every product
 * request goes through loadProducts, which shares page, isLoading and hasMorePages with the scroll
 * listener and with showProducts. The adapter reports taps back through the ProductActions
 * callbacks at the end.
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

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.model.ProductSubCategory
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.fragments.product.adapter.ProductCustomAdapter
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the adapter's ProductActions listener and expects to be hosted by SlidingContent, since
 * several methods cast activity to it.
 */
class ProductListFragment : CustomerCurrencyFragment(), ProductActions {

    /*Child UI components*/
    private var adapter: ProductCustomAdapter? = null

    private var selectedSubCategory: ProductSubCategory? = null
    private var selectedCity: CityItem? = null
    /**
     * Set only from the size of the last response and read by the scroll listener before it asks
     * for another page.
     */
    private var hasMorePages: Boolean = false
    /**
     * True while a product request is in flight, so scrolling cannot start a second request for
     * the next page.
     */
    private var isLoading: Boolean = false
    /**
     * Starts as an empty list, so until cities arrive updateLocationText shows the customer's full
     * location instead of a city name.
     */
    private var cityList: ArrayList<CityItem>? = ArrayList()
    private var searchText: String? = ""
    /**
     * One-based page number sent to the server; values above 1 mean results are appended rather
     * than replacing the list.
     */
    private var page = 1
    /**
     * Holds the latest product request so the next loadProducts call can cancel it before starting
     * another.
     */
    private var productDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_product_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
        updateLocationText()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }

    private fun init() {
        setupToolbar()
        setupRecyclerView()

        // Products load here only when a subcategory was passed; without one, the first load waits
        // for the city response.
        if (arguments != null) {
            if (arguments?.containsKey(ProductSubCategory::class.java.simpleName) == true) {
                selectedSubCategory =
                    arguments?.getParcelable(ProductSubCategory::class.java.simpleName)
                loadProducts()
            }
        }
        requireView().findViewById<AppCompatEditText>(ViewIds.edtSearch)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Clearing the field clears searchText, so that reload lists all products. A
                    // reload runs on every text change.
                    if (s != null) {
                        // a new search term starts again from the first page
                        if (!s.toString().contentEquals(searchText ?: "")) {
                            page = 1
                        }
                        searchText = s.toString()
                    }
                    page = 1
                    loadProducts()
                }
            })
        // Unless a "search" argument is present, cities are fetched too, and their response
        // triggers another product load, this time with a city.
        if (arguments?.containsKey("search") != true) {
            loadCities()
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location)
            .setOnClickListener {
                val bundle = Bundle()
                bundle.putParcelable(CityItem::class.java.simpleName, selectedCity)
                bundle.putParcelableArrayList("list", cityList)
                (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_CTM_CITY_LIST)
            }
    }

    fun updateLocationText() {
        // If there is no customer info, the label keeps its current text.
        var customerInfo = (activity as SlidingContent).customerInfo
        if (customerInfo != null) {
            if (!cityList.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text =
                    selectedCity?.city
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text =
                    customerInfo.userLocationFull

            }
        }
    }

    private fun loadCities() {
        showProgressBar()
        val client: MarketApiService = ApiClient.getClient(activity!!)
            .create(MarketApiService::class.java)
        // Without a logged-in customer the request is sent with an empty token.
        val token = currentCustomerInfo?.token ?: ""
        val deviceToken = Utils.getDeviceToken(activity)
        val disposable = client.getCityList(
            "sp_product-my-support-city-list-adv",
            token,
            deviceToken
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null) {
                        cityList = it.records
                        if (!cityList.isNullOrEmpty())
                            // The first city becomes the default, so the next product load is
                            // filtered by it.
                            selectedCity = cityList?.get(0)

                        updateLocationText()
                        loadProducts()

                    }

                }, { it.printStackTrace() }
            )
        // Added to the base class's compositeDisposable alongside the product requests.
        compositeDisposable.add(disposable)
    }

    /*Data*/
    private fun loadProducts() {
        // Cancels any earlier request, so an older response cannot overwrite the list after a
        // newer search, city or reload has started.
        productDisposable?.dispose()
        // The small pagination spinner is hidden first, then only one indicator is shown: the
        // small spinner for later pages or the full progress bar for page 1.
        requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).gone()
        if (page > 1) {
            requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).visible()
        } else
            showProgressBar()
        isLoading = true
        val client: MarketApiService = ApiClient.getClient(activity!!)
            .create(MarketApiService::class.java)
        // Arguments are the search text, an empty third value, the subcategory id and the city id,
        // each sent as an empty string when unset, followed by the page number.
        val disposable = client.getProductList(
            "sp_product-list",
            searchText ?: "",
            "",
            selectedSubCategory?.spSubCategoryId?.toString() ?: "",
            selectedCity?.cityId ?: "",
            page.toString()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Hides whichever indicator was shown before the request, using the same page
                // test.
                if (page > 1) {
                    requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination)
                        .gone()
                } else
                    hideProgressBar()
                isLoading = false
                // a full page of 10 items means more pages may follow
                hasMorePages = (it?.records?.size ?: 0) >= 10
                showProducts(it)

            }, { throwable ->
                throwable.printStackTrace()
                if (page > 1) {
                    requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination)
                        .gone()
                    // Steps the page back after a failure, so the next scroll asks for the same
                    // page again; if page 3 fails, page drops to 2 and the retry requests 3.
                    page--
                } else
                    hideProgressBar()
                isLoading = false
            })
        productDisposable = disposable
        compositeDisposable.add(disposable)
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun showProducts(data: ProductListRS?) {
        // Later pages are appended and page 1 replaces the whole list, so a new search or city
        // never mixes with earlier results.
        if (page > 1) {
            adapter?.addProducts(data?.records ?: emptyList())
        } else {
            adapter?.replaceProducts(data?.records ?: emptyList())
        }

        // Checks the adapter's full product list rather than this response, so an empty later page
        // leaves the existing rows in view.
        if (adapter?.products?.isEmpty() == true) {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
                .visible()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSearchHint)
                .visible()
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
                .gone()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSearchHint)
                .gone()
        }
    }

    fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgressBar() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    private fun setupRecyclerView() {
        // Starts with an empty list and this fragment as the ProductActions listener, so taps on
        // rows come back to the callbacks below.
        adapter = ProductCustomAdapter(ArrayList(), this)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView()
            .findViewById<RecyclerView>(ViewIds.recyclerView)
            .addItemDecoration(
                DividerItemDecoration(
                    activity!!,
                    DividerItemDecoration.VERTICAL
                )
            )
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addOnScrollListener(object : EndlessPaginationScrollListener() {
                override fun requestNewPage() {
                    super.requestNewPage()
                    // Asks for the next page only when the last page was full and no request is in
                    // flight, so fast scrolling does not skip or repeat pages.
                    if (hasMorePages) {
                        if (!isLoading) {
                            page++
                            loadProducts()
                        }
                    }

                }
            })
    }

    /**
     * Opens the detail screen with the product and the current city.
     */
    override fun onProductSelected(product: Product) {
        val bundle = Bundle()
        bundle.putParcelable(CityItem::class.java.simpleName, selectedCity)
        bundle.putParcelable(Product::class.java.simpleName, product)
        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_CTM_PRODUCT_DETAIL)
    }

    /**
     * Removes the product from MyApplication's cart, redraws the selection state and refreshes the
     * cart badge in the host activity.
     */
    override fun onDecreaseQuantity(product: Product) {
        MyApplication.removeProduct(product)
        adapter?.refreshSelected()
        (activity as SlidingContent).updateCartBadge()
    }

    /**
     * Adding to the cart and increasing the quantity both call addProduct, so they change the cart
     * in the same way.
     */
    override fun onAddToCart(product: Product) {
        MyApplication.addProduct(product)
        adapter?.refreshSelected()
    }

    override fun onIncreaseQuantity(product: Product) {
        MyApplication.addProduct(product)
        adapter?.refreshSelected()
    }

    /**
     * Switching city restarts at page 1 so that showProducts replaces the list rather than
     * appending to it.
     */
    fun selectCity(city: CityItem) {
        selectedCity = city
        page = 1
        updateLocationText()
        loadProducts()
    }

    /**
     * Keeps the current search, subcategory and city and loads page 1 again.
     */
    fun resetAndReload() {
        page = 1
        updateLocationText()
        loadProducts()
    }
}
