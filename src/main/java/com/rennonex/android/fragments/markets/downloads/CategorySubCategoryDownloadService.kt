/*
 * Downloads the image of each category and sub-category passed to the service, one request at a
 * time, then saves all the records to the local database. Each request's completion or failure
 * callback starts the next step, so the two index fields carry the position through the list
 * between callbacks. The order is: category image, then that category's sub-category images in
 * order, then the next category. Once the last category is done, the records are inserted on an IO
 * thread, after which the notification is removed and the service stops itself.
 */
package com.rennonex.android.fragments.markets.downloads

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.rennonex.android.downloads.AppDatabase
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductSubCategory
import com.rennonex.android.utils.Logger
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import com.twentyplov.markets.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Callable

class CategorySubCategoryDownloadService : IntentService("CategorySubCategoryDownloadService") {
    private var database: AppDatabase? = null
    private var downloadManager: ThinDownloadManager? = null
    /**
     * Position in categories of the next category to start. It is advanced as soon as a category
     * image finishes, before that category's sub-categories are fetched.
     */
    private var categoryIndex = 0
    /**
     * Position within the current category's subCategoryRecords. It is reset to 0 whenever a
     * category image finishes.
     */
    private var subCategoryIndex = 0
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Stays on the category whose image last finished until downloadNextCategory replaces it, so
     * sub-category lookups use the right parent.
     */
    private var currentCategory: ProductCategory? = null
    private var currentSubCategory: ProductSubCategory? = null
    private val logTag = "CategorySubCategoryDownloadService"
    private var categories: List<ProductCategory> = arrayListOf()
    /**
     * Holds the database insert subscription.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // The download manager and database are created once per service instance and shared by
        // every queued request.
        downloadManager = ThinDownloadManager()
        database = AppDatabase.getInstance(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        Logger.d("CategorySubCategoryDownloadService", "onHandleIntent")
    }

    /**
     * Starts the chain directly from the intent that carries the category list. Calls without
     * extras only log.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(logTag, "onStartCommand")
        if (null != intent && null != intent.extras) {
            Logger.d(logTag, "Download manager started")
            // The extra is expected to be an ArrayList of ProductCategory stored under
            // downloadContentKey.
            categories = intent.getSerializableExtra(downloadContentKey) as ArrayList<ProductCategory>
            val categoriesSize = categories.size
            prepareDownloads()
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent if it
        // is killed.
        return START_NOT_STICKY
    }

    //region Functions
    private fun downloadCategoryImage() {
        val productURL = ""
        // A null current category gives the file name category_.png.
        val productDownloadFile = categoryImageFile(currentCategory?.let { it.sPCategoryId.toString() } ?: "")
        // The local path is stored before the request is queued, so the record holds it whether or
        // not the download completes.
        currentCategory?.imageFileLocal = productDownloadFile.absolutePath ?: ""
        val productImageUrl = Uri.parse(currentCategory?.imageFile ?: productURL)
        val productFileOutputUri = Uri.parse(productDownloadFile.absolutePath)
        val request = DownloadRequest(productImageUrl)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(productFileOutputUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this)
                .setStatusListener(object : DownloadStatusListenerV1 {
                    override fun onDownloadComplete(request: DownloadRequest) {
                        Logger.d(logTag, "Download complete category ${currentCategory?.title}")
                        // Success and failure both advance the same way, so one bad image does not
                        // stall the chain.
                        categoryIndex += 1
                        subCategoryIndex = 0
                        triggerSubCategories()
                    }

                    override fun onDownloadFailed(request: DownloadRequest, errorCode: Int, errorMessage: String) {
                        categoryIndex += 1
                        subCategoryIndex = 0
                        triggerSubCategories()
                        Logger.d(logTag, "Error  Category :$errorCode, message : $errorMessage")
                    }

                    override fun onProgress(request: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progress: Int) {

                    }
                })
        downloadManager?.add(request)
        Logger.d(logTag, "Download category ${currentCategory?.title}")
    }

    /**
     * Decides the next step after any image finishes. For a category with 2 sub-categories,
     * indexes 0 and 1 are downloaded, and at index 2 the count matches and the next category
     * starts.
     */
    private fun triggerSubCategories() {
        val count = currentCategory?.subCategoryRecords?.count()

        // A category with null subCategoryRecords has a null count and moves straight to the next
        // category.
        if (null != currentCategory && (null == count || count == subCategoryIndex)) {
            downloadNextCategory()
            return
        }

        // subCategoryIndex is always below count here, because equality was handled above.
        currentSubCategory = currentCategory?.subCategoryRecords?.get(subCategoryIndex)
        downloadSubCategoryImage()
    }

    private fun downloadSubCategoryImage() {
        val productURL = ""
        val productDownloadFile = subCategoryImageFile(currentSubCategory?.let { it.sPSubCategoryId.toString() } ?: "")
        // Same as for categories: the path is recorded before the download runs.
        currentSubCategory?.imageFileLocal = productDownloadFile.absolutePath ?: ""
        val productImageUrl = Uri.parse(currentSubCategory?.imageFile ?: productURL)
        val productFileOutputUri = Uri.parse(productDownloadFile.absolutePath)
        val request = DownloadRequest(productImageUrl)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(productFileOutputUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this)
                .setStatusListener(object : DownloadStatusListenerV1 {
                    override fun onDownloadComplete(request: DownloadRequest) {
                        Logger.d(logTag, "Download complete subcategory ${currentSubCategory?.title}")
                        // Moves to the next sibling, or back to downloadNextCategory once the list
                        // is exhausted.
                        subCategoryIndex += 1
                        triggerSubCategories()
                    }

                    override fun onDownloadFailed(request: DownloadRequest, errorCode: Int, errorMessage: String) {
                        subCategoryIndex += 1
                        triggerSubCategories()
                        Logger.d(logTag, "Error  SubCategory :$errorCode, message : $errorMessage")
                    }

                    override fun onProgress(request: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progress: Int) {

                    }
                })
        downloadManager?.add(request)
        Logger.d(logTag, "Download subcategory ${currentSubCategory?.title}")
    }

    private fun cancelNotification() {
        // Uses the same id, 1, as updateNotification, so it removes that notification.
        notificationManager?.cancel(1)
    }

    private fun prepareDownloads() {
        updateNotification()

        // Copies each category's sPCategoryId onto its sub-categories so the rows inserted later
        // carry their parent id. This must run before insertIntoDatabase.
        categories.forEach {
            it?.subCategoryRecords?.forEach { subCategory ->
                subCategory.sPCategoryId = it?.sPCategoryId
            }
        }


        // With an empty category list this goes straight to the database insert.
        downloadNextCategory()
    }

    private fun insertIntoDatabase() {
        Logger.d(logTag, "DB insert started")
        // The inserts run on the IO scheduler and the result is handled on the main thread.
        compositeDisposable.add(Observable.fromCallable(Callable {
            categories.forEach {
                // Sub-categories are inserted category by category, before the categories
                // themselves. A null subCategoryRecords inserts an empty list.
                database?.marketAppDao()?.insertProductSubCategories(it.subCategoryRecords
                        ?: emptyList())
            }
            database?.marketAppDao()?.insertProductCategories(categories)
            true
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> {
            Logger.d(logTag, "DB insert success")
            cancelNotification()
            // The service stops only after a successful insert. On error, ErrorPrinter just prints
            // the stack trace.
            stopSelf()
        }, ErrorPrinter))
    }

    private fun updateNotification() {
        // The builder and channel are set up only on the first call. Later calls just re-post
        // notification 1.
        if (notificationManager == null) {
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationBuilder = NotificationCompat.Builder(this, getString(R.string.app_name_download))
            notificationBuilder!!.setContentTitle(getString(R.string.app_name))
            notificationBuilder!!.setContentText("Updating the offline data")
            notificationBuilder!!.setSmallIcon(R.mipmap.ic_launcher)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O on. The channel id is the same
            // string passed to the builder above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Here we are creating the channel. The title of the channel and its importance (how much it will interrupt the user) need to be visible to the user.
                val channelTitle = getString(R.string.app_name)
                notificationManager.createNotificationChannel(NotificationChannel(getString(R.string.app_name_download), channelTitle, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
        notificationManager?.notify(1, notificationBuilder!!.build())
    }

    private fun downloadNextCategory() {
        // Equality means every category, with its sub-categories, has been processed.
        if (categories.count() == categoryIndex) {
            insertIntoDatabase()
            return
        }

        currentCategory = categories[categoryIndex]
        downloadCategoryImage()
    }
    //endregion

    //region Helpers
    private fun categoryImageFile(pPid: String): File {
        val folderName = "Images"
        // Resolves to filesDir/<app_name_download>/Images. mkdirs creates any missing directories
        // and does nothing if they already exist.
        val rootDir = File(filesDir, File.separator + resources.getString(R.string.app_name_download) + File.separator + folderName)
        rootDir.mkdirs()
        val PFileName = "category_" + pPid + ".png"
        val products = File(rootDir, PFileName)
        // createNewFile makes an empty file only if none exists, so an earlier image at this path
        // is left in place until the download overwrites it.
        products.createNewFile()
        return products
    }

    private fun subCategoryImageFile(pSfid: String): File {
        val folderName = "Images"
        val rootDir = File(filesDir, File.separator + resources.getString(R.string.app_name_download) + File.separator + folderName)
        rootDir.mkdirs()
        val SFileName = "subcategory_" + pSfid + ".png"
        val products = File(rootDir, SFileName)
        products.createNewFile()
        return products
    }
    //endregion

    //region Nested Classes
    object ErrorPrinter : Consumer<Throwable> {
        /**
         * Used as the error handler of the database insert subscription.
         */
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }
    //endregion

    companion object {
        /**
         * Intent extra key that onStartCommand reads the category list from.
         */
        val downloadContentKey = "download_content"
    }
}
