/*
 * Shows the cities passed in the fragment arguments and lets the user pick one. init reads the
 * list and the selected city from the arguments, checks the matching city, then builds a
 * CityAdapter. A pick goes to the host activity, and then the screen closes through a back press.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.twentyplov.markets.R

class CityListFragment : CustomerCurrencyFragment() {
    private var cities = arrayListOf<CityItem>()
    private var selectedCity: CityItem? = null

    private fun setupRecyclerView() {

        // The adapter gets a new list holding the same CityItem objects, so flag changes made by
        // the adapter also reach cities. On a pick, the host, which must be a SlidingContent,
        // updates its product list for that city.
        val cityAdapter = CityAdapter(cities.toMutableList()) {
            (activity as SlidingContent).updateCTMProductListByCity(it)
            activity?.onBackPressed()
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = cityAdapter
            addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        }

    }

    private fun init() {

        // Without a list argument, cities stays empty and no rows are shown.
        if (arguments != null && arguments!!.containsKey("list"))
            cities = arguments?.getParcelableArrayList<CityItem>("list")!!
        if (arguments != null && arguments!!.containsKey(CityItem::class.java.simpleName))
            selectedCity = arguments?.getParcelable(CityItem::class.java.simpleName)
        // Each city whose cityId has the same content as the selected city's id is checked. A city
        // with a null id is never checked.
        cities.forEach {
            if (it.cityId != null && it.cityId!!.contentEquals(selectedCity?.cityId ?: ""))
                it.isChecked = true
        }
        setupRecyclerView()
    }


    /**
     * init calls requireView, so it can only run once onCreateView has made the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_city_managager_citylist, container, false)


        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
