/*
 * Shows a display-only list of products in the order item cell: image, title, price and a quantity
 * label that always includes the batch. The adapter keeps the list it was given and changes it
 * only through replaceProducts. It has no click handlers and no selection state.
 */
package com.rennonex.android.fragments.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.twentyplov.markets.R

class ProductListAdapter(private val products: MutableList<Product>) :
        RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder>() {

    /**
     * Removal of the old range is reported before the new items go in; 5 old and 2 new items
     * report removal of 0 to 4, then insertion of 0 to 1. An empty list only removes.
     */
    fun replaceProducts(list: List<Product>) {
        val oldSize = products.size
        products.clear()
        notifyItemRangeRemoved(0, oldSize)
        products.addAll(list)
        notifyItemRangeInserted(0, products.size)
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListViewHolder {
        return ProductListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_order_item,
                parent, false))
    }

    override fun onBindViewHolder(holder: ProductListViewHolder, position: Int) {
        val product = products[position]

        // With at least one media record, the first record's file is used, and a null file is
        // passed as an empty string. Without media records an empty string is passed.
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
        // Always shows "quantity unit X batch": 3, "pcs" and batch 2 give "3pcs X 2", and a
        // missing unit record gives "3 X 2". A null quantity sets null text.
        holder.lbs.text = product.quantity?.let {
            "$it${product.unitRecord?.title ?: ""} X ${product.batch}"
        }
    }

    /**
     * Holds the four views, looked up once when the holder is created; onBindViewHolder only sets
     * their contents.
     */
    inner class ProductListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(ViewIds.ivImage)
        val title: AppCompatTextView = view.findViewById(ViewIds.tvTitle)
        val price: AppCompatTextView = view.findViewById(ViewIds.tvPrice)
        val lbs: AppCompatTextView = view.findViewById(ViewIds.tvLbs)
    }

}
