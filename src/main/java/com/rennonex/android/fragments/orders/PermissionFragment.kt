/*
 * Form for adding or editing a delivery or pickup contact, sent as one multipart request with a
 * photo. Tapping the state or city field sends a lookup through ApiManager with this fragment as
 * listener; onSuccess parses the reply according to requestType and opens a searchable dialog,
 * whose pick action_dialog stores in selectedState or selectedCity. Camera or gallery results
 * reach processPickedImages, which copies them into app storage and leaves photoPath on the last
 * copy. submitForm checks the fields and photoPath, then posts the form, and ContactAddedCallback
 * handles the reply.
 */
package com.rennonex.android.fragments.orders

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import com.google.gson.GsonBuilder
import com.rennonex.android.ViewIds
import com.rennonex.android.communication.CommunicationManagerNew
import com.rennonex.android.communication.WebServiceError
import com.rennonex.android.controller.ApiManager
import com.rennonex.android.controller.CustomRequestBodyBuilder
import com.rennonex.android.model.IModel
import com.rennonex.android.model.NoParsing
import com.rennonex.android.model.ParseSearchCity
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.model.ParseSearchState
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.MediaFile
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import permissions.dispatcher.PermissionRequest
import timber.log.Timber

/**
 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell a
 * camera result from a gallery result.
 */
private const val REQUEST_TAKE_PHOTO = 1
private const val REQUEST_OPEN_GALLERY = 2

open class PermissionFragment : CustomerCurrencyFragment(), CommunicationManagerNew.CommunicationListnerNew<IModel?> {

    /**
     * Current selection: init seeds the default country, edit mode replaces it from the contact
     * item, and action_dialog writes it. submitForm sends their ids only when non-empty.
     */
    private var selectedCountry: ParseSearchCountry? = null
    private var selectedState: ParseSearchState? = null
    private var selectedCity: ParseSearchCity? = null
    /**
     * Set only when the arguments carry a contact item; its presence makes submitForm add the
     * DPPeopleId part.
     */
    private var contactItem: PickupDeliveryContactItem? = null

    /**
     * Where the camera writes its photo; lateinit and assigned only in openCamera, so
     * onSaveInstanceState saves it only once initialized.
     */
    lateinit var photoUri: Uri

    /**
     * Id given to each MediaFile, incremented per file and never reset, so ids stay distinct for
     * this fragment instance even though mediaFiles is cleared for each pick.
     */
    private var fileId = 0
    /**
     * True after openCamera starts the camera, false after openGallery; processPickedImages reads
     * it only on API 19 to use photoPath directly.
     */
    private var cameraLaunched = false

    /**
     * Index handed to action_dialog; -1 from the dialog's back or all buttons means no selection.
     */
    private var dialogSelection = 0
    private var dialogChoice: String? = null

    /**
     * Path of the photo that submitForm uploads and the preview shows; empty means no photo yet,
     * which blocks submission. createImageFile overwrites it with every file it creates.
     */
    private var photoPath = ""

    /**
     * photoPath as it was before the camera was opened, put back when the camera returns no photo.
     */
    private var previousPhotoPath = ""

    /**
     * Files gathered from the latest camera or gallery result; cleared when a source is chosen in
     * showPhotoSourceDialog and filled on the io thread by processPickedImages.
     */
    private val mediaFiles = ArrayList<MediaFile>()

    /**
     * Parsed lookup lists and the name arrays shown in the dialog. Names are built in list order,
     * so a name's index in a full names array is the index action_dialog reads from the matching
     * list. serviceStates and serviceCities hold only entries with isServiceAvailable.
     */
    private var countries: List<ParseSearchCountry> = ArrayList()
    private var states: List<ParseSearchState> = ArrayList()
    private var serviceStates: ArrayList<ParseSearchState> = ArrayList()
    private var cities: List<ParseSearchCity> = ArrayList()
    private var serviceCities: ArrayList<ParseSearchCity> = ArrayList()

    private var countryNames: Array<String> = emptyArray()
    private var serviceStateNames: Array<String> = emptyArray()
    private var stateNames: Array<String> = emptyArray()
    private var serviceCityNames: Array<String> = emptyArray()
    private var cityNames: Array<String> = emptyArray()
    /**
     * Kind of the latest lookup (country, state or city). It is set before each request and read
     * both by onSuccess to choose the parser and by action_dialog to choose the list. A later
     * request overwrites it, so a reply is parsed as whatever was requested last.
     */
    private var requestType = ""
    /**
     * Decides which list the open dialog shows and which list action_dialog indexes: true for the
     * service-available list, false for the full list. Set by showSelectionDialog and its tabs.
     */
    private var serviceOnly = true
    /**
     * Used as the starting selectedCountry, so a state lookup works before any country is picked.
     */
    private val defaultCountryName = "Nigeria"
    private val defaultCountryId = "156"

    /**
     * Wires the form once the view exists; it is called from onActivityCreated, so requireView
     * does not throw here. The default country is set before the arguments check so that edit mode
     * can overwrite it.
     */
    private fun init() {
        setupBackButton()
        requireView().findViewById<RelativeLayout>(ViewIds.rlPhotos).setOnClickListener {
            showPhotoSourceDialog()
        }
        selectedCountry = ParseSearchCountry(defaultCountryName, defaultCountryId)
        // The contact item is stored under the class's simple name; its presence switches the form
        // into edit mode and pre-fills every field.
        if (arguments != null && arguments!!.containsKey(PickupDeliveryContactItem::class.java.simpleName)) {
            contactItem = arguments?.getParcelable(PickupDeliveryContactItem::class.java.simpleName)
            fillFromContactItem()
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btnSubmit).setOnClickListener { submitForm() }
        // Picking a new state invalidates the city, so the city text and selectedCity are cleared
        // before the state lookup starts.
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).setOnClickListener {
            val cityEdit: EditText = requireView().findViewById(ViewIds.edt_register_city)
            cityEdit.setText("")
            selectedCity = null
            try {
                if (selectedCountry != null) {
                    var countryId = selectedCountry?.getCountryId()
                    // A country id equal to the default country's name is replaced by
                    // defaultCountryId before the request.
                    if (countryId == defaultCountryName) {
                        countryId = defaultCountryId
                    }
                    getState(countryId ?: "")
                } else {
                    Logger.makeText(activity!!, "Enter Country")
                }
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }
        // A city lookup needs both a country and a state; without a state, Logger.makeText shows
        // Enter State and nothing is requested.
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).setOnClickListener {
            try {
                if (selectedCountry != null) {
                    var countryId = selectedCountry?.getCountryId()
                    if (countryId == defaultCountryName) {
                        countryId = defaultCountryId
                    }
                    if (selectedState != null) {
                        val stateId = selectedState?.getStateId()
                        getCity(countryId ?: "", stateId ?: "")
                    } else {
                        Logger.makeText(activity!!, "Enter State")
                    }
                } else {
                    Logger.makeText(activity!!, "Enter Country")
                }
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }
    }

    /**
     * Creates an empty JPEG named product_ plus the current epoch milliseconds under
     * filesDir/external_files. As a side effect it points photoPath at that file, which both
     * openCamera and processPickedImages rely on. mkdir creates only that one folder, since
     * filesDir itself already exists.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val imageFileName = "product_" + Date().time + ".jpg"
        val storageDir: File = File(activity!!.filesDir, "external_files")

        // Create directory if not exist
        if (!storageDir.exists()) storageDir.mkdir()

        val image = File(storageDir, imageFileName).also { it.createNewFile() }

        // Remember the path for the upload and the preview
        photoPath = image.absolutePath
        return image
    }

    /**
     * Copies the contact item into the selection fields and text fields; null item fields become
     * empty text. Called only from init after contactItem is set.
     */
    private fun fillFromContactItem() {
        selectedCountry = ParseSearchCountry(contactItem?.getCountry(), contactItem?.getCountryId())
        selectedState = ParseSearchState(contactItem?.getState(), contactItem?.getStateId())
        selectedCity = ParseSearchCity(contactItem?.getCityId(), contactItem?.getCity())
        requireView().findViewById<EditText>(ViewIds.edtFirstName).setText(contactItem?.firstName ?:"")
        requireView().findViewById<EditText>(ViewIds.edtLastName).setText(contactItem?.lastName ?:"")
        requireView().findViewById<EditText>(ViewIds.edtPhone).setText(contactItem?.phone ?:"")
        requireView().findViewById<EditText>(ViewIds.edtAddress).setText(contactItem?.address ?:"")
        requireView().findViewById<EditText>(ViewIds.edt_register_country).setText(selectedCountry?.getCountry() ?:"")
        requireView().findViewById<EditText>(ViewIds.edt_register_state).setText(selectedState?.getState() ?:"")
        requireView().findViewById<EditText>(ViewIds.edt_register_city).setText(selectedCity?.getCity() ?:"")
    }

    /**
     * Turns the toolbar toggle icon into a visible back arrow whose tap goes back through the
     * activity.
     */
    private fun setupBackButton() {

        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
                .apply { visible() }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            setImageResource(R.drawable.back)
        }

        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            (activity as? ComponentActivity)?.onBackPressed()
        }

    }

    /**
     * Parses a lookup reply whose Records array holds the entries. The array is re-encoded as
     * UTF-8 bytes and read by Gson into typed arrays. The matching list, its name array and, for
     * state and city, the service-only subset are then rebuilt before the selection dialog opens.
     * Any exception is caught and only printed, including the one thrown for a missing activity,
     * so no dialog appears.
     */
    private fun parse_State_response(strResponse: String, forWhat: String) {
        try {
            val obj = JSONObject(strResponse)
            val jArr = obj.getJSONArray("Records")
            var stream: InputStream? = null
            stream = if (Logger.isAboveKitkat()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ByteArrayInputStream(jArr.toString().toByteArray(StandardCharsets.UTF_8))
                } else {
                    null
                }
            } else {
                ByteArrayInputStream(jArr.toString().toByteArray(Charset.forName("UTF-8")))
            }
            val reader = InputStreamReader(stream)
            val builder = GsonBuilder()
            builder.setDateFormat("M/d/yy hh:mm a")
            val gson = builder.create()
            if (forWhat == "country") {
                countries = ArrayList<ParseSearchCountry>()
                countries = gson.fromJson(reader, Array<ParseSearchCountry>::class.java).toList()
                countryNames = Array(if (countries.isNotEmpty()) countries.size else 1) {""}
                for (i in countries.indices) {
                    countryNames[i] = countries[i].getCountry()
                }
                if (countryNames.isEmpty()) {
                    countryNames = arrayOf("No item found")
                }
                // Countries get an empty service array, so showSelectionDialog shows the full list
                // with serviceOnly false.
                activity?.let { showSelectionDialog(it, countryNames, emptyArray()) } ?: throw NullPointerException()
            } else if (forWhat == "state") {
                states = ArrayList<ParseSearchState>()
                states = gson.fromJson(reader, Array<ParseSearchState>::class.java).toList()
                serviceStates = ArrayList()
                stateNames = Array(if (states.isNotEmpty()) states.size else 1) {""}
                run {
                    var i = 0
                    while (i < states.size) {
                        val state = states[i]
                        stateNames[i] = state.getState()
                        if (state.isServiceAvailable) {
                            serviceStates.add(state)
                        }
                        i++
                    }
                }
                if (stateNames.isEmpty()) {
                    stateNames = arrayOf("No item found")
                }
                // Sized exactly to the service subset. When no entry has service, the array falls
                // back to a single No item found row, which keeps serviceNames non-empty and makes
                // the dialog open on the service tab.
                serviceStateNames = Array(serviceStates.size) {""}
                var i = 0
                while (i < serviceStates.size) {
                    serviceStateNames[i] = serviceStates[i].getState()
                    i++
                }
                if (serviceStateNames.isEmpty()) {
                    serviceStateNames = arrayOf("No item found")
                }
                // Both arrays go to the dialog so its tabs can switch between service-only and
                // full names.
                activity?.let { showSelectionDialog(it, stateNames, serviceStateNames) } ?: throw NullPointerException()
            } else if (forWhat == "city") {
                cities = ArrayList()
                cities = gson.fromJson(reader, Array<ParseSearchCity>::class.java).toList()
                serviceCities = ArrayList()
                cityNames = Array(if (cities.isNotEmpty()) cities.size else 1) {""}

                for (i in cities.indices) {
                    val item = cities.get(i)
                    cityNames[i] = item.getCity()
                    if (item.isServiceAvailable) {
                        serviceCities.add(item)
                    }
                }
                if (cityNames.isEmpty()) {
                    cityNames = arrayOf("No item found")
                }
                serviceCityNames = Array (serviceCities.size) {""}
                var i = 0
                while (i < serviceCities.size) {
                    serviceCityNames[i] = serviceCities[i].getCity()
                    i++
                }
                if (serviceCityNames.isEmpty()) {
                    serviceCityNames = arrayOf("No item found")
                }
                activity?.let { showSelectionDialog(it, cityNames, serviceCityNames) } ?: throw NullPointerException()
            }
            stream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a dialog pick. A negative index (back or all) changes nothing. Otherwise the index,
     * already mapped to the full names array of the adapter on screen, selects from countries, or
     * from the service or full list of states or cities according to serviceOnly, and writes the
     * name into the field. Example: with serviceOnly true, index 2 for a state picks
     * serviceStates[2].
     */
    fun action_dialog(ad_selectionfrom_dialog: Int) {
        if (ad_selectionfrom_dialog >= 0) {
            if (requestType == "country") {
                selectedCountry = countries[ad_selectionfrom_dialog]
                requireView().findViewById<EditText>(ViewIds.edt_register_country).setText(selectedCountry?.getCountry() ?: "")
            } else if (requestType == "state") {

                if (serviceOnly) {
                    selectedState = serviceStates[ad_selectionfrom_dialog]
                    requireView().findViewById<EditText>(ViewIds.edt_register_state).setText(serviceStates[ad_selectionfrom_dialog].getState())
                } else {
                    selectedState = states[ad_selectionfrom_dialog]
                    requireView().findViewById<EditText>(ViewIds.edt_register_state).setText(states[ad_selectionfrom_dialog].getState())
                }
            } else if (requestType == "city") {
                if (serviceOnly) {
                    selectedCity = serviceCities[ad_selectionfrom_dialog]
                    requireView().findViewById<EditText>(ViewIds.edt_register_city).setText(serviceCities[ad_selectionfrom_dialog].getCity())
                } else {
                    selectedCity = cities[ad_selectionfrom_dialog]
                    requireView().findViewById<EditText>(ViewIds.edt_register_city).setText(cities[ad_selectionfrom_dialog].getCity())
                }
            }
        }
    }

    /**
     * Sets requestType before sending, because onSuccess uses it to parse the reply. When
     * Logger.isConnected is false nothing is sent, and with no activity the call throws.
     */
    fun getCity(countryID: String, stateID: String) {
        requestType = "city"
        activity?.let {
            if (Logger.isConnected(it)) {
                val objRequest_GetCity = CustomRequestBodyBuilder.getRequestBody_GetCity(countryID, stateID)
                ApiManager(activity).getCountryStateCityAreaList(objRequest_GetCity, this)
            }
        } ?: throw NullPointerException()
    }

    /**
     * Same flow as getCity, for the states of one country.
     */
    fun getState(countryid: String) {
        requestType = "state"
        activity?.let {
            if (Logger.isConnected(it)) {
                val objRequest_GetState = CustomRequestBodyBuilder.getRequestBody_GetState(countryid)
                ApiManager(activity).getCountryStateCityAreaList(objRequest_GetState, this)
            }
        } ?: throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target so onActivityResult can still read photoUri when the fragment
        // was recreated while the camera app was in front.
        savedInstanceState?.getParcelable<Uri>("photoUri")?.let { photoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::photoUri.isInitialized) outState.putParcelable("photoUri", photoUri)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photo was written to photoUri through EXTRA_OUTPUT, so a new Intent carrying that
        // uri is passed on, letting processPickedImages read it like a gallery pick.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            showProgress()
            val photoData = Intent()
            photoData.data = photoUri
            processPickedImages(photoData)
        } else if (requestCode == REQUEST_OPEN_GALLERY && resultCode == Activity.RESULT_OK) {
            showProgress()
            // A gallery result must carry data; a null Intent throws here.
            processPickedImages(data ?: throw NullPointerException())
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // openCamera already pointed photoPath at the new empty file, so without this restore
            // submitForm would upload that empty file.
            photoPath = previousPhotoPath
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_pickup_contact_add_edit, container, false)
    }

    /**
     * A failed lookup only hides the progress bar; the user retries by tapping the field again.
     */
    override fun onFail(errorMsg: WebServiceError) {
        hideProgress()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant results to PermissionHelper together with this fragment.
        PermissionHelper.onPermissionResult(this, requestCode, grantResults)
    }

    override fun onStartLoading() {
        showProgress()
    }

    /**
     * Lookup replies arrive as NoParsing holding the raw JSON text; requestType, set when the
     * request was sent, decides how the text is parsed.
     */
    override fun onSuccess(obj: IModel?, operationId: Int) {
        hideProgress()
        val model = obj as NoParsing
        parse_State_response(model.response, requestType)
    }

    /**
     * Reads the form and stops at the first empty field, in the order first name, last name,
     * phone, address, state, city, marking that field with an error and focusing it. It then
     * requires a photo; the country field is not checked. Valid input becomes a multipart form
     * sent on the io thread, with the reply handled on the main thread.
     */
    private fun submitForm() {
        val firstName: String = requireView().findViewById<EditText>(ViewIds.edtFirstName).text.toString()
        val lastName: String = requireView().findViewById<EditText>(ViewIds.edtLastName).text.toString()
        val phone: String = requireView().findViewById<EditText>(ViewIds.edtPhone).text.toString()
        val address: String = requireView().findViewById<EditText>(ViewIds.edtAddress).text.toString()
        val state: String = requireView().findViewById<EditText>(ViewIds.edt_register_state).text.toString()
        val city: String = requireView().findViewById<EditText>(ViewIds.edt_register_city).text.toString()

        if (firstName.isEmpty()) {
            requireView().findViewById<EditText>(ViewIds.edtFirstName).error = getString(R.string.empty_error)
            requireView().findViewById<EditText>(ViewIds.edtFirstName).requestFocus()
            return
        }
        if (lastName.isEmpty()) {
            requireView().findViewById<EditText>(ViewIds.edtLastName).error = getString(R.string.empty_error)
            requireView().findViewById<EditText>(ViewIds.edtLastName).requestFocus()
            return
        }
        if (phone.isEmpty()) {
            requireView().findViewById<EditText>(ViewIds.edtPhone).error = getString(R.string.empty_error)
            requireView().findViewById<EditText>(ViewIds.edtPhone).requestFocus()
            return
        }
        if (address.isEmpty()) {
            requireView().findViewById<EditText>(ViewIds.edtAddress).error = getString(R.string.empty_error)
            requireView().findViewById<EditText>(ViewIds.edtAddress).requestFocus()
            return
        }
        if (state.isEmpty()) {
            requireView().findViewById<EditText>(ViewIds.edt_register_state).error = getString(R.string.empty_error)
            requireView().findViewById<EditText>(ViewIds.edt_register_state).requestFocus()
            return
        }
        if (city.isEmpty()) {
            requireView().findViewById<EditText>(ViewIds.edt_register_city).error = getString(R.string.empty_error)
            requireView().findViewById<EditText>(ViewIds.edt_register_city).requestFocus()
            return
        }
        // photoPath stays empty until createImageFile runs for a camera or gallery pick, so this
        // blocks submission without a photo.
        if (photoPath.isEmpty()) {
            activity?.let {
                it.showDialog(
                        "Photo cannot be empty",
                        getString(R.string.ok),
                        DismissListener
                )
            }
            return
        }
        val MEDIA_TYPE = MediaType.parse("image/jpeg")
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        // Token is sent only when the customer info has a non-empty one; customerInfo2 comes from
        // the base class.
        if (customerInfo2?.token?.isNotEmpty() == true) {
            builder.addFormDataPart(
                    "Token", customerInfo2?.token
            )
        }
        builder.addFormDataPart(
                "DeviceToken", Utils.getAndroidID(activity!!)
        )
        builder.addFormDataPart(
                "FirstName", firstName
        )
        builder.addFormDataPart(
                "LastName", lastName
        )
        builder.addFormDataPart(
                "Phone", phone
        )
        builder.addFormDataPart(
                "Address", address
        )

        // Location ids are added only when set and non-empty; an empty id leaves the part out
        // rather than sending a blank value.
        if (selectedCountry?.getCountryId()?.isNotEmpty() == true) {
            builder.addFormDataPart("CountryId", if (selectedCountry?.getCountryId()?.isEmpty() == true) "" else selectedCountry?.getCountryId() ?: "")
        }
        if (selectedState?.getStateId()?.isNotEmpty() == true) {
            builder.addFormDataPart("StateId", if (selectedState?.getStateId()?.isEmpty() == true) "" else selectedState?.getStateId() ?: "")
        }
        if (selectedCity?.getCityId()?.isNotEmpty() == true) {
            builder.addFormDataPart("CityId", if (selectedCity?.getCityId()?.isEmpty() == true) "" else selectedCity?.getCityId() ?: "")
        }

        // Uploads the file at photoPath as image/jpeg under its own file name; after a pick,
        // photoPath is the copy made by processPickedImages.
        val file = File(photoPath)
        builder.addFormDataPart(
                "Photo", file.name, RequestBody.create(MEDIA_TYPE, file)
        )

        // DPPeopleId identifies the existing contact in edit mode; it is sent as empty text if the
        // item has no id.
        if (contactItem != null) {
            builder.addFormDataPart("DPPeopleId", contactItem?.getDPPeopleId() ?: "")
        }
        showProgress()
        val body = builder.build()
        // The subscription is kept in compositeDisposable from the base class. Success goes to
        // ContactAddedCallback; an error only prints and hides progress. Without an activity the
        // call throws.
        compositeDisposable.add(activity?.let {
            ApiClient.getClient(it).create(MarketApiService::class.java)
                    .addDeliveryContact("sp_delivery_pickup_people-add-edit", body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            ContactAddedCallback(this)
                    ) { e: Throwable ->
                        e.printStackTrace()
                        hideProgress()
                    }
        } ?: throw NullPointerException())
    }

    /**
     * Offers camera or gallery. Choosing one clears mediaFiles for the new pick, then asks
     * PermissionHelper for the camera or storage permission; item 0 is the camera and item 1 the
     * gallery, matching the order of items.
     */
    private fun showPhotoSourceDialog() {
        val items = arrayOf(
                resources.getString(R.string.photo_take),
                resources.getString(R.string.photo_gallery)
        )

        val builder: androidx.appcompat.app.AlertDialog.Builder = activity?.let {
            androidx.appcompat.app.AlertDialog.Builder(it)
        } ?: throw NullPointerException()
        builder.setItems(items) { dialog, which ->
            mediaFiles.clear()
            when (which) {
                0 -> PermissionHelper.requestCameraPermission(this)
                1 -> PermissionHelper.requestStoragePermission(this)
            }
            dialog?.dismiss() ?: throw NullPointerException()
        }
        val mDialog: Dialog = builder.create()
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.show()
    }

    /**
     * Hides the shared progress bar; uses view? so a call after the view is gone does nothing.
     */
    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    /**
     * Starts the image picker: below API 19 a single-image GET_CONTENT chooser, otherwise
     * OPEN_DOCUMENT allowing several images, which then arrive in clipData. cameraLaunched is
     * cleared so processPickedImages copies the pick rather than using photoPath directly.
     */
    fun openGallery() {
        if (Build.VERSION.SDK_INT < 19) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(Intent.createChooser(intent, resources.getString(R.string.photo_gallery)), REQUEST_OPEN_GALLERY)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_OPEN_GALLERY)
        }
        cameraLaunched = false
    }

    fun showCameraDeniedDialog() {
        activity?.let {
            it.showDialog(
                    resources.getString(R.string.permission_camera_denied))
        }
    }

    fun showCameraNeverAskAgainDialog() {
        activity?.let {
            it.showDialog(
                    resources.getString(R.string.permission_camera_never_ask_again)
            )
        }
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    /**
     * Launches the camera only when some app can handle ACTION_IMAGE_CAPTURE; otherwise nothing
     * happens. Before launching, it saves photoPath into previousPhotoPath, creates the target
     * file, sets photoUri and passes it as EXTRA_OUTPUT.
     */
    fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity?.packageManager
                        ?: throw NullPointerException()
                ) != null) {
            previousPhotoPath = photoPath
            // Create the File where the photo should go
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val photoFile: File = createImageFile()
                photoUri = activity?.let {
                    FileProvider.getUriForFile(
                            it,
                            it.packageName + ".provider",
                            photoFile
                    )
                } ?: throw NullPointerException()
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                // Below API 24 the file goes in the app's external pictures folder and is shared
                // as a plain file uri.
                val storageDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val imageFileName = "product_" + Date().time + ".jpg"
                storageDir?.mkdir()
                val image = File(storageDir, imageFileName).also { it.createNewFile() }

                // Remember the path for the upload and the preview
                photoPath = image.absolutePath
                photoUri = Uri.fromFile(image)
            }
            takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    photoUri
            )
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            cameraLaunched = true
        }
    }

    /**
     * Copies the picked images into app storage as MediaFile entries, then previews photoPath. The
     * map runs on the io thread. data takes priority, and clipData is read only when data is null,
     * as with multiple gallery picks. Each copy goes through createImageFile, so photoPath ends on
     * the last copied file. Errors go to ErrorLogger, and the completion action hides progress and
     * loads the preview on the main thread.
     */
    private fun processPickedImages(data: Intent) {
        compositeDisposable.add(Observable.just(data).map(object : Function<Intent, Int> {
            override fun apply(input: Intent): Int {
                val uris = java.util.ArrayList<Uri?>()
                if (input.data != null) {
                    uris.add(input.data)
                } else if (input.clipData != null) {
                    // Iterates from 0 to itemCount minus 1; with three picked images i runs 0, 1,
                    // 2, and items without a uri are skipped.
                    for (i in 0..(input.clipData?.itemCount ?: 1) - 1) {
                        val item = input.clipData?.getItemAt(i)
                        if (item?.uri != null) {
                            uris.add(item.uri!!)
                        }
                    }
                }
                for (i in 0 until uris.size) {
                    var inStream: InputStream? = null

                    val size: String
                    var path = ""
                    var originalSize: Long = 0
                    // On API 19 after the camera, the photo already sits at photoPath, so its size
                    // is read from that file and no copy is made; a missing file gives size 0 and
                    // the text -.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && cameraLaunched) {
                        val photoFile = File(photoPath)
                        path = photoPath
                        originalSize = if (photoFile.exists()) photoFile.length() else 0
                        size = if (photoFile.exists()) formatFileSize(photoFile.length()) else "-"
                        val fileData = MediaFile(path, originalSize, size, uris[i]!!)

                        fileData.isLarge = false
                        fileData.id = fileId
                        mediaFiles.add(fileData)

                        fileId += 1
                    } else {
                        // copy the selected file into the app's files directory
                        val destFile = createImageFile()
                        val sourceFile = File(uris[i]!!.path)
                        inStream = activity!!.contentResolver.openInputStream(uris[i]!!)
                        val outStream = FileOutputStream(destFile)
                        // Both streams are closed by use; a null input stream leaves destFile
                        // empty.
                        outStream.use { out -> inStream?.use { it.copyTo(out) } }
                        var fileSize = ""
                        path = destFile.absolutePath
                        // The uri's path is tried as a local file only as a fallback size; the
                        // provider's SIZE column below overrides it when present.
                        fileSize = if (sourceFile.exists()) sourceFile.length().toString() else ""

                        val returnCursor: Cursor? =
                                activity!!.contentResolver.query(uris[i]!!, null, null, null, null, null)
                        returnCursor?.apply {
                            // Prefer the size reported by the content provider
                            try {
                                if (moveToFirst()) {
                                    val sizeIndex = getColumnIndex(OpenableColumns.SIZE)
                                    fileSize = if (!returnCursor.isNull(sizeIndex)) {
                                        returnCursor.getString(sizeIndex)
                                    } else {
                                        fileSize
                                    }
                                }
                            } finally {
                                close()
                            }
                        }

                        // Sizes are byte counts; an empty fileSize gives 0 and empty text.
                        originalSize = if (fileSize.isEmpty() == false) fileSize.toLong() else 0
                        size = if (fileSize.isEmpty() == false) formatFileSize(fileSize.toLong()) else ""
                        val fileData = MediaFile(path, originalSize, size, uris[i]!!)

                        // larger than 2 Mb
                        fileData.isLarge = fileSize.isNotEmpty() == true && fileSize.toLong() / (1024f * 1024f) > 2
                        fileData.id = fileId
                        mediaFiles.add(fileData)
                        fileId += 1
                    }
                }
                // The count is used only for logging; the next handler just logs the file names.
                return mediaFiles.size
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Int> {
                    override fun accept(integer: Int) {
                        Timber.d("Copyfile size $integer")
                        for (mediaFile in mediaFiles) {
                            Timber.d("copyfile single : " + mediaFile.fileName)
                        }
                    }
                }, ErrorLogger.LOG_ERROR, object : Action {
                    override fun run() {
                        hideProgress()
                        // Shows the preview from photoPath, which now points at the last copied
                        // file or, on the API 19 camera path, at the camera file.
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivImage).loadImage(photoPath)

                    }
                }))
    }

    /**
     * Formats a byte count with two decimals: Kb below 1 MB, Mb below 1 GB and Gb below 1 TB,
     * while 1 TB or more gives empty text. Example: 1536 gives 1.50 Kb, 3145728 gives 3.00 Mb and
     * 512 gives 0.50 Kb. The decimal separator follows the default locale.
     */
    private fun formatFileSize(size: Long): String {
        val df = DecimalFormat("0.00")
        val sizeKb = 1024.0f
        val sizeMb: Float = sizeKb * sizeKb
        val sizeGb: Float = sizeMb * sizeKb
        val sizeTerra: Float = sizeGb * sizeKb
        val sizeF = size.toFloat()
        return if (sizeF < sizeMb) df.format(sizeF / sizeKb) + " Kb" else if (sizeF < sizeGb) df.format(sizeF / sizeMb) + " Mb" else if (sizeF < sizeTerra) df.format(sizeF / sizeGb) + " Gb" else ""
    }

    /**
     * Rationale dialog: Allow lets the PermissionRequest proceed and Deny cancels it; with no
     * activity the call throws.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        activity?.let {
            androidx.appcompat.app.AlertDialog.Builder(it)
                    .setMessage(R.string.permission_camera_rationale)
                    .setPositiveButton(R.string.button_allow, AllowPermissionListener(request))
                    .setNegativeButton(R.string.button_deny, DenyPermissionListener(request))
                    .show()
        } ?: throw NullPointerException()
    }

    /**
     * Builds a searchable list dialog. A non-empty serviceNames opens it on the service list with
     * serviceOnly true; otherwise it shows the full list with serviceOnly false. A tap maps the
     * tapped name back to its index in the full array of the adapter on screen, dismisses the
     * dialog and calls action_dialog. The tabs appear only for state and city lookups.
     */
    fun showSelectionDialog(c: Context, choiceNames: Array<String>, serviceNames: Array<String>) {
        val d = Dialog(c, R.style.DialogTheme1)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.advance_search_dialog_state)

        val txtTitle = d.findViewById<TextView>(R.id.txt_dialog_all)
        // The all row is hidden, but its handler, like the back button's, passes -1 so
        // action_dialog keeps the current selection.
        txtTitle.gone()
        txtTitle.setOnClickListener {
            dialogSelection = -1
            dialogChoice = c.resources.getString(R.string.ad_all)
            action_dialog(dialogSelection)
            d.dismiss()
        }
        val imgBack = d.findViewById<ImageView>(R.id.img_btn_ictoggle)
        val adTitle = d.findViewById<TextView>(R.id.txt_title)
        adTitle.text = c.resources.getString(R.string.app_name)
        imgBack.setImageResource(R.drawable.back)
        imgBack.visibility = View.VISIBLE
        imgBack.setOnClickListener {
            dialogSelection = -1
            dialogChoice = c.resources.getString(R.string.ad_all)
            action_dialog(dialogSelection)
            d.dismiss()
        }

        val lvSearch: ListView = d.findViewById(R.id.list_advancesearch)
        val adaptChoice = SearchListAdapter(c, R.layout.spinner_font_single, choiceNames)
        val adaptService = SearchListAdapter(c, R.layout.spinner_font_single, serviceNames)

        serviceOnly = if (serviceNames.isNotEmpty()) {
            lvSearch.adapter = adaptService
            true
        } else {
            lvSearch.adapter = adaptChoice
            false
        }
        lvSearch.setOnItemClickListener { _: AdapterView<*>?, _: View?, pos: Int, _: Long ->
            try {
                if (serviceOnly) {
                    // Filtering changes positions, so the tapped text is looked up in the
                    // adapter's full array. Example: serviceNames Abia, Lagos, Ogun filtered by og
                    // shows only Ogun at position 0, which maps back to index 2. With duplicate
                    // names the first match wins.
                    dialogSelection = adaptService.originalIndexOf(adaptService.currentItems()?.get(pos) ?: "")
                    dialogChoice = adaptService.currentItems()?.get(pos)
                } else {
                    dialogSelection = adaptChoice.originalIndexOf(adaptChoice.currentItems()?.get(pos) ?: "")
                    dialogChoice = adaptChoice.currentItems()!![pos]
                }
                d.dismiss()
                action_dialog(dialogSelection)
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }
        val llTab = d.findViewById<LinearLayout>(R.id.llTab)
        val tvServiceAvailable = d.findViewById<TextView>(R.id.tvServiceAvailable)
        val tvAll = d.findViewById<TextView>(R.id.tvAll)

        tvServiceAvailable.isSelected = true
        tvAll.isSelected = false

        if (requestType == "state" || requestType == "city") {
            llTab.visibility = View.VISIBLE
        }
        // Both tab handlers set serviceOnly and swap the adapter, so a later tap reads the list
        // that is on screen.
        tvServiceAvailable.setOnClickListener {
            serviceOnly = true
            tvServiceAvailable.isSelected = true
            tvAll.isSelected = false
            lvSearch.adapter = adaptService
        }
        tvAll.setOnClickListener {
            serviceOnly = false
            tvServiceAvailable.isSelected = false
            tvAll.isSelected = true
            lvSearch.adapter = adaptChoice
        }
        val editText: EditText = d.findViewById(R.id.edt_clist_search)
        val linearLayout = d.findViewById<View>(R.id.rl_dialog_search)
        linearLayout.visibility = View.VISIBLE
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
            // Filters only the adapter on screen; empty text restores the full list.
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                if (serviceOnly) {
                    adaptService.filterItems(arg0.toString())
                } else {
                    adaptChoice.filterItems(arg0.toString())
                }
            }

            override fun afterTextChanged(arg0: Editable) {}
        })
        d.show()
    }

    /**
     * Adapter that keeps a full copy of the names plus a filtered view; getCount, getItem and the
     * rows read the filtered view rather than ArrayAdapter's own list. A null array makes
     * construction throw, so both start non-null.
     */
    inner class SearchListAdapter(context: Context, resource: Int, objects: Array<String>?) :
            ArrayAdapter<String>(context, resource, objects ?: emptyArray()) {
        lateinit var inflater: LayoutInflater
        private var filteredItems: Array<String>? = objects
        private val allItems: Array<String> = objects?.copyOf() ?: throw NullPointerException()

        // Get the filtered items
        fun currentItems(): Array<String>? {
            return filteredItems
        }

        // Get the index of the item in the original list
        fun originalIndexOf(item: String): Int {
            return allItems.toList().indexOfFirst { it == item }
        }

        override fun getCount(): Int {
            return filteredItems?.size ?: throw NullPointerException()
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return buildRow(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return buildRow(position, convertView, parent)
        }

        /**
         * Inflates a fresh row on every call and ignores convertView; a position outside the
         * filtered array is caught and leaves the row text unset.
         */
        fun buildRow(position: Int, convertView: View?, parent: ViewGroup?): View {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = inflater.inflate(R.layout.spinner_font_single, parent, false)
            val title = row.findViewById<View>(R.id.txt_spinnerfont) as TextView
            try {
                title.text = filteredItems!![position]
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
            return row
        }

        override fun getItem(position: Int): String? {
            return filteredItems?.get(position) ?: throw NullPointerException()
        }

        /**
         * Case-insensitive substring match using the default locale; empty text restores a copy of
         * the full array. Example: Lagos and Ogun with query GO keep only Lagos, since lagos
         * contains go. notifyDataSetChanged then redraws the list.
         */
        fun filterItems(query: String) {
            val lowerCaseQuery = query.lowercase(Locale.getDefault())
            val filteredList = mutableListOf<String>()

            if (lowerCaseQuery.isEmpty()) {
                // Restore original list if no filter text
                filteredItems = allItems.copyOf()
            } else {
                // Filter items based on query
                for (item in allItems) {
                    if (item.lowercase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        filteredList.add(item)
                    }
                }
                filteredItems = filteredList.toTypedArray()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Retry taps from the communication layer trigger nothing here.
     */
    override fun OnNotConnected_TryAgainClicked() {

    }

    override fun OnServerError_TryAgainClicked() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
