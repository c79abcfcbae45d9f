/*
 * Binds a mutable list of products to cart rows showing image, title, price, quantity label,
 * category, reference code and the current cart count. Each field is read from the online records
 * or from locally stored values, depending on MyApplication.isOnlineMode. The adapter changes the
 * list it was given in addProducts and replaceProducts, pairing each change with the matching
 * notify call so RecyclerView's count stays in step. A tap records the row's position in
 * selectedPosition before calling the listener, so refreshSelected can later rebind just that row
 * once its cart count has changed.
 */
package com.rennonex.android.fragments.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.orders.ProductActions
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R

/**
 * cartMode only adds the batch to the quantity label; since it is compared with true, null behaves
 * like false.
 */
class ProductCartAdapter(val products: MutableList<Product>, val listener: ProductActions?,
                         private var cartMode: Boolean? = false) :
        RecyclerView.Adapter<ProductCartAdapter.ProductCartViewHolder>() {

    /**
     * Adapter position of the last tapped row; it stays -1 until one of the view holder's click
     * handlers runs.
     */
    private var selectedPosition = -1

    /**
     * Rebinds only the last tapped row, so its quantity and its cart or add-to-cart visibility
     * pick up a new count from MyApplication.getProductCount after a listener action.
     */
    fun refreshSelected() {
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount(): Int = products.size

    /**
     * Only the new range is notified; for example, 10 existing items plus 5 new ones report an
     * insertion at positions 10 to 14 without rebinding the first ten.
     */
    fun addProducts(list: List<Product>) {
        val oldSize = products.size
        products.addAll(list)
        notifyItemRangeInserted(oldSize, list.size)
    }

    /**
     * Removal is reported before the new items are added, so RecyclerView sees the count fall to
     * zero and then rise; replacing 8 items with 3 reports removal of 0 to 7, then insertion of 0
     * to 2.
     */
    fun replaceProducts(list: List<Product>) {
        val oldSize = products.size
        products.clear()
        notifyItemRangeRemoved(0, oldSize)
        products.addAll(list)
        notifyItemRangeInserted(0, products.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCartViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return ProductCartViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_product_item, parent, false))
    }

    override fun onBindViewHolder(holder: ProductCartViewHolder, position: Int) {
        val product = products[position]

        // Online mode uses the category and media records, otherwise the locally stored values
        if (MyApplication.isOnlineMode) {
            // The label is "category, subcategory"; with no subcategory "Fruit" shows "Fruit, ",
            // and with no category the text is set to null, which empties the view.
            holder.category.text = product.categoryRecord?.title?.let {
                it + ", " + (product.subCategoryRecord?.title ?: "")
            }
        } else {
            holder.category.text = product.SPCategoryTitle?.let {
                it + ", " + (product.SPSubCategoryTitle ?: "")
            }
        }

        if (MyApplication.isOnlineMode) {
            // Online, the first media record's file is loaded, or an empty string if that file is
            // null; without records the local image path is used.
            if (product.mediaRecords != null && product.mediaRecords!!.isNotEmpty() && MyApplication.isOnlineMode) {
                val mediaUrl = if (product.mediaRecords?.get(0)?.mediaFile != null) {
                    product.mediaRecords?.get(0)?.mediaFile ?: ""
                } else {
                    ""
                }
                holder.image.loadImage(mediaUrl)
            } else {
                holder.image.loadImage(product.imageFileLocal ?: "")
            }
        } else {
            holder.image.loadImage(product.imageFileLocal ?: "")
        }

        holder.title.text = product.title
        holder.price.text = product.sellingPriceFormatted

        // The label is the quantity followed directly by the unit title, with " X batch" added
        // only in cart mode; quantity 2, unit "kg" and batch 3 give "2kg X 3", or "2kg" outside
        // cart mode. A null quantity sets null text.
        if (MyApplication.isOnlineMode) {
            if (cartMode == true) {
                if (product.unitRecord != null)
                    holder.lbs.text = product.quantity?.let {
                        "$it${product.unitRecord?.title} X ${product.batch}"
                    }
                else
                    holder.lbs.text = product.quantity?.let {
                        "$it${product.titleUnit} X ${product.batch}"
                    }
            } else {
                // Outside cart mode the unit record's title is used if present, otherwise
                // titleUnit, and no batch is shown.
                holder.lbs.text = product.quantity?.let { "$it${product.unitRecord?.title ?: product.titleUnit}" }
            }
        } else {
            if (cartMode == true) {
                holder.lbs.text = product.quantity?.let {
                    "$it${product.titleUnit ?: ""} X ${product.batch}"
                }
            } else {
                holder.lbs.text = product.quantity?.let {
                    "$it${product.titleUnit ?: ""}"
                }
            }
        }

        holder.productNumber.text = "#" + product.referenceCode

        // If the lookup throws, count stays 0, so the cart layout holding qty is hidden and the
        // add-to-cart button shows instead.
        var count = 0

        try {
            // The count comes from the app-wide cart, keyed by the product id as a string, not
            // from any field on Product.
            count = MyApplication.getProductCount(product.productId.toString())
            holder.qty.text = "" + count
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only one control is visible: a count above zero shows the minus, qty and plus layout,
        // and zero shows the add-to-cart button.
        if (count > 0) {
            holder.cartLayout.visible()
            holder.addToCartView.gone()
        } else {
            holder.cartLayout.gone()
            holder.addToCartView.visible()
        }
    }

    /**
     * Views are looked up once per holder. Each handler reads adapterPosition when clicked, so it
     * acts on the product bound at that moment.
     */
    inner class ProductCartViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val container: ConstraintLayout = view.findViewById(ViewIds.clParent)

        val image: AppCompatImageView = view.findViewById(ViewIds.ivImage)
        val title: AppCompatTextView = view.findViewById(ViewIds.tvTitle)
        val price: AppCompatTextView = view.findViewById(ViewIds.tvPrice)
        val lbs: AppCompatTextView = view.findViewById(ViewIds.tvLbs)
        val category: AppCompatTextView = view.findViewById(ViewIds.tvCategory)
        val productNumber: AppCompatTextView = view.findViewById(ViewIds.tvProductNumber)

        val addToCartView: AppCompatTextView = view.findViewById(ViewIds.tvAddToCart)
        val cartLayout: LinearLayout = view.findViewById(ViewIds.llCart)
        private val minusButton: AppCompatImageView = view.findViewById(ViewIds.ivMinus)
        val qty: AppCompatTextView = view.findViewById(ViewIds.tvQty)
        private val plusButton: AppCompatImageView = view.findViewById(ViewIds.ivPlus)

        init {
            // Each handler first stores the position for refreshSelected, then passes the product
            // to the matching listener callback; only the row tap is skipped when the listener is
            // null.
            container.setOnClickListener { v ->
                selectedPosition = adapterPosition
                listener?.onProductSelected(products[adapterPosition])
            }

            addToCartView.setOnClickListener {
                selectedPosition = adapterPosition
                listener!!.onAddToCart(products[adapterPosition])
            }

            plusButton.setOnClickListener {
                selectedPosition = adapterPosition
                listener!!.onIncreaseQuantity(products[adapterPosition])
            }

            minusButton.setOnClickListener {
                selectedPosition = adapterPosition
                listener!!.onDecreaseQuantity(products[adapterPosition])
            }
        }
    }
}
