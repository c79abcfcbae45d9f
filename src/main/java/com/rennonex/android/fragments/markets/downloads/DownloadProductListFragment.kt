/*
 * Fetches the product list for one category, downloads each product's first thumbnail into app
 * storage one at a time, and then stores the whole list in the local database before leaving the
 * screen. init runs once the activity is created. It reads the category argument, creates the
 * download manager, builds the list view and requests the products. The response is flattened into
 * each Product and handed to processNextProduct, which walks the shared products list by index.
 * Each download callback advances index and calls it again, so only one request is in flight at a
 * time. When index reaches the list size, the products are inserted on an IO thread and a toast
 * reports the outcome.
 */
package com.rennonex.android.fragments.markets.downloads

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.invisible
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import com.twentyplov.markets.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.joda.time.DateTime

class DownloadProductListFragment : CustomerCurrencyFragment() {

    /**
     * The product whose image is being handled; the adapter compares rows against it to place the
     * spinner, and removeItem finds its row by equality.
     */
    private var currentProduct: Product? = null
    private var category: ProductCategory? = null
    private var adapter: ProductAdapter? = null
    /**
     * Position in products of the product being handled; each finished, failed or skipped product
     * advances it by one.
     */
    private var index = 0
    /**
     * Created in init and nulled in onDestroyView, so a request added after the view is gone is
     * skipped by the safe call.
     */
    private var downloadManager: ThinDownloadManager? = null
    private val TAG = "DownloadProductListFragment"
    /**
     * Filled from the response, enriched in place by populateProducts and inserted as a whole once
     * every product is handled.
     */
    private var products : List<Product> = arrayListOf()

    private fun downloadProductImage() {
        // The file is created and its path stored on the product even when there is no media to
        // download; a missing id gives the name product_.png.
        val imageFile = getImageFile(currentProduct?.productId?.toString() ?: "")
        currentProduct?.imageFileLocal = imageFile.absolutePath
        if (currentProduct?.mediaRecords?.isNotEmpty() == true) {
            // Only the first media record's thumbnail is fetched; a null thumbnail becomes an
            // empty URI.
            val downloadUri = currentProduct?.mediaRecords?.get(0)?.mediaFileThumb ?: ""
            val imageFileName = Uri.parse(imageFile.absolutePath)

            val downloadRequest = DownloadRequest(Uri.parse(downloadUri)).apply {
                setRetryPolicy(DefaultRetryPolicy())
                setDestinationURI(imageFileName)
                setPriority(DownloadRequest.Priority.HIGH)
                setDownloadContext(this@DownloadProductListFragment)
                setStatusListener(object : DownloadStatusListenerV1 {
                    override fun onDownloadComplete(request: DownloadRequest?) {
                        Logger.d(TAG, "Download Product category ${currentProduct?.title}")
                        // The row is removed before index advances, so the list shrinks as work
                        // finishes.
                        adapter?.removeItem()
                        index++
                        processNextProduct()
                    }

                    override fun onDownloadFailed(
                        request: DownloadRequest?, errorCode: Int, errorMessage: String?,
                    ) {
                        // A failure advances without removing the row, and the product is still
                        // saved later with its local image path set.
                        index++
                        processNextProduct()
                        Logger.d(TAG, "Error  Product :$errorCode, message : $errorMessage")
                    }

                    override fun onProgress(
                        request: DownloadRequest?,
                        totalBytes: Long,
                        downloadedBytes: Long,
                        progress: Int,
                    ) {

                    }

                })
            }
            downloadManager?.add(downloadRequest)
            // Rebinds every row so the spinner moves to the new currentProduct.
            adapter?.refresh()
            Logger.d(TAG, "Download Product ${currentProduct?.title}")
        } else {
            // Products without media are handled synchronously, moving straight to the next one.
            index++
            adapter?.removeItem()
            processNextProduct()
        }
    }

    private fun loadProductList() {
        showProgress()
        // "64" is used only when there is no customer info at all
        val city = if (getCustomerInfo2() != null) getCustomerInfo2()?.cityId ?: "" else "64"
        val currency = getCurrency()?.currencyId ?: ""
        // Throws if the fragment is no longer attached when loading starts.
        val api = ApiClient.getClient(activity!!).create(MarketApiService::class.java)

        compositeDisposable.add(
            api.getProductList(
                act = "sp_product-list",
                Keyword = "",
                SPCategoryId = category?.sPCategoryId.toString(),
                SPSubCategoryId = "",
                CityId = city,
                page = "",
                CurrencyId = currency,
                no_paging = "1"
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ productListRS ->
                    hideProgress()
                    // The response can arrive after the view is destroyed; stopping here keeps
                    // populateProducts from touching the list view.
                    if (view == null) {
                        return@subscribe
                    }
                    populateProducts(productListRS)
                }) {
                    // A failed request shows the failure toast and leaves the screen, so nothing
                    // is downloaded or saved.
                    it.printStackTrace()
                    if (view == null) {
                        return@subscribe
                    }
                    hideProgress()
                    Toast.makeText(
                        activity!!,
                        getString(R.string.download_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity?.onBackPressed()
                }
        )
    }

    private fun init() {
        if (arguments != null) {
            // The category is stored under the class's simple name; without that key category
            // stays null.
            if (requireArguments().containsKey(ProductCategory::class.java.simpleName)) {
                category =
                    requireArguments().getParcelable(ProductCategory::class.java.simpleName)
            }
        }
        // The manager must exist before loadProductList, because the response chain adds download
        // requests to it.
        downloadManager = ThinDownloadManager()
        // setupRecyclerView uses requireView, so init must run after onCreateView;
        // onActivityCreated meets that.
        setupRecyclerView()
        loadProductList()
    }

    private fun saveProductsToDatabase() {
        compositeDisposable.add(
            Single.fromCallable {
                // The block returns true so the Single emits a value; with no database the insert
                // is skipped, yet the completed toast still shows.
                database?.marketAppDao()?.insertProductList(products);true
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isDone ->
                    Toast.makeText(
                        activity!!,
                        getString(R.string.download_completed),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Success and failure both end by leaving the screen once the insert attempt
                    // is over.
                    activity?.onBackPressed()
                }) {
                    it.printStackTrace()
                    Toast.makeText(
                        activity!!,
                        getString(R.string.download_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity?.onBackPressed()
                }
        )
    }

    private fun setupRecyclerView() {
        // Starts empty; populateProducts fills it through setItems.
        adapter = ProductAdapter(arrayListOf())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(
                activity!!,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    // Downloads the images one product at a time and saves the list once all are handled
    private fun processNextProduct() {
        // Each product is handled only after the previous download has finished or failed, so
        // index doubles as the position in products. An empty list reaches the save step at once.
        // A callback that arrives after the screen was left ends the chain here.
        if (view == null) return
        // Example: with three products, index 3 means all were handled, so the list is saved.
        return if (products.size == index) {
            saveProductsToDatabase()
            return
        } else {
            currentProduct = products[index]
            downloadProductImage()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun populateProducts(productList: ProductListRS?) {
        // A null response or null records gives an empty list, which goes straight to the save
        // step.
        products = productList?.records ?: listOf()
        adapter?.setItems(products)
        products.forEach {
            val unitRecord = it.unitRecord
            val competitorRecord = it.competitorRecord
            it.unitId = unitRecord?.unitId
            it.titleUnit = unitRecord?.title
            it.fullNameUnit = unitRecord?.fullName
            it.competitorId = competitorRecord?.competitorId
            it.titleCompetitor = competitorRecord?.title
            it.sellingPriceCompetitor = competitorRecord?.sellingPrice
            it.sellingPriceFormattedCompetitor = competitorRecord?.sellingPriceFormatted
            it.youSavedPriceCompetitor = competitorRecord?.youSavedPrice
            it.youSavedPriceFormattedCompetitor = competitorRecord?.youSavedPriceFormatted
            it.lastUpdateDateTimeCompetitor = competitorRecord?.lastUpdateDateTime
            // Category and subcategory ids and titles default to empty strings rather than null.
            it.SPCategoryId = it.categoryRecord?.sPCategoryId ?: ""
            it.SPSubCategoryId = it.subCategoryRecord?.sPSubCategoryId ?: ""
            it.SPCategoryTitle = it.categoryRecord?.title ?: ""
            it.SPSubCategoryTitle = it.subCategoryRecord?.title ?: ""
            // Each product gets the current time in milliseconds, read as the loop reaches it.
            it.LastDownloaded = DateTime.now().millis
        }
        processNextProduct()
    }

    private fun getImageFile(productId: String): File {
        // Example: with an id of 42 the image ends up at
        // filesDir/<app_name_download>/Images/product_42.png.
        val fileName =
            File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images"
        val dir = File(activity?.filesDir, fileName)
        // Return values of mkdirs and createNewFile are ignored; an existing directory or file is
        // reused.
        dir.mkdirs()
        val file = File(dir, "product_$productId.png")
        file.createNewFile()
        return file
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_o_download_product_list, container, false)
    }

    fun showProgress() {
        if (view == null) {
            return
        }
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    fun hideProgress() {
        if (view == null) {
            return
        }
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    override fun onDestroyView() {
        // Releasing the manager stops its work; the view check in processNextProduct ends any
        // callback chain that still runs.
        downloadManager?.release()
        downloadManager = null
        super.onDestroyView()
    }

    /**
     * Holds its own mutable copy of the products, and rows are removed from it as downloads
     * succeed.
     */
    inner class ProductAdapter(private val items: MutableList<Product>) :
        RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            return ProductViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_downloading_progress_item, parent, false)
            )
        }

        fun setItems(items: List<Product>) {
            // The old size is taken before clearing so the removal notice covers every previous
            // row.
            val size = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, size)
            this.items.addAll(items)
            notifyItemRangeInserted(0, this.items.size)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val item = this.items[position]
            holder.getTitleView().text = item.title
            // Ids are compared as strings, so two null ids both read as "null" and match.
            if (currentProduct?.productId.toString() == item.productId.toString()) {
                holder.getProgressBar().visible()
            } else {
                holder.getProgressBar().invisible()
            }
        }

        inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val titleView: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            fun getTitleView(): AppCompatTextView = titleView
            private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
            fun getProgressBar(): ProgressBar = progressBar
        }

        fun removeItem() {
            // Searches the adapter's copy by equality with currentProduct, which comes from the
            // same products list given to setItems.
            val index = items.indexOf(currentProduct)
            items.removeAt(index)
            notifyItemRemoved(index)

        }

        fun refresh() {
            // Full rebind, used when the current product changes so every row's spinner state is
            // recomputed.
            notifyDataSetChanged()
        }
    }
}
