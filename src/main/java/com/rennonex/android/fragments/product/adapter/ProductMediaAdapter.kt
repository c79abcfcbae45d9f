/*
 * RecyclerView adapter that shows one image cell per product media record. It loads each record's
 * mediaFile into the cell's image view and passes the launcher icon resource along. It keeps the
 * caller's list object itself, so addItems also appends to the caller's list and then redraws
 * every row.
 */
package com.rennonex.android.fragments.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.ProductMediaRecord
import com.twentyplov.markets.R

class ProductMediaAdapter(private val items: MutableList<ProductMediaRecord>) :
    RecyclerView.Adapter<ProductMediaAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.cell_media_image_item, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        // A null mediaFile is passed as an empty string.
        holder.imageView.loadImage(item.mediaFile ?: "", R.mipmap.ic_launcher)
    }

    override fun getItemCount(): Int = items.size

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
    }

    fun addItems(items: List<ProductMediaRecord>) {
        this.items.addAll(items)
        // notifyDataSetChanged rebinds all rows, not just the appended range.
        notifyDataSetChanged()
    }
}
