/*
 * Binds products to the custom product cell, showing image, title, price, quantity label, category
 * and reference code. It always reads the online records and shows no cart count. The adapter
 * changes the list it was given through addProducts and replaceProducts, pairing each change with
 * the matching notify call. Tapping a row stores its position in selectedPosition and passes the
 * product to listener.onProductSelected, and refreshSelected later rebinds that row.
 */
package com.rennonex.android.fragments.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.orders.ProductActions
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.twentyplov.markets.R

class ProductCustomAdapter(val products: MutableList<Product>, val listener: ProductActions?,
                           private var cartMode: Boolean? = false) :
        RecyclerView.Adapter<ProductCustomAdapter.ProductCustomViewHolder>() {

    /**
     * Adapter position of the last tapped row, or -1 before any tap.
     */
    private var selectedPosition = -1

    fun refreshSelected() {
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun addProducts(list: List<Product>) {//append products to the end of the list
        val oldSize = products.size
        products.addAll(list)
        // With 4 existing items and 2 appended, this reports 2 items inserted starting at position
        // 4.
        notifyItemRangeInserted(oldSize, list.size)
    }

    fun replaceProducts(list: List<Product>) {
        val oldSize = products.size
        products.clear()
        // The old range is reported as removed before the new items are added, so observers see
        // the count drop to zero and then rise to the new size.
        notifyItemRangeRemoved(0, oldSize)
        products.addAll(list)
        notifyItemRangeInserted(0, products.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCustomViewHolder {
        return ProductCustomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_product_ctm_item,
                parent, false))
    }

    override fun onBindViewHolder(holder: ProductCustomViewHolder, position: Int) {
        val product = products[position]

        // The first media record's file is loaded when records exist; a null file, or no records,
        // is passed as an empty string.
        if (product.mediaRecords != null && product.mediaRecords!!.isNotEmpty()) {
            val mediaUrl = if (product.mediaRecords?.get(0)?.mediaFile != null) {
                product.mediaRecords?.get(0)?.mediaFile ?: ""
            } else {
                ""
            }
            holder.image.loadImage(mediaUrl)
        } else {
            holder.image.loadImage("")
        }

        holder.title.text = product.title
        holder.price.text = product.sellingPriceFormatted

        // Cart mode adds " X batch"; quantity 1, unit "lb" and batch 6 give "1lb X 6", otherwise
        // "1lb". Without a unit record the unit becomes "", giving "1 X 6". A null quantity sets
        // null text.
        if (cartMode == true) {
            holder.lbs.text = product.quantity?.let {
                "$it${product.unitRecord?.title ?: ""} X ${product.batch}"
            }
        } else {
            holder.lbs.text = product.quantity?.let { "$it${product.unitRecord?.title ?: ""}" }
        }

        // Shows "category, subcategory"; a missing subcategory leaves a trailing ", ", and a
        // missing category sets null text.
        holder.category.text = product.categoryRecord?.title?.let {
            it + ", " + (product.subCategoryRecord?.title ?: "")
        }
        holder.productNumber.text = "#" + product.referenceCode
    }

    inner class ProductCustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val container: ConstraintLayout = view.findViewById(ViewIds.clParent)
        val image: AppCompatImageView = view.findViewById(ViewIds.ivImage)
        val title: AppCompatTextView = view.findViewById(ViewIds.tvTitle)
        val price: AppCompatTextView = view.findViewById(ViewIds.tvPrice)
        val lbs: AppCompatTextView = view.findViewById(ViewIds.tvLbs)
        val category: AppCompatTextView = view.findViewById(ViewIds.tvCategory)
        val productNumber: AppCompatTextView = view.findViewById(ViewIds.tvProductNumber)

        init {
            // The position is read when clicked, so the product passed is whichever one is bound
            // now; taps do nothing while the listener is null.
            container.setOnClickListener { v ->
                selectedPosition = adapterPosition
                listener?.onProductSelected(products[adapterPosition])
            }
        }
    }
}
