/*
 * Displays one product passed in the arguments and lets the user put it in the cart kept by
 * MyApplication or change its quantity there. init sets up the back button and an empty media
 * list, then reads the product and fills the views. MyApplication.showMediaRecords picks between
 * two data shapes, nested records (media, unit, category, competitor) or flat fields on Product.
 * The cart buttons call MyApplication.addProduct or removeProduct, then updateCartState switches
 * between the "add to cart" label and the quantity controls. Adding opens a CartAddedDialog whose
 * callback refreshes the cart badge and can move the host SlidingContent to another screen.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.product.adapter.ProductMediaAdapter
import com.rennonex.android.reportit.getShowDate
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductMediaRecord
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.PreferenceConnector
import com.twentyplov.markets.R

class ProductDetailFragment : CustomerCurrencyFragment() {
    /**
     * Starts empty in setupMediaRecycler and is filled later by showProductDetails, so
     * setupMediaRecycler must run first, as init does.
     */
    private var mediaAdapter: ProductMediaAdapter? = null
    private var product: Product? = null
    /**
     * Replaced by a new dialog on each showCartDialog call.
     */
    private var actionDialog: CartAddedDialog? = null

    private fun setupMediaRecycler() {
        mediaAdapter = ProductMediaAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewMedia).adapter = mediaAdapter
    }

    /**
     * If product is null the detail views stay as inflated, but the click listeners are still set
     * and do nothing until a product exists.
     */
    private fun showProductDetails() {
        product?.let { p ->
            requireView().findViewById<AppCompatTextView>(ViewIds.tvProductTitle).text = p.title
            requireView().findViewById<AppCompatTextView>(ViewIds.tvPrice).text = p.sellingPriceFormatted
            // For example, a referenceCode of A12 shows as "#A12".
            requireView().findViewById<AppCompatTextView>(ViewIds.tvProductNumber).text = "#" + p.referenceCode
            requireView().findViewById<AppCompatTextView>(ViewIds.tvDescription).text = p.details
            if (MyApplication.showMediaRecords) {
                // A null or empty record list leaves the media list empty.
                if (!p.mediaRecords.isNullOrEmpty()) {
                    mediaAdapter?.addItems(p.mediaRecords ?: listOf())
                }
                // A null quantity sets null text, otherwise the unit title is appended with no
                // separator, for example "5" and "lbs" give "5lbs".
                requireView().findViewById<AppCompatTextView>(ViewIds.tvLbs).text =
                    p.quantity?.plus(p.unitRecord?.title ?: "")

                // A null category title makes the whole text null; otherwise this gives "Category,
                // Sub", or "Category, " when the subcategory is missing.
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCategory).text =
                    p.categoryRecord?.title?.plus(", ")?.plus(p.subCategoryRecord?.title ?: "")

                // The savings row is only made visible here, never hidden, and only when a
                // competitor record exists.
                p.competitorRecord?.let { c ->
                    requireView().findViewById<LinearLayout>(ViewIds.llSaving).visible()
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvOtherStoreName).text = c.title
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvOtherStorePrice).text = c.sellingPriceFormatted
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvYouSave).text = c.youSavedPriceFormatted
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvLastCheckAt).text =
                        String.format(getString(R.string.last_check_on), c.lastUpdateDateTime?.getShowDate())
                }
            } else {
                // Builds a single media item from the local image path, passed for both of the
                // last two arguments and blank when absent.
                mediaAdapter?.addItems(arrayListOf(ProductMediaRecord("", "", p.imageFileLocal ?: "", p.imageFileLocal ?: "")))
                requireView().findViewById<AppCompatTextView>(ViewIds.tvLbs).text =
                    p.quantity?.plus(p.titleUnit ?: "")
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCategory).text = p.SPCategoryTitle
                // In this branch the competitor block needs a non-empty titleCompetitor.
                if (p.titleCompetitor?.isNotEmpty() == true) {
                    requireView().findViewById<LinearLayout>(ViewIds.llSaving).visible()
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvOtherStoreName).text = p.titleCompetitor
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvOtherStorePrice).text = p.sellingPriceFormattedCompetitor
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvYouSave).text = p.youSavedPriceFormattedCompetitor
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvLastCheckAt).text =
                        String.format(getString(R.string.last_check_on), p.lastUpdateDateTimeCompetitor?.getShowDate())
                }
            }
            // Sets the cart controls from the stored quantity once the details are filled.
            updateCartState()
        }
        // The listeners read the product field at click time, not the value captured when they
        // were set.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAddToCart).setOnClickListener {
            product?.let { addToCart(it) }
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivPlus).setOnClickListener {
            product?.let { incrementQuantity(it) }
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivMinus).setOnClickListener {
            product?.let { decrementQuantity(it) }
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * pQuantity stays 0 if the lookup or the text update throws, so the "add to cart" label shows,
     * and a quantity of 3 instead sets tvQty to "3" and shows llCart.
     */
    private fun updateCartState() {
        var pQuantity = 0
        try {
            // A null productId passes null to the lookup.
            pQuantity = MyApplication.getProductQuantity(product?.productId?.toString())
            requireView().findViewById<AppCompatTextView>(ViewIds.tvQty).text = "" + pQuantity
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (pQuantity > 0) {
            requireView().findViewById<LinearLayout>(ViewIds.llCart).visible()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAddToCart).gone()
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llCart).gone()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAddToCart).visible()
        }
    }

    private fun init() {
        setupBackButton()
        setupMediaRecycler()
        // The key is Product's simple class name, so the caller must store the product under that
        // same key.
        if (arguments?.containsKey(Product::class.java.simpleName) == true) {
            product = arguments?.getParcelable(Product::class.java.simpleName)
            showProductDetails()
        }
    }

    /**
     * No dialog opens here, so the cart badge is refreshed directly rather than through the dialog
     * callback.
     */
    fun decrementQuantity(product: Product) {
        MyApplication.removeProduct(product)
        updateCartState()
        (activity as SlidingContent).updateCartBadge()
    }

    /**
     * Works the same as addToCart: it adds one unit, refreshes the controls, and lets the dialog
     * callback update the badge.
     */
    fun incrementQuantity(product: Product) {
        MyApplication.addProduct(product)
        updateCartState()
        showCartDialog(true)
    }

    /**
     * Shown while the quantity is 0, and after this call updateCartState swaps in the plus and
     * minus controls.
     */
    fun addToCart(product: Product) {
        MyApplication.addProduct(product)
        updateCartState()
        showCartDialog(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    private fun showCartDialog(isShow: Boolean) {
        if (activity != null) {
            // The callback gets an action string and always refreshes the badge first, and
            // "more_product" does nothing more.
            actionDialog = CartAddedDialog(activity!!, isShow) {
                (activity as SlidingContent).updateCartBadge()

                when (it) {
                    "more_product" -> {
                    }
                    "continue_shopping" -> {
                        // When the preference is unset it defaults to true, which opens the
                        // products bottom menu; false opens the company listing instead.
                        if (PreferenceConnector.readBoolean(activity, "shopping_View_option", true))
                            (activity as SlidingContent).open_bottom_menu_products()
                        else
                            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_PRODUCT_LIST)
                    }
                    "checkout" -> {
                        (activity as SlidingContent).open_bottom_menu_cart()
                    }
                }
            }
            // Reached only when an activity is attached.
            actionDialog?.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
