/*
 * Builds an offline copy of the customer's order history. It reads the orders already stored in
 * the local database, fetches the history from the market API, and then works through the fetched
 * list one order at a time. For each order not yet stored, it downloads the collection-center
 * thumbnail and then the customer photo into app-private files. After the last order, it inserts
 * the whole list into the database and leaves the screen. Download callbacks drive the walk,
 * sharing currentIndex, currentOrder and orderList, so only one order is in flight at a time. The
 * inner adapter lists pending orders and marks the current one with a spinner.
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
import com.google.gson.Gson
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.invisible
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import com.twentyplov.markets.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.io.File

class DownloadOrderListFragment : CustomerCurrencyFragment() {

    /**
     * Starts empty in setupRecyclerView and is filled from the API response; its rows shrink as
     * orders finish their image steps.
     */
    private var adapter: DownloadAdapter? = null
    private val logTag = "DownloadOrderListFragment"
    /**
     * Orders fetched from the API, walked in order by currentIndex; the full list, including
     * orders skipped as already stored, is what gets saved at the end.
     */
    private var orderList: List<OrderItem> = mutableListOf()
    /**
     * Created in init and released in onDestroyView; every use goes through ?. so calls made after
     * release do nothing.
     */
    private var downloadManager: ThinDownloadManager? = null
    /**
     * Order whose images are being fetched; the adapter uses it both to find the row to remove and
     * to choose which row shows a spinner.
     */
    private var currentOrder: OrderItem? = null
    /**
     * Position of currentOrder in orderList; reaching orderList.size ends the walk and triggers
     * the save.
     */
    private var currentIndex = 0
    /**
     * Filled on an io thread before the history request starts, and used only to skip orders whose
     * sPOrderId is already stored.
     */
    private var downloadedOrders: List<OrderItem> = listOf()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because setupRecyclerView calls requireView, which needs the view created in
        // onCreateView to exist.
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_o_download_product_list, container, false)
    }

    private fun init() {
        val productCategory: ProductCategory? =
            if (arguments?.containsKey(ProductCategory::class.java.simpleName) == true) {
                @Suppress("DEPRECATION")
                arguments?.getParcelable(ProductCategory::class.java.simpleName)
            } else {
                null
            }
        downloadManager = ThinDownloadManager()
        setupRecyclerView()
        // Starts the chain: stored orders first, then the API history, then the per-order
        // downloads.
        loadDownloadedOrders()
    }

    override fun onDestroyView() {
        // Clearing the field turns later add calls into no-ops through ?., and the view checks in
        // the callbacks stop the chain once the view is gone.
        downloadManager?.release()
        downloadManager = null
        super.onDestroyView()
    }

    private fun loadOrderHistory() {
        showProgress()
        val cityId = customerInfo2?.cityId
        val currencyId = currency?.currencyId
        val marketApiService =
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        compositeDisposable.add(marketApiService.orderHistory(
            "sp_order-history",
            "",
            "",
            "",
            customerInfo2?.token.toString(),
            Utils.getDeviceToken(activity),
            "1"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rs ->
                hideProgress()
                // The response may arrive after the user has left; without a view there is nothing
                // to update, so the order walk never starts.
                view?.let {
                    handleOrderList(rs)
                }
            }, {
                it.printStackTrace()
                // A failed history request ends the screen with a toast, and nothing is saved.
                view?.let {
                    hideProgress()
                    Toast.makeText(
                        activity!!,
                        getString(R.string.download_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity?.onBackPressed()
                }
            })
        )
    }

    private fun loadDownloadedOrders() {
        // The query runs on an io thread, and the field is set inside the callable so
        // selectNextOrder can read it later. doOnTerminate fires after both success and error, so
        // the history request always follows the local read, even when it fails. The emitted list
        // itself is ignored and errors are only logged.
        compositeDisposable.add(Observable.fromCallable {
            // A missing database or DAO gives an empty list, so every fetched order will be
            // downloaded.
            downloadedOrders = database?.marketAppDao()?.getDownloadedOrders() ?: emptyList()
            downloadedOrders
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { loadOrderHistory() }
            .subscribe(EmptyOrderListConsumer, ErrorLogConsumer)
        )
    }

    private fun saveOrdersToDatabase() {
        compositeDisposable.add(Observable.fromCallable {
            // Inserts every fetched order, including ones already stored, after the download steps
            // have filled in their image paths.
            database?.marketAppDao()?.insertOrderList(orderList)
            // Emits a constant so the stream always has a non-null item; RxJava 2 treats a null
            // from fromCallable as an error, and the DAO call through ?. can yield null.
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success and failure both end the screen; only the toast text differs.
                Toast.makeText(
                    activity!!,
                    getString(R.string.download_completed),
                    Toast.LENGTH_SHORT
                ).show()
                activity?.onBackPressed()
            }, {
                it.printStackTrace()
                Toast.makeText(
                    activity!!,
                    getString(R.string.download_failed),
                    Toast.LENGTH_SHORT
                ).show()
                activity?.onBackPressed()
            })
        )
    }


    private fun setupRecyclerView() {
        adapter = DownloadAdapter(mutableListOf())
        // The adapter starts empty; handleOrderList fills it once the history arrives.
        val rvProductDownloadList = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        rvProductDownloadList.adapter = adapter
        rvProductDownloadList.addItemDecoration(
            DividerItemDecoration(
                activity!!,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Advances the walk: it saves when the index reaches the end, skips orders already stored, or
     * starts the image downloads for the next order. Skips recurse, so with three orders where the
     * first two are stored, the index goes 0, 1, 2 and the third order's downloads start.
     */
    private fun selectNextOrder() {
        // Also hit at once for an empty order list, so an empty history still saves and shows the
        // completed toast. A callback that arrives after the screen was left ends the chain here.
        if (view == null) return
        if (orderList.size == currentIndex) {
            saveOrdersToDatabase()
            return
        }
        currentOrder = orderList[currentIndex]
        // Matches by sPOrderId only; a skipped order's row stays in the adapter, since only the
        // image steps remove rows.
        if (downloadedOrders.any { order -> order.sPOrderId == currentOrder?.sPOrderId }) {
            Logger.d("Offline", "Order Already downloaded")
            currentIndex++
            selectNextOrder()
        } else {
            downloadCollectionCenterImage()
        }
    }

    /**
     * Second image step for currentOrder. Each branch advances currentIndex once and calls
     * selectNextOrder, so every order moves the walk forward exactly once.
     */
    private fun downloadCustomerImage() {
        // Stops the chain when a callback arrives after the view is gone.
        if (view == null) return
        // A missing customer id gives the file name customer_.png.
        val file = customerImageFile(currentOrder?.customerRecord?.customerId?.toString() ?: "")
        // The path is stored before checking for a photo, so an order without a photo still points
        // at the empty file created by customerImageFile.
        currentOrder?.customerRecordImage = file.absolutePath
        val photo = currentOrder?.customerRecord?.photo
        if (!photo.isNullOrEmpty()) {
            val downloadUri = Uri.parse(currentOrder?.customerRecord?.photo ?: "")
            val destinationUri = Uri.parse(file.absolutePath)
            val downloadRequest = DownloadRequest(downloadUri)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this)
                .setStatusListener(object : DownloadStatusListenerV1 {
                    override fun onDownloadComplete(request: DownloadRequest) {
                        Logger.d(
                            logTag,
                            "Download Product category " + currentOrder?.sPOrderId
                        )
                        // Removal looks up currentOrder, not currentIndex, so it must run before
                        // selectNextOrder replaces currentOrder.
                        adapter?.removeCurrentItem()
                        currentIndex++
                        selectNextOrder()
                    }

                    override fun onDownloadFailed(
                        request: DownloadRequest, errorCode: Int, errorMessage: String?
                    ) {
                        // A failed photo advances the walk without removing the row; the stored
                        // path still names the empty file.
                        currentIndex++
                        selectNextOrder()
                        Logger.d(logTag, "Error  Product :" + errorCode + ", message : " + errorMessage)
                    }

                    override fun onProgress(
                        request: DownloadRequest,
                        totalBytes: Long,
                        downloadedBytes: Long,
                        progress: Int
                    ) {

                    }
                })
            downloadManager?.add(downloadRequest)
            Logger.d(logTag, "Download Product ${currentOrder?.sPOrderId}")
        } else {
            // With no photo URL the order counts as done: its row is removed and the walk
            // continues. Because the removal looks up currentOrder, bumping the index first does
            // not change which row goes.
            currentIndex++
            adapter?.removeCurrentItem()
            selectNextOrder()
        }
    }


    /**
     * First image step for currentOrder. It is always followed by downloadCustomerImage, whether
     * the thumbnail downloads, fails or is absent, so a missing thumbnail never blocks the order.
     */
    private fun downloadCollectionCenterImage() {
        val file =
            collectionCenterImageFile(currentOrder?.collectionCenterItem?.profileId?.toString() ?: "")
        // Set to the new file's path even when there is no thumbnail to fetch.
        currentOrder?.collectionCenterImage = file.absolutePath
        val thumbFileName = currentOrder?.collectionCenterItem?.thumbFileName
        if (!thumbFileName.isNullOrEmpty()) {
            val downloadUri = Uri.parse(currentOrder?.collectionCenterItem?.thumbFileName ?: "")
            val destinationUri = Uri.parse(file.absolutePath)
            val downloadRequest = DownloadRequest(downloadUri)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this)
                .setStatusListener(object : DownloadStatusListenerV1 {
                    override fun onDownloadComplete(request: DownloadRequest) {
                        downloadCustomerImage()
                        Logger.d(logTag, "Download Order ${currentOrder?.sPOrderId}")
                    }

                    override fun onDownloadFailed(
                        request: DownloadRequest, errorCode: Int, errorMessage: String?
                    ) {
                        downloadCustomerImage()
                        Logger.d(logTag, "Error Order :" + errorCode + ", message : " + errorMessage)
                    }

                    override fun onProgress(
                        request: DownloadRequest,
                        totalBytes: Long,
                        downloadedBytes: Long,
                        progress: Int
                    ) {

                    }
                })
            downloadManager?.add(downloadRequest)
            // Rebinds all rows so the spinner moves to the order whose download was just queued.
            adapter?.refresh()
            Logger.d(logTag, "Download Order ${currentOrder?.sPOrderId}")
        } else {
            downloadCustomerImage()
        }
    }

    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }
    /**
     * A null response or record gives an empty list, which makes selectNextOrder save at once.
     */
    private fun handleOrderList(rs: OrderListRS?) {
        val record = rs?.record ?: listOf()
        orderList = record
        adapter?.setItems(record)
        Logger.d(logTag, "Order list found : ${orderList.size}")
        // Each nested record is also kept as a JSON string, and the image paths are reset to
        // empty, so only the download steps fill those paths in; LastDownloaded gets the current
        // time in milliseconds.
        for (item in orderList) {
            item.OnlyStatus = item.statusRecord?.title ?: ""
            item.statusRecordString = Gson().toJson(item.statusRecord)
            item.productRecordsString = Gson().toJson(item.productRecords)
            item.competitorRecordString = Gson().toJson(item.competitorRecord)
            item.collectionCenterItemString = Gson().toJson(item.collectionCenterItem)
            item.collectionCenterImage = ""
            item.paymentGatewayRecordString = Gson().toJson(item.paymentGatewayRecord)
            item.customerRecordImage = ""
            item.customerRecordString = Gson().toJson(item.customerRecord)
            item.orderCurrencyString = Gson().toJson(item.orderCurrency)
            item.deliveryLocationRecordString = Gson().toJson(item.deliveryLocationRecord)
            item.pickupDeliveryContactItemString = Gson().toJson(item.pickupDeliveryContactItem)
            item.LastDownloaded = DateTime.now().millis
        }
        // Starts the walk at currentIndex, which is 0 on a fresh fragment.
        selectNextOrder()
    }

    /**
     * Puts customer photos in an Images folder inside a folder named by app_name_download under
     * the app's files directory, for example customer_42.png for id 42. mkdirs does nothing if the
     * folder exists, and createNewFile leaves an existing file alone, so a re-run reuses the same
     * file.
     */
    private fun customerImageFile(id: String): File {
        val path = File(activity?.filesDir, File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images")
        path.mkdirs()
        val file = File(path, "customer_$id.png")
        file.createNewFile()
        return file
    }

    /**
     * Same folder as customerImageFile but with the collectioncenter_ prefix, so the two image
     * kinds for one id never share a file.
     */
    private fun collectionCenterImageFile(id: String): File {
        val path = File(activity?.filesDir, File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images")
        path.mkdirs()
        val file = File(path, "collectioncenter_$id.png")
        file.createNewFile()
        return file
    }

    /**
     * Shows orders still waiting for their images; it reads currentOrder from the enclosing
     * fragment, which is why it is an inner class.
     */
    inner class DownloadAdapter(private val items: MutableList<OrderItem>) :
        RecyclerView.Adapter<DownloadAdapter.DownloadItemViewHolder>() {

        inner class DownloadItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView = itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progress)
        }

        /**
         * Finds the row by equality with currentOrder, so it must be called while currentOrder is
         * still the order just finished.
         */
        fun removeCurrentItem() {
            val position = items.indexOf(currentOrder)
            items.removeAt(position)
            notifyItemRemoved(position)
        }

        fun refresh() {
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_downloading_progress_item, parent, false)
            return DownloadItemViewHolder(view)
        }

        /**
         * Announces removal of the old rows before inserting the new ones, so the RecyclerView's
         * item counts match at each step.
         */
        fun setItems(items: List<OrderItem>) {
            val size = this.items.size
            this.items.clear()
            notifyItemRangeRemoved(0, size)
            this.items.addAll(items)
            notifyItemRangeInserted(0, this.items.size)
        }

        override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {
            val dataItem = items[position]
            holder.titleView.text = "Order Ref. Code : ${dataItem.referenceCode}"
            // Compares the string forms of the two ids, so only the row for currentOrder shows its
            // spinner.
            if (currentOrder?.sPOrderId.toString() == dataItem.sPOrderId.toString()) {
                holder.progressBar.visible()
            } else {
                holder.progressBar.invisible()
            }
        }
    }
}
