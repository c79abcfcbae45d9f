/*
 * Shows a market catalogue in two modes: a category list with the subcategories of the chosen
 * category, or a paged product list. Categories come from the network when the device is online
 * and online mode is on, and otherwise from the local database. Both paths select the first
 * category and show its subcategories. Product pages are fetched by page number, and a scroll
 * listener asks for the next page. The page, isLoading, hasMorePages and productRequest fields
 * coordinate those requests, and init has to run after the layout is inflated because it reaches
 * views through synthetic properties.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.product.adapter.ProductCartAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductCategoryRS
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.model.ProductSubCategory
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.twentyplov.markets.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_market_category_subcategory.*
import java.util.concurrent.Callable

class MarketCategoryFragment : CustomerCurrencyFragment(), ProductActions {

    /**
     * The three adapters are created once in init and stay non-null after it; the search watcher
     * reads categoryAdapter's list to search across every category.
     */
    private var categoryAdapter: CategoryAdapter? = null
    private var subCategoryAdapter: SubCategoryAdapter? = null
    private var productAdapter: ProductCartAdapter? = null

    /**
     * Replaced by a new dialog on each call to showActionDialog.
     */
    private var actionDialog: CartAddedDialog? = null

    /**
     * Set by a category click or to the first loaded category; an empty search box restores this
     * category's subcategories.
     */
    private var selectedCategory: ProductCategory? = null
    private var selectedSubCategory: ProductSubCategory? = null

    /**
     * One-based page of the product list; reset to 1 when product mode is entered, raised by the
     * scroll listener and lowered again when that page's request fails.
     */
    private var page = 1
    /**
     * Sent as the search parameter of the product request.
     */
    private var searchQuery = ""

    /**
     * True only when the last product page came back with at least 10 records, which lets the
     * scroll listener ask for another page.
     */
    private var hasMorePages = false
    /**
     * Set before a product request starts and cleared in both result paths, so the scroll listener
     * cannot stack requests.
     */
    private var isLoading = false
    /**
     * Handle of the latest product request, disposed before a new one starts so an older response
     * cannot render over a newer page.
     */
    private var productRequest: Disposable? = null

    /**
     * True shows the category and subcategory lists, false shows the product list; the icon button
     * flips it.
     */
    private var categoryMode = true

    /**
     * Adapters are set up before toggleView because its first load pushes results straight into
     * categoryAdapter and subCategoryAdapter.
     */
    private fun init() {
        setupToolbarButtons()
        setupCategoryList()
        setupSubCategoryList()
        setupProductList()
        edtSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Non-empty text searches the subcategories of all loaded categories, not only the
            // selected one; a case-insensitive match on tags, e.g. query "mil" against tags "Milk,
            // dairy", keeps that subcategory.
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {

                if (!value.isNullOrEmpty()){

                    val query:String = value.toString()
                    val allSubCategories = mutableListOf<ProductSubCategory>()

                    categoryAdapter?.categories?.forEach {
                         val items = (it.subCategoryRecords ?: emptyList())
                        allSubCategories.addAll(items)
                    }

                    val filteredSubCat = allSubCategories.filter {
                        // A subcategory with null tags never matches.
                        it.tags?.contains(query,true)?:false
                    }.toMutableList()

                    subCategoryAdapter?.setSubCategories(filteredSubCat)
                }else{


                        updateSubCategories(selectedCategory)

                }

            }
        })
        // Runs the first load for the starting mode, which is category mode.
        toggleView()
    }


    /**
     * Every call reloads the data for the current mode, which is why the refresh button also calls
     * it.
     */
    private fun toggleView(){
        if (categoryMode) {

            recyclerViewCategory.visible()
            recyclerViewSubCategory.visible()
            recyclerView.gone()
            loadCategories()
            img_btn_icicon.setImageResource(R.drawable.ic_icon_list)
        }else {

            recyclerViewCategory.gone()
            recyclerViewSubCategory.gone()
            recyclerView.visible()
            // Page 1 makes loadProducts show the full progress view and replace the list rather
            // than append to it.
            page =1
            loadProducts()
            img_btn_icicon.setImageResource(R.drawable.ic_icon_grid)

        }
    }

    private fun setupProductList() {
        productAdapter = ProductCartAdapter(ArrayList(), this)

        recyclerView.adapter = productAdapter
        // activity!! throws if the fragment is not attached at this point.
        recyclerView.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))

        // Infinite scroll
        recyclerView.addOnScrollListener(object : EndlessPaginationScrollListener() {
            override fun requestNewPage() {
                super.requestNewPage()
                // Both checks stop a second request while one is in flight or after a short page,
                // so each page number is requested once unless that request fails.
                if (hasMorePages && !isLoading) {
                    page++
                    loadProducts()
                }
            }
        })
    }


    private fun setupCategoryList() {
        val categories = mutableListOf<ProductCategory>()

        // The adapter updates the highlight itself; this callback only records the selection and
        // shows its subcategories.
        categoryAdapter = CategoryAdapter(categories) { category ->
            selectedCategory = category
            updateSubCategories(category)
        }

        recyclerViewCategory.adapter = categoryAdapter
    }

    private fun setupSubCategoryList() {

        val subCategories = mutableListOf<ProductSubCategory>()

        // Opens the product list screen with the subcategory stored under its class's simple name;
        // the host activity must be a SlidingContent or the cast throws.
        subCategoryAdapter = SubCategoryAdapter(subCategories) { subCategory ->
            val arg = Bundle()
            arg.putParcelable(ProductSubCategory::class.java.simpleName, subCategory)
            (activity as SlidingContent).OpenCompanyListing(arg, SlidingContent.FRAGMENT_PRODUCT_LIST)
        }

        recyclerViewSubCategory.adapter = subCategoryAdapter
    }

    /**
     * Wires four toolbar buttons: back, mode switch, cart and a refresh action placed on the
     * favourite button.
     */
    private fun setupToolbarButtons() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back)
        img_btn_ictoggle.setOnClickListener {
            activity?.onBackPressed()
        }

        img_btn_icicon.visible()
        img_btn_icicon.setOnClickListener {
            // Flips the mode first so toggleView loads and shows the other mode.
            categoryMode = categoryMode.not()
            toggleView()
        }


        img_btn_icsetting.visible()
        img_btn_icsetting.setImageResource(R.drawable.ic_bottom_cart)
        img_btn_icsetting.setOnClickListener {
            (activity as SlidingContent).open_bottom_menu_cart()
        }

        btn_add_remove_favourite.visible()
        btn_add_remove_favourite.setImageResource(R.drawable.ic_action_refresh)
        btn_add_remove_favourite.setOnClickListener {
            // Reloads the current mode without switching it.
            toggleView()
        }

    }



    /**
     * init is called here rather than in onCreateView because its synthetic view lookups need the
     * view that onCreateView returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_market_category_subcategory, container, false)
    }

    /**
     * Loads the current page. A failure on page 3 sets page back to 2 and clears isLoading, so the
     * next scroll asks for page 3 again.
     */
    private fun loadProducts() {

        productRequest?.dispose()
        // Later pages only show the footer spinner so the current list stays visible; page 1 uses
        // the full progress view.
        if (page > 1)
            llProgressPagination.visible()
        else {
            llProgressPagination.gone()
            showProgress()
        }

        // Set before subscribing so a scroll event during the request cannot start another one.
        isLoading = true
        // A missing subcategory or city is sent as an empty string; the request is also added to
        // compositeDisposable.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).getProductList("sp_product-list", searchQuery, "", selectedSubCategory?.spSubCategoryId?.toString()?:"", customerInfo2?.cityId?:"", page.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ProductListRS> { rs: ProductListRS? ->
                    if (page > 1)
                        llProgressPagination.gone()
                    else
                        hideProgress()
                    isLoading = false
                    // A full page of 10 records means more pages may follow
                    hasMorePages = (rs?.getRecords()?.size?:0) >= 10
                    // Called after isLoading and hasMorePages are updated, while page still holds
                    // the number that was requested.
                    renderProductList(rs)
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                    if (page > 1) {
                        llProgressPagination.gone()
                        // The failed page is requested again on the next scroll.
                        page--
                    } else
                        hideProgress()
                    isLoading = false
                }).also { productRequest = it }
        )
    }


    /**
     * Behaves like onAddToCart; the cart badge is updated from the dialog callback.
     */
    override fun onIncreaseQuantity(product: Product) {
        MyApplication.addToCart(product)
        productAdapter?.refreshSelected()
        showActionDialog(false)
    }

    /**
     * Uses the network only when connected, not in airplane mode and MyApplication.isOnlineMode is
     * true; otherwise it reads the local database. Either way the first category becomes selected
     * and its subcategories are shown.
     */
    fun loadCategories() {
        showProgress()
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnlineMode) {

            if (activity != null) {

                compositeDisposable.add(
                    ApiClient.getClient(activity!!).create(MarketApiService::class.java).getProductCategory("sp_product_category-list")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<ProductCategoryRS> { rs: ProductCategoryRS? ->

                            if (view == null) return@Consumer
                            hideProgress()

                            if (rs != null) {
                                if (!rs.getRecords().isNullOrEmpty()) {
                                    // The first record is marked selected before the adapter gets
                                    // the list so that it binds highlighted.
                                    rs.getRecords()?.get(0)?.isSelected = true
                                    categoryAdapter?.setCategories(rs.getRecords()?: mutableListOf())
                                    selectedCategory = rs.getRecords()?.get(0)
                                    updateSubCategories(rs.getRecords()?.get(0))
                                }
                            }
                        }, Consumer<Throwable> { throwable ->
                            throwable.printStackTrace()
                            hideProgress()
                        })
                )
            }
        } else compositeDisposable.add(Observable.fromCallable(Callable {

            // Each category gets the subcategories stored under its id; an exception ends the loop
            // but keeps the categories already collected, and a null database gives an empty list.
            val listData = mutableListOf<ProductCategory>()
            try {
                database?.marketAppDao()?.getAllProductCategories()?.forEach {

                    val subList = database?.marketAppDao()?.getAllProductSubCategories(it.sPCategoryId.toString())
                    it.subCategoryRecords = subList
                    listData.add(it)

                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
            return@Callable listData
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<MutableList<ProductCategory>> { categories ->

            hideProgress()
            // An empty list leaves selectedCategory null, so updateSubCategories clears the grid
            // and shows the no-data text.
            categories?.firstOrNull()?.isSelected = true
            categoryAdapter?.setCategories(categories?: emptyList())
            selectedCategory = categories?.firstOrNull()
            updateSubCategories(categories?.firstOrNull())
        }, ThrowableLogger))


    }

    /**
     * Checks view so a late response after the view is destroyed does not touch the progress view.
     */
    fun hideProgress() {
        if (view != null)
            progress.gone()
    }

    fun showProgress() {
        if (view != null)
            progress.visible()
    }

    /**
     * Adds the product, refreshes the adapter's selection state and offers the follow-up dialog.
     */
    override fun onAddToCart(product: Product) {
        MyApplication.addToCart(product)
        productAdapter?.refreshSelected()
        showActionDialog(false)
    }

    /**
     * Removing shows no dialog, so the cart badge is updated here directly.
     */
    override fun onDecreaseQuantity(product: Product) {
        MyApplication.removeFromCart(product)
        productAdapter?.refreshSelected()
        (activity as SlidingContent).updateCartBadge()
    }

    /**
     * Returns early without a view; a null category or one with no subcategories empties the grid
     * and shows the no-data text.
     */
    private fun updateSubCategories(category: ProductCategory?) {
        if (view == null) return

        if (category != null && !category.subCategoryRecords.isNullOrEmpty()) {
            subCategoryAdapter?.setSubCategories(category.subCategoryRecords?: mutableListOf())
            txtNoData.gone()
        } else {
            subCategoryAdapter?.setSubCategories(mutableListOf())
            txtNoData.visible()
        }
    }


    /**
     * Later pages are appended and page 1 replaces the list; the no-data text depends on the
     * adapter's whole list, so an empty later page leaves it hidden.
     */
    private fun renderProductList(rs: ProductListRS?) {

        if (page > 1)
            productAdapter?.addProducts(rs?.getRecords()?: mutableListOf())
        else
            productAdapter?.replaceProducts(rs?.getRecords()?: mutableListOf())

        if (productAdapter?.products?.isEmpty() == true)
            txtNoData.visible()
        else
            txtNoData.gone()
    }

    override fun onProductSelected(product: Product) {
        val arg = Bundle()
        arg.putParcelable(Product::class.java.simpleName, product)
        (activity as SlidingContent).OpenCompanyListing(arg, SlidingContent.FRAGMENT_PRODUCT_DETAIL)
    }

    /**
     * The callback updates the cart badge for any option; "continue_shopping" opens the products
     * tab only while the "shopping_View_option" preference is true, which is its default, and
     * "more_product" does nothing more here.
     */
    private fun showActionDialog(isCheckout: Boolean) {
        if (activity != null) {
            actionDialog = CartAddedDialog(activity!!, isCheckout) { optionSelected ->
                (activity as SlidingContent).updateCartBadge()

                when(optionSelected){
                    "continue_shopping" -> {
                        if (PreferenceConnector.readBoolean(activity, "shopping_View_option", true))
                        (activity as SlidingContent).open_bottom_menu_products()

                    }
                    "more_product" ->{

                    }
                    "checkout" ->{
                        (activity as SlidingContent).open_bottom_menu_cart()
                    }
                }

            }
            actionDialog?.show()
        }
    }




    /**
     * Shared error consumer for the offline category load, which only prints the stack trace.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }




    /**
     * Keeps the list instance it is given and exposes it as categories for the search watcher.
     */
    private inner class CategoryAdapter(
        val categories: MutableList<ProductCategory>,
        private val onCategoryClick: (ProductCategory) -> Unit
    ) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_market_category, parent, false)
            return CategoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val item = categories[position]

            holder.titleView.text = item.title

            // The image source follows the mode the data came from: the remote file when online,
            // the local copy otherwise.
            if (MyApplication.isOnlineMode)
                holder.imageView.loadImage(item.imageFile?:"")
            else
                holder.imageView.loadImage(item.imageFileLocal?:"")

            // A null isSelected is shown as not selected.
            holder.parentLayout.isSelected = item.isSelected ?: false


            if (item.isSelected == true) {
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.category_blue))
            }
        }

        override fun getItemCount(): Int = categories.size

        /**
         * Clears and refills the same list instance, first reporting the old range as removed and
         * then the new range as inserted.
         */
        fun setCategories(newList: List<ProductCategory>) {
            val previousSize = categories.size
            categories.clear()
            notifyItemRangeRemoved(0, previousSize)
            categories.addAll(newList)
            notifyItemRangeInserted(0, categories.size)
        }

        /**
         * Clears the flag on every category so that only one stays highlighted.
         */
        private fun clearSelection() {
            categories.forEach { it.isSelected = false }
        }

        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: AppCompatImageView = view.findViewById(R.id.ivImage)
            val titleView: AppCompatTextView = view.findViewById(R.id.tvTitle)
            val parentLayout: LinearLayout = view.findViewById(R.id.llParent)



            init {
                // Selection is cleared first, so flipping the clicked item always leaves it
                // selected, and the !! cannot fail because clearSelection has just set it to
                // false. The full rebind then redraws the highlight on every row.
                parentLayout.setOnClickListener {
                    // NO_POSITION occurs while the row is being removed or the adapter has pending
                    // changes.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = categories[adapterPosition]
                    clearSelection()
                    item.isSelected = item.isSelected!!.not()
                    onCategoryClick(item)
                    notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Shows subcategories in a grid whose whole cell is clickable; the list is filled by
     * setSubCategories from a category selection or from the search filter.
     */
    private inner class SubCategoryAdapter(
        private val subCategories: MutableList<ProductSubCategory>,
        private val onSubCategoryClick: (ProductSubCategory) -> Unit
    ) : RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_market_sub_category, parent, false)
            return SubCategoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
            val item = subCategories[position]

            holder.titleView.text = item.title

            if (MyApplication.isOnlineMode)
                holder.imageView.loadImage(item.imageFile?:"")
            else
                holder.imageView.loadImage(item.imageFileLocal?:"")
        }

        override fun getItemCount(): Int = subCategories.size

        /**
         * Clears and refills the same list instance, reporting the old range as removed and then
         * the new range as inserted.
         */
        fun setSubCategories(newList: List<ProductSubCategory>) {
            val previousSize = subCategories.size
            subCategories.clear()
            notifyItemRangeRemoved(0, previousSize)
            subCategories.addAll(newList)
            notifyItemRangeInserted(0, subCategories.size)
        }

        inner class SubCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: AppCompatImageView = view.findViewById(R.id.ivImage)
            val titleView: AppCompatTextView = view.findViewById(R.id.tvTitle)

            init {
                // Reads the item at the current adapter position, so a click after the list
                // changes acts on the row's present item.
                view.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = subCategories[adapterPosition]
                    onSubCategoryClick(item)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
