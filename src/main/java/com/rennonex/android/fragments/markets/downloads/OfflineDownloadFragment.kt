/*
 * Shows product categories with how many products of each are stored on the device and when they
 * were last downloaded, and lets the user switch between online and offline mode. After the view
 * is created, init wires the controls and calls loadCategories. In online mode that method fetches
 * categories from the API and may start a once-a-day category download; otherwise it reads
 * categories and their subcategories from the local database. Both paths then call
 * loadDownloadedProducts, which feeds computeCategoryProductCounts, which fills in the counts and
 * hands the list to the adapter. loadOrderHistory runs on its own and shows when orders were last
 * downloaded, and every Rx subscription is added to compositeDisposable.
 */
package com.rennonex.android.fragments.markets.downloads

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.twentyplov.markets.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.concurrent.Callable

class OfflineDownloadFragment : CustomerCurrencyFragment() {

    /**
     * Set only from a non-empty API response, and it is the list handed to the download service.
     */
    private var serverCategories: List<ProductCategory>? = ArrayList()
    /**
     * The categories the adapter shows; they come from the API or the database, and
     * computeCategoryProductCounts edits their count fields in place.
     */
    private var localCategories: List<ProductCategory>? = ArrayList()
    /**
     * Products read from the database, used only to count products per category.
     */
    private var downloadedProducts: List<Product>? = ArrayList()
    /**
     * Null until setupRecyclerView runs, so callers use a safe call.
     */
    private var adapter: CategoryAdapter? = null
    private var initialLoadDone: Boolean = false
    /**
     * Written on the IO thread inside loadOrderHistory and read afterwards on the main thread.
     */
    private var orderItems: List<OrderItem>? = ArrayList()


    /**
     * The recycler view is set up before loadCategories so the adapter exists when results arrive.
     * The online and offline labels only flip the global flag and the toggle; they do not reload,
     * so the new mode takes effect on the next loadCategories call.
     */
    private fun init() {
        setupBackButton()
        updateOnlineOfflineToggle()
        setupRecyclerView()

        requireView().findViewById<AppCompatTextView>(ViewIds.tvOnline).setOnClickListener {
            MyApplication.isOnlineMode = true

            updateOnlineOfflineToggle()
            Logger.makeText(activity, getString(R.string.online_enabled))
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvOffline).setOnClickListener {
            MyApplication.isOnlineMode = false

            updateOnlineOfflineToggle()
            Logger.makeText(activity, getString(R.string.offline_enabled))
        }
        // Opens the order download screen with no arguments.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderUpdate).setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOAD_ORDERS)
        }

        Logger.d("Offline","Normal Api Called")
        loadCategories()

        // Handler() with no looper argument posts to the current thread's looper, and it sets the
        // flag 5000 ms after init.
        Handler().postDelayed({
            initialLoadDone = true
        }, 5000)

        loadOrderHistory()
    }

    /**
     * Last step of both loading paths, and it is where the progress bar is hidden. Each category's
     * id is compared as a string with each product's category id, so numeric and text ids still
     * match. For example, a category with id 7 and products with category ids 7, 7 and 3 gets
     * ProductCount 2. With no downloaded products, the categories are shown unchanged.
     */
    private fun computeCategoryProductCounts() {
        Logger.d("Offline","checkForCategoryWiseDownload")

        if (downloadedProducts.isNullOrEmpty()) {
            Logger.d("Offline","else case")
            adapter?.replaceCategories(localCategories ?: emptyList())
        } else {
            localCategories?.forEach {
                val counts =
                    downloadedProducts?.filter { product -> it.sPCategoryId.toString() == product.SPCategoryId.toString() }
                if (!counts.isNullOrEmpty()) {
                    // Takes the timestamp of the first matching product, not the newest one. A
                    // null becomes 0, which the adapter shows as not downloaded.
                    it.LastDownloaded = counts[0].LastDownloaded ?: 0
                }
                // A category with no matching products gets 0.
                it.ProductCount = counts?.size ?: 0
            }


                Logger.d("Offline","if case  : "+localCategories?.size)
                adapter?.replaceCategories(localCategories ?: emptyList())

        }
        hideProgress()
    }

    /**
     * Runs the query on the IO thread. In RxJava 2, a callable that returns null (for example when
     * database is null) ends in the error branch, which only hides the progress bar and leaves the
     * list as it was.
     */
    private fun loadDownloadedProducts() {
        compositeDisposable.add(
            Observable.fromCallable(Callable {
                database?.marketAppDao()?.getDownloadedProducts()
            })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    downloadedProducts = list
                    Logger.d("Offline","offlineProductList list : "+downloadedProducts?.size)
                    computeCategoryProductCounts()
                }, {
                    it.printStackTrace()
                    hideProgress()
                })
        )
    }

    /**
     * Reuses the toolbar toggle image as a back button that delegates to the activity.
     */
    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back)

        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Keeps exactly one of the two labels selected, following MyApplication.isOnlineMode.
     */
    private fun updateOnlineOfflineToggle() {
        if (MyApplication.isOnlineMode) {
            requireView().findViewById<TextView>(ViewIds.tvOnline).isSelected = true
            requireView().findViewById<TextView>(ViewIds.tvOffline).isSelected = false
        } else {
            requireView().findViewById<TextView>(ViewIds.tvOnline).isSelected = false
            requireView().findViewById<TextView>(ViewIds.tvOffline).isSelected = true
        }
    }

    /**
     * The adapter gets its own empty mutable list, which replaceCategories refills. A click sends
     * the category as a Parcelable keyed by its class's simple name to the product download
     * screen.
     */
    private fun setupRecyclerView() {
        val list = mutableListOf<ProductCategory>()
        adapter = CategoryAdapter(list) { category ->
            val bundle = Bundle().apply {
                putParcelable(ProductCategory::class.java.simpleName, category)
            }
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DOWNLOAD_PRODUCTS)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(
                activity!!,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * The default of 0 gives a day that never matches today, so the first run always starts the
     * service. The timestamp is written before the service starts, so a second call on the same
     * day does nothing, even if that download fails.
     */
    private fun startCategoryDownload() {
        // Compares three fields of the stored timestamp with the same fields of the current time;
        // when all match, nothing is started, which the log treats as already downloaded today.
        val lastCategoryDownloaded = DateTime(PreferenceConnector.readLong(activity!!, "last_cat_downaload", 0))
        if (lastCategoryDownloaded.dayOfMonth.equals(DateTime().dayOfMonth)
            && lastCategoryDownloaded.monthOfYear.equals(DateTime().monthOfYear)
            && lastCategoryDownloaded.year.equals(DateTime().year)) {
            Logger.d("Offline","Already Downloaded today itself")
        } else {
            Logger.d("Offline","Downloaded Other day")
            PreferenceConnector.writeLong(activity!!, "last_cat_downaload", DateTime.now().millis)
            // Copied into an ArrayList because putParcelableArrayList requires that type.
            val list = ArrayList<ProductCategory>()
            list.addAll(serverCategories ?: emptyList())
            val bundle = Bundle().apply {
                putParcelableArrayList(CategorySubCategoryDownloadService.downloadContentKey, list)
            }

            val intent = Intent(activity!!, CategorySubCategoryDownloadService::class.java)
            intent.putExtras(bundle)
            activity?.startService(intent)

            activity?.apply {
                showDialog(
                    "We are downloading the category and subcategory for you! Check the notifications for more details.",
                    getString(R.string.ok),
                    DismissClickListener)
            }
        }
    }

    /**
     * Returns early when the fragment has no view or is not visible. The online branch needs a
     * connection, airplane mode off and online mode on; if any one is missing, the database branch
     * runs instead.
     */
    fun loadCategories() {
        if (view == null || !isVisible) {
            //here the fragement view is not attached to the screen then called for backpressed
            Logger.d("Offline","View Null called for backpressed")
            return
        }

        showProgress()
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnlineMode) {
            activity?.let { activity ->
                compositeDisposable.add(
                    ApiClient.getClient(activity).create(MarketApiService::class.java)
                        .getProductCategory("sp_product_category-list")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ rs ->
                            view?.let {
                                if (rs != null) {
                                    rs.records?.apply {
                                        // The first record is marked selected, and both category
                                        // lists point to the same response list. With an empty or
                                        // null records list, localCategories keeps its previous
                                        // value, and downloaded products are still reloaded.
                                        if (!isNullOrEmpty()) {
                                            rs.records?.get(0)?.isSelected = true
                                            serverCategories = this
                                            localCategories = this

                                            startCategoryDownload()
                                        }
                                    }
                                    loadDownloadedProducts()
                                }
                            }

                        }, {
                            it.printStackTrace()
                            hideProgress()
                        })
                )
            }
        } else {
            // Builds each category together with its subcategories, which are looked up by the
            // category id as a string.
            compositeDisposable.add(
                Observable.fromCallable(Callable {
                    val list = mutableListOf<ProductCategory>()
                    try {
                        Logger.d("Offline","AppDb : "+(database?.toString()?:""))
                        Logger.d("Offline","mmm list : "+database?.marketAppDao()?.getDownloadedProducts()?.size)
                        database?.marketAppDao()?.getAllProductCategories()
                            ?.forEach {
                                val subCatList = database?.marketAppDao()?.getAllProductSubCategories(it.sPCategoryId.toString())
                                Logger.d("Offline","SubCategory list : "+subCatList?.size)
                                it.subCategoryRecords = subCatList
                                list.add(it)
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.d("Offline","Exception : "+e.message)
                    }
                    Logger.d("Offline","Category list : ${list.size}")
                    list
                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Progress is hidden here and again at the end of
                        // computeCategoryProductCounts.
                        hideProgress()
                        it?.apply {
                            if (!isNullOrEmpty()) {
                                this[0]?.isSelected = true
                            }
                        }
                        // As in the online path, the first category is marked selected before the
                        // list is stored.
                        localCategories = it ?: emptyList()
                        loadDownloadedProducts()
                    }, {
                        it.printStackTrace()
                        hideProgress()
                    })
            )
        }
    }

    /**
     * The view check lets callbacks that finish after the view is destroyed call this without
     * requireView throwing. The same applies to showProgress.
     */
    fun hideProgress() {
        view?.let {
            requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
        }
    }

    fun showProgress() {
        view?.let {
            requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_offline_download, container, false)
    }

    /**
     * init calls requireView, so it has to run here and not in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Reads downloaded orders on the IO thread. A null result goes to StackTracePrinter, so the
     * label stays unchanged.
     */
    fun loadOrderHistory() {
        compositeDisposable.add(
            Observable.fromCallable(Callable {
                orderItems = database?.marketAppDao()?.getDownloadedOrders()
                orderItems
            })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (!orderItems.isNullOrEmpty()) {
                        // Picks the order with the largest sPOrderId, not the latest
                        // LastDownloaded, and shows its time in a 12-hour format with an AM/PM
                        // marker.
                        var orderItem = orderItems?.maxBy { it.sPOrderId; }
                        if (orderItem != null) {
                            requireView().findViewById<TextView>(ViewIds.tvLastDownload).text = "Last Downloaded on: "+ DateTime(orderItem.LastDownloaded).toString("dd/MM/yyyy 'at' hh:mm a")
                        }
                    }
                }, StackTracePrinter)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds its own mutable copy of the categories and reports clicks on a row's update view back
     * to the fragment.
     */
    private class CategoryAdapter(
        val categories: MutableList<ProductCategory>,
        val onCategoryClick: (ProductCategory) -> Unit
    ) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        /**
         * Reports every old row as removed and every new row as inserted. For example, 3 old and 5
         * new categories give a removal of range 0 to 3 and an insertion of range 0 to 5. The list
         * passed in must not be categories itself, because clear() would empty it before it is
         * copied.
         */
        fun replaceCategories(list: List<ProductCategory>) {
            val current = categories.size

            categories.clear()
            notifyItemRangeRemoved(0, current)

            categories.addAll(list)
            notifyItemRangeInserted(0, categories.size)
        }

        override fun getItemCount(): Int {
            return categories.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_offline_category_item, parent, false))
        }

        /**
         * A LastDownloaded that is null or not positive shows the "not downloaded" text instead of
         * a formatted time.
         */
        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categories.get(position)

            holder.titleView.text = category.title
            holder.imageView.loadImage(category.imageFile ?: "")
            holder.productCountView.text = "${category.ProductCount} Products"
            if ((category.LastDownloaded ?: 0) > 0) {
                holder.lastDownloadView.text = "Last Downloaded on: "+ DateTime(category.LastDownloaded!!).toString("dd/MM/yyyy 'at' hh:mm a")
            } else {
                holder.lastDownloadView.text = "Not Downloaded yet!"
            }
        }

        /**
         * Declared inner so the click handler can read the adapter's categories and
         * onCategoryClick. Only the update view is clickable, not the whole row.
         */
        inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: AppCompatImageView = itemView.findViewById(R.id.ivImage)
            val titleView: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            val updateView: AppCompatTextView = itemView.findViewById(R.id.tvUpdate)
            val productCountView: AppCompatTextView = itemView.findViewById(R.id.tvProductCount)
            val lastDownloadView: AppCompatTextView = itemView.findViewById(R.id.tvLastDownload)

            init {
                updateView.setOnClickListener {
                    // Skips clicks on a row whose position is not known at the moment, such as
                    // during a removal.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onCategoryClick(categories.get(adapterPosition))
                }
            }
        }
    }

    /**
     * Error handler shared by loadOrderHistory that only prints the stack trace.
     */
    private object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Used for the OK button of the download notice; it just closes the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
