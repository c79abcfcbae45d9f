/*
 * Shows one product's prices for one city and lets the user edit the city and competitor prices
 * against the product's default prices. Once the activity is created, init reads the CityItem and
 * Product from the fragment arguments, then loadProductPrice fetches the current ProductPrice and
 * bindPriceViews fills the fields. The submit button runs submitPrice, which sends default, city
 * and competitor prices with the customer and device tokens. On success it asks the SlidingContent
 * host to refresh its product list and goes back. productPrice is the shared state: set by the
 * load, read by submit, and replaced by a successful update.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.model.CityPriceRecord
import com.rennonex.android.reportit.model.CompetitorPriceRecord
import com.rennonex.android.reportit.model.DefaultPriceRecord
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductPrice
import com.rennonex.android.reportit.model.ProductPriceRS
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.twentyplov.markets.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_product_detail_citymanager.*

open class CityPriceEditFragment : CustomerCurrencyFragment() {

    // Read from the arguments in init; if the key is missing it stays null and both requests send
    // an empty city id.
    private var cityItem : CityItem? = null
    private var product : Product? = null
    // Null until the load returns a response; while null, submit sends empty default prices and an
    // empty competitor id.
    private var productPrice: ProductPrice? = null

    // Only inflates the layout; the synthetic view properties used below need this view, which is
    // why setup waits for onActivityCreated.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_product_detail_citymanager,
            container,
            false
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // init runs here because the view from onCreateView already exists, so the synthetic view
    // references inside init resolve.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {

        setupBackButton()
        val bundle = this.arguments
        // Both arguments are keyed by the class simple name, so a caller must use the same keys
        // when building the Bundle.
        if (bundle != null && bundle.containsKey(CityItem::class.java.simpleName)) {
            cityItem = bundle.getParcelable<CityItem>(CityItem::class.java.simpleName)
        }
        val bundle2 = this.arguments
        if (bundle2 != null && bundle2.containsKey(Product::class.java.simpleName)) {
            product = bundle2.getParcelable<Product>(Product::class.java.simpleName)
        }
        // The request completes asynchronously on the main thread, so the fields are bound only
        // after init has returned and the listeners are set.
        loadProductPrice()
        // The default price hides the city-specific price inputs
        swDefaultPrice.setOnCheckedChangeListener( CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->

            if(isChecked)
                llCityDefaultPrice.gone()
            else
                llCityDefaultPrice.visible()

        })

        btnSubmit.setOnClickListener(View.OnClickListener { submitPrice() })

    }

    private fun setupBackButton() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource( R.drawable.back)
        img_btn_ictoggle.setOnClickListener( { activity?.onBackPressed() } )
    }

    private fun submitPrice() {
        showProgress()
        // With the default price on, the loaded prices are sent instead of the edited ones
        val isDefaultPrice = swDefaultPrice.isChecked

        // A null loaded value turns into an empty string in the call below, and with no competitor
        // record the competitor price is already an empty string.
        val cityCostPrice : String? = if(!isDefaultPrice) tvCityCostPrice.text.toString() else productPrice?.cityPriceRecord?.cityCostPrice
        val citySellingPrice : String? =  if(!isDefaultPrice) tvCitySellingPrice.text.toString() else productPrice?.cityPriceRecord?.citySellingPrice
        val compatitorSellingPrice : String = if(!isDefaultPrice) tvCompatitorSellingPrice.text.toString() else productPrice?.competitorPriceRecord?.sellingPrice ?: ""

        // Arguments are positional and must keep the order of updateProductPrice's parameters.
        // Default prices always come from the loaded record, never from the tvCostPrice or
        // tvSellingPrice fields. activity!! throws if the fragment is detached.
        subs.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
            .updateProductPrice(
                "sp_product-price-update-adv",
                product?.productId?.toString() ?: "",
                productPrice?.defaultPriceRecord?.defaultCostPrice ?: "",
                productPrice?.defaultPriceRecord?.defaultSellingPrice ?: "",
                cityItem?.cityId ?: "",
                cityCostPrice ?: "",
                citySellingPrice ?: "",
                productPrice?.competitorPriceRecord?.competitorId ?: "",
                compatitorSellingPrice,
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity)
                )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                fun(rs: ProductPriceRS?) {
                    hideProgress()
                    // A null response only hides progress: no message appears and the screen stays
                    // open.
                    if (rs != null) {
                        if (rs.status == true) {
                            // The host activity must be a SlidingContent for the cast on the next
                            // line to succeed.
                            productPrice = rs.record
                            (activity as SlidingContent).updateCTMProductListByUpdatedPrice()
                            activity?.onBackPressed()
                        } else {
                            // A status of false or null shows the server's message, or an empty
                            // one, and keeps the screen open for another try.
                            activity?.showDialog(rs.message ?: "", getString(R.string.ok),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                        }
                    }
                },
                fun(th: Throwable) {
                    // Failures are reported to the user and the screen stays open.
                    th.printStackTrace()
                    hideProgress()
                    activity?.showDialog(th.localizedMessage ?: th.toString(), getString(R.string.ok),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                }
            )
        )
    }

    private fun loadProductPrice() {
        showProgress()
        // A missing product or city becomes an empty string here rather than stopping the request.
        subs.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
            .getProductPriceDetail(
                "sp_product-price-details-adv",
                product?.productId?.toString() ?: "",
                cityItem?.cityId ?: "",
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity!!)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                fun(rs: ProductPriceRS?) {
                    hideProgress()
                    if (rs != null) {
                        // Binding runs whenever the response is non-null. If the record itself is
                        // null, only the product title is set.
                        productPrice = rs.record
                        bindPriceViews()
                    }
                },
                fun(th: Throwable) {
                    th.printStackTrace()
                    hideProgress()
                    activity?.showDialog(th.localizedMessage ?: th.toString(), getString(R.string.ok),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            // Unlike a failed submit, a failed load leaves the screen once the
                            // dialog is dismissed, because there would be no prices to edit.
                            activity?.onBackPressed()
                        })
                }
            )
        )
    }

    // Each mutable property is copied into a local val so Kotlin can smart-cast it. Each group of
    // fields is filled only when its record is present, and the competitor block becomes visible
    // only when a competitor record exists.
    private fun bindPriceViews() {
        val product = product
        if (product != null) {
            tvProductTitle.setText(product.title)
        }

        val productPrice = productPrice
        if (productPrice != null) {
            val dr : DefaultPriceRecord ?= productPrice.defaultPriceRecord
            if(dr != null) {
                tvCostPrice.setText(dr.defaultCostPrice)
                tvSellingPrice.setText(dr.defaultSellingPrice)
            }
            val cor : CompetitorPriceRecord ?= productPrice.competitorPriceRecord
            if(cor != null) {
                llCompatitor.visible()
                tvCompatitorName.setText(cor.title)
                tvCompatitorSellingPrice.setText(cor.sellingPrice)
            }
            val citr : CityPriceRecord ?= productPrice.cityPriceRecord
            if(citr != null) {
                tvCityCostPrice.setText(citr.cityCostPrice)
                tvCitySellingPrice.setText(citr.citySellingPrice)
            }
            val cityItem = cityItem
            if(cityItem!=null)
                // This sits inside the productPrice check, so the city name appears only after a
                // price record has arrived.
                tvCityName.setText(cityItem.city)
        }

    }

    // Both requests call this when they start, and every result or error callback hides the
    // indicator again.
    fun showProgress() {
        progress.visible()
    }


    fun hideProgress() {
        progress.gone()
    }

}
