/*
 * Shows order history as four swipeable tabs, each an OrderHistoryFragment4 given an order_status
 * argument. OrderPagerAdapter builds the page fragments and their titles by position, and the
 * TabLayout takes its tabs from that adapter. The view pager and back button are set up once the
 * activity is created, reading views through requireView.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R

class OrderHistoryFragment3 : CustomerCurrencyFragment() {

    private var pagerAdapter: OrderPagerAdapter? = null

    private fun setupViewPager() {
        // Uses childFragmentManager because the pages are nested inside this fragment.
        pagerAdapter = OrderPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(ViewIds.viewpager).adapter = pagerAdapter
        // One tab is created for each page, and each tab's text comes from the adapter's
        // getPageTitle.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById(ViewIds.viewpager))
        // A limit of 4 is more than the three other pages, so every tab stays loaded once created
        // and is not rebuilt when swiping.
        requireView().findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = 4
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
        }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun init() {
        setupBackButton()
        setupViewPager()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_history_base, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Second argument is the adapter behavior: only the current fragment is resumed
    open class OrderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

        /**
         * Each field is assigned only when getItem builds that page, and reading one earlier
         * throws UninitializedPropertyAccessException. The pager can skip getItem for a page it
         * already holds in the fragment manager, for example after recreation, and then the field
         * stays unset.
         */
        lateinit var allFragment: OrderHistoryFragment4
        lateinit var pendingFragment: OrderHistoryFragment4
        lateinit var completedFragment: OrderHistoryFragment4
        lateinit var cancelledFragment: OrderHistoryFragment4

        /**
         * Must agree with the positions handled in getItem and getPageTitle.
         */
        override fun getCount(): Int {
            return 4
        }

        /**
         * The position decides the status string put in the arguments. All gets an empty string,
         * Pending gets 10, Completed gets 1 and Cancelled gets -1, matching the titles at the same
         * positions.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    allFragment = OrderHistoryFragment4()
                    val b = Bundle()
                    b.putString("order_status", "")
                    allFragment.arguments = b
                    allFragment
                }
                1 -> {
                    pendingFragment = OrderHistoryFragment4()
                    val b = Bundle()
                    b.putString("order_status", "10")
                    pendingFragment.arguments = b
                    pendingFragment
                }
                2 -> {
                    completedFragment = OrderHistoryFragment4()
                    val b = Bundle()
                    b.putString("order_status", "1")
                    completedFragment.arguments = b
                    completedFragment
                }
                3 -> {
                    cancelledFragment = OrderHistoryFragment4()
                    val b = Bundle()
                    b.putString("order_status", "-1")
                    cancelledFragment.arguments = b
                    cancelledFragment
                }
                else -> allFragment
            }
        }

        /**
         * Titles line up with getItem's positions, and any other position falls back to All.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "All"
                1 -> "Pending"
                2 -> "Completed"
                3 -> "Cancelled"
                else -> "All"
            }
        }
    }
}
