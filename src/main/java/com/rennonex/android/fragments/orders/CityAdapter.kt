/*
 * Shows cities as single-choice rows, each with a label and a check box. A tap on the row, or one
 * forwarded from the check box or label, clears every item's isChecked flag and passes the tapped
 * item to onItemSelected. It then redraws all rows from the items' flags.
 */
package com.rennonex.android.fragments.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.reportit.model.CityItem
import com.twentyplov.markets.R

class CityAdapter(
    val items: List<CityItem>,
    val onItemSelected: (CityItem) -> Unit
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * This changes the shared CityItem objects themselves, so any other list holding the same
     * items sees the reset too.
     */
    private fun uncheckAll() {
        items.forEach { it.isChecked = false }

    }

    inner class CityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: AppCompatTextView = view.findViewById(R.id.txt_listitem)
        val checkBox: AppCompatCheckBox = view.findViewById(androidx.appcompat.R.id.checkbox)

        init {
            // The order is: clear all flags, look up the item at the holder's current position,
            // report it, then rebind every row.
            view.setOnClickListener {
                uncheckAll()
                val itemItem = items[adapterPosition]
                onItemSelected.invoke(itemItem)
                notifyDataSetChanged()
            }
            // The check box and the label forward their clicks to the row through performClick, so
            // every tap goes through the single row handler.
            checkBox.setOnClickListener(CheckBoxClickListener(view))
            textView.setOnClickListener(TextClickListener(view))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
        CityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.setting_item_language, parent, false)
        )


    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val itemItem = items[position]
        holder.textView.text = itemItem.city
        // A null isChecked shows as unchecked.
        holder.checkBox.isChecked = itemItem.isChecked ?: false

    }

}
