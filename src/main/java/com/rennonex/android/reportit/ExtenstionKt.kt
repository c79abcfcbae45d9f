/*
 * Extension helpers shared across screens: they draw QR codes into image views, load pictures
 * through the app's Glide module, map file extensions to a file type or MIME type, open a stored
 * file in another app, reformat date strings, check connectivity and location settings, and show
 * dialogs, toasts, snackbars and email or share choosers. Most functions stand alone. openFile
 * chains getExtensiton and then getMimeType on the file's path to set the intent type.
 * isNetworkAvailableWithDialog calls showInternetConnectionDialog, whose Ok button finishes the
 * activity.
 */
package com.rennonex.android.reportit

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.rennonex.android.constants.AppConstant.FileType
import com.rennonex.android.reportit.glide.GlideApp
import com.twentyplov.markets.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import qrcode.generator.android.lib.bitmap.QrGenerator
import timber.log.Timber

/**
 * Builds a QR bitmap of width 300 with margin 2, black on white, at the highest error-correction
 * level H, and sets it on this view.
 */
fun ImageView.generateQrImage(qrcode: String){
    val bmapgen = QrGenerator.Builder()
    bmapgen.qrString = qrcode
    bmapgen.width = 300
    bmapgen.margin = 2
    bmapgen.qrColor = Color.BLACK
    bmapgen.bgrColor = Color.WHITE
    bmapgen.qrlevel = ErrorCorrectionLevel.H
    this.setImageBitmap(bmapgen.bitmap)
}
/**
 * Reads the ANDROID_ID secure setting through this activity's content resolver.
 */
fun Activity.getAndroidId(): String {
    return Settings.Secure.getString(contentResolver,Settings.Secure.ANDROID_ID)
}

/**
 * Fills a fresh DisplayMetrics from the window manager's default display and returns it.
 */
fun Activity.getDisplayMetrics(): DisplayMetrics {
    var display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics
}

/**
 * The receiver string is never read; only path matters. Returns the suffix from the last dot, dot
 * included, so "docs/a.b.pdf" gives ".pdf", and an empty or dotless path gives "".
 */
fun String.getExtensiton(path: String): String {
    var filenameArray = ""
    if (path.isNotEmpty() && path.contains(".")) {
        filenameArray = path.substring(path.lastIndexOf("."))
    }
    return filenameArray
}

/**
 * The receiver is ignored. Matching is exact and case-sensitive, with the leading dot, so ".PDF"
 * or "pdf" both fall to UNKNOWN.
 */
fun String.getFiletype(extension: String):FileType{

    return if(extension == ".pdf"){
        FileType.PDF
    }else if(extension == ".png"||extension == ".jpg"||extension == ".jpeg"){
        FileType.IMAGE
    }else if(extension == ".doc"||extension == ".docx"){
        FileType.WORD
    }else if(extension == ".mp3"){
        FileType.AUDIO
    }else{
        FileType.UNKNOWN
    }
}

/**
 * Loads any model Glide accepts, center-cropped, showing the placeholder (by default the launcher
 * icon) while the request runs.
 */
fun ImageView.loadImage(url: Any?,placeHolder:Int = R.mipmap.ic_launcher) {
    GlideApp.with(this)
            .load(url)
            .centerCrop()
            .placeholder(placeHolder)
            .into(this)
}

/**
 * Same request as loadImage, but with a circle crop instead of a center crop.
 */
fun ImageView.loadRoundImage(url: Any?,placeHolder:Int = R.mipmap.ic_launcher) {
    GlideApp.with(this)
            .load(url)
            .circleCrop()
            .placeholder(placeHolder)
            .into(this)
}

/**
 * Uses Glide's defaults: no explicit crop transformation and no placeholder.
 */
fun ImageView.loadImageWithoutPlaceholder(url: Any?) {
    GlideApp.with(this)
            .load(url)
            .into(this)
}



/**
 * A String argument resolves to this overload rather than the Any? one; both apply a center crop
 * and a placeholder.
 */
fun ImageView.loadImage(url: String,placeHolder:Int = R.mipmap.ic_launcher) {
    GlideApp.with(this)
            .load(url)
            .centerCrop()
            .placeholder(placeHolder)
            .into(this)
}

/**
 * Hides the soft keyboard using the window token of the currently focused view. When nothing has
 * focus, a null token is passed.
 */
fun Activity.hideKeyBoard() {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val focus= currentFocus
    inputManager.hideSoftInputFromWindow(focus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun FragmentActivity.showQr(qrcode:String){
}

fun String.getMimeType(extension: String):String{
    return if(extension == ".pdf"){
        "application/pdf"
    }else if(extension == ".png"||extension == ".jpg"||extension == ".jpeg"){
        "image/*"
    }else if(extension == ".doc"){
       "application/msword"
    }else if(extension == ".docx"){
       "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    }else if(extension == ".mp3"){
        "audio/*"
    }else{
        "*/*"
    }

}

fun Activity.openFile(notificationFileName:String){
    val intent = Intent(Intent.ACTION_VIEW)
    var file: File? = null
    lateinit var path: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // mkdir creates the directory when it is absent; its false result when the directory
        // already exists is ignored.
        file = File(this.filesDir , "external_files")
        file.mkdir()
        file = File(file, notificationFileName)
        Timber.d("File isExist : ${file.exists()} ," +
                "filepath : ${file.absolutePath}")
        // FileProvider throws IllegalArgumentException if this path is not covered by the
        // provider's configured paths.
        path = FileProvider.getUriForFile(this, this.packageName + ".provider", file)
        intent.setDataAndType(path, file.absolutePath.getMimeType(file.absolutePath.getExtensiton(file.absolutePath)))
        // Each activity that can handle ACTION_VIEW gets read access to the content URI,
        // so viewers can open it even when the flag on the intent is not honoured.
        val resInfoList = this.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            this.grantUriPermission(packageName, path, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    } else {
        file = File(File(this.filesDir, "external_files"), notificationFileName)
        path = Uri.fromFile(file)
    }

    // Set on both branches so the chosen viewer receives read access along with the intent.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The type comes from the file name, e.g. "report.pdf" → ".pdf" → "application/pdf".
    intent.setDataAndType(path, file!!.absolutePath.getMimeType(file.absolutePath.getExtensiton(file.absolutePath)))

    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
/**
 * Parses text in "yyyy-MM-dd hh:mm:ss" form and returns only the day, month and year as
 * "dd/MM/yyyy". parse throws ParseException on text that does not match, and nothing here catches
 * it.
 */
fun String.getShowDate(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.getDefault())
    val outputFormat = SimpleDateFormat("dd/MM/yyyy",Locale.getDefault())
    val date = inputFormat.parse(this)
    val outputText = outputFormat.format(date)
    println("Converted date is : $outputText")
    return outputText
}


/**
 * The same conversion for input that has only a date and no time part.
 */
fun String.getShowDate2(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
    val outputFormat = SimpleDateFormat("dd/MM/yyyy",Locale.getDefault())
    val date = inputFormat.parse(this)
    val outputText = outputFormat.format(date)
    println("Converted date is : $outputText")
    return outputText
}

/**
 * The receiver is unused; serverdate is parsed as a 24-hour time. The output shows day,
 * abbreviated month name, year and 12-hour time with an AM/PM marker, in the default locale.
 */
fun String.getShowDateTime(serverdate: String): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault())
    val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm aa",Locale.getDefault())
    val date = inputFormat.parse(serverdate)
    val outputText = outputFormat.format(date)
    println("Converted date is : $outputText")
    return outputText
}
/**
 * Returns true only when there is an active network and it reports itself connected; no active
 * network gives false.
 */
fun Activity.isNetworkAvailable(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var isConnected = false
    if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected)
        isConnected = true
    return isConnected
}

/**
 * Runs the same check as isNetworkAvailable. When offline, it also shows the no-connection dialog
 * and returns false at once, without waiting for the user.
 */
fun Activity.isNetworkAvailableWithDialog(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var isConnected = false
    if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected)
        isConnected = true
    if(!isConnected){
        showInternetConnectionDialog(this)
   }
    return isConnected
}

/**
 * On KitKat and above, any location mode other than off counts as enabled, and a missing setting
 * is logged and falls through to false. Older versions count location as on when the list of
 * allowed providers is non-empty.
 */
fun Activity.isLocationEnable(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {
            return Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) !== Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    } else {
        val LOCATION_PROVIDERS_ALLOWED = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
        return !TextUtils.isEmpty(LOCATION_PROVIDERS_ALLOWED)
    }

    return false
}


/**
 * The title is always the app name. A button is added only when its text is non-null and
 * non-empty, so with the defaults the dialog has no buttons. Listeners are optional, and a null
 * listener still lets the button close the dialog.
 */
fun Context.showDialog(message: String, positiveText: String? = "", positiveListener: DialogInterface.OnClickListener? = null, negativeText: String? = "", negativeListener: DialogInterface.OnClickListener? = null) {
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setTitle(this.getString(R.string.app_name))
    alertDialog.setMessage(message)

    if (positiveText != null && positiveText.isNotEmpty()) {
        alertDialog.setPositiveButton(positiveText) { dialog, button ->
            positiveListener?.onClick(dialog, button)
        }
    }
    if (negativeText != null && negativeText.isNotEmpty()) {
        alertDialog.setNegativeButton(negativeText) { dialog, button ->
            negativeListener?.onClick(dialog, button)
        }
    }

    val dialog = alertDialog.create()
    dialog.show()
}

/**
 * Same as the other showDialog, but the caller supplies the title.
 */
fun Context.showDialog(title: String, message: String, positiveText: String? = "", positiveListener: DialogInterface.OnClickListener? = null, negativeText: String? = "", negativeListener: DialogInterface.OnClickListener? = null) {
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setTitle(title)
    alertDialog.setMessage(message)

    if (positiveText != null && positiveText.isNotEmpty()) {
        alertDialog.setPositiveButton(positiveText) { dialog, button ->
            positiveListener?.onClick(dialog, button)
        }
    }
    if (negativeText != null && negativeText.isNotEmpty()) {
        alertDialog.setNegativeButton(negativeText) { dialog, button ->
            negativeListener?.onClick(dialog, button)
        }
    }

    val dialog = alertDialog.create()
    dialog.show()
}

/**
 * The receiver is unused. b must be an Activity, because the Ok handler casts it and finishes it.
 */
fun Context.showInternetConnectionDialog(b:Context){
    // The dialog needs the activity's window token, not the application context
    val alertDialog = AlertDialog.Builder(b)
    alertDialog.setTitle("No Internet Connection")
    alertDialog.setMessage("You need to have Mobile Data or Wifi to use this app, please check your connection and try again.")
    alertDialog.setPositiveButton("Ok"){dialog,which ->
        (b as Activity).finish()
    }
    val dialog = alertDialog.create()
    dialog.show()
}

fun Activity.showToast(strMessage:String){
    val toast = Toast.makeText(this,strMessage,Toast.LENGTH_LONG)
    toast.show()
}

/**
 * The snackbar attaches to the root of the window's decor view. Snackbar hides the action button
 * when the action text is empty, which is the default.
 */
fun Activity.showSnackBar(view: View? = null, strMessage:String, strActionMessage:String = "", listener: View.OnClickListener = View.OnClickListener { }){
    val rootView = this.window.decorView
    val snackbar = Snackbar.make(rootView.rootView, strMessage, Snackbar.LENGTH_LONG)
            .setAction(if (strActionMessage.length > 0)strActionMessage else "", listener)
    snackbar.show()
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space; gone() below releases it.
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}


/**
 * The bare "mailto:" URI limits handlers to email apps. The address goes in EXTRA_EMAIL as a
 * one-element array, and a chooser is always shown.
 */
fun Activity.sendEmail(email: String) {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:")
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    startActivity(Intent.createChooser(intent, "Email via..."))
}

/**
 * Shares plain text, with description as the body and title in EXTRA_TITLE, through a chooser
 * titled "Share using".
 */
fun Context.shareContent(title: String, description: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, description)
    shareIntent.putExtra(Intent.EXTRA_TITLE, title)
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(shareIntent, "Share using"))
}
