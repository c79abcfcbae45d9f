/*
 * Shows order history as four swipeable tabs, and each tab is a fresh OrderHistoryFragment6 set up
 * through its arguments. When the activity is created, init reads an optional "OrderDate"
 * argument, turns the toolbar toggle into a back button, and then binds an OrderPagerAdapter to
 * the ViewPager and TabLayout. The adapter gives every page the same date plus its own
 * order_status string, and the tab labels come from getPageTitle. init must run after the view
 * exists, because every lookup goes through requireView().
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

class OrderHistoryFragment5 : CustomerCurrencyFragment() {
    /**
     * Created in setupViewPager and kept so the pager and the tabs share one adapter instance.
     */
    private var pagerAdapter: OrderPagerAdapter? = null
    /**
     * Stays empty unless the "OrderDate" argument exists, and can become null if that argument
     * holds null, which is why setupViewPager falls back to "".
     */
    private var orderDate: String? = ""

    private fun setupViewPager() {
        // childFragmentManager nests the tab fragments inside this fragment, so they live and die
        // with it.
        pagerAdapter = OrderPagerAdapter(
            childFragmentManager, orderDate = orderDate ?: "")
        requireView().findViewById<ViewPager>(ViewIds.viewpager).adapter = pagerAdapter
        // setupWithViewPager builds tabs from the adapter's getCount and getPageTitle, so the
        // adapter must be assigned first, as the line above does.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout)
            .setupWithViewPager(requireView().findViewById(ViewIds.viewpager))
        // With only four pages, a limit of 4 keeps every tab alive once created, so switching tabs
        // does not rebuild them.
        requireView().findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = 4
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun init() {
        // Without the key, orderDate keeps its empty default.
        if (arguments?.containsKey("OrderDate") == true) {
            orderDate = arguments?.getString("OrderDate")
        }
        setupBackButton()
        setupViewPager()
    }

    /**
     * init runs here rather than in onCreateView because its helpers need the inflated view.
     */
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

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    class OrderPagerAdapter(
        fm: FragmentManager,
        private val orderDate: String
    ) : FragmentPagerAdapter(fm, 1) {
        /**
         * Each field is set only when getItem is called for its position, and reading one earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var allFragment: OrderHistoryFragment6
        lateinit var pendingFragment: OrderHistoryFragment6
        lateinit var completedFragment: OrderHistoryFragment6
        lateinit var cancelledFragment: OrderHistoryFragment6

        /**
         * Builds a new fragment for each call with a Bundle holding OrderDate and an order_status,
         * for example position 2 gets "12" and position 0 gets an empty status.
         */
        override fun getItem(i: Int): Fragment {
            var frag: Fragment
            when (i) {
                0 -> {
                    allFragment = OrderHistoryFragment6()
                    val bundle = Bundle()
                    bundle.putString("OrderDate", orderDate)
                    bundle.putString("order_status", "")
                    allFragment.arguments = bundle
                    frag = allFragment
                }
                1 -> {
                    pendingFragment = OrderHistoryFragment6()
                    val bundle = Bundle()
                    bundle.putString("OrderDate", orderDate)
                    bundle.putString("order_status", "10")
                    pendingFragment.arguments = bundle
                    frag = pendingFragment
                }
                2 -> {
                    completedFragment = OrderHistoryFragment6()
                    val bundle = Bundle()
                    bundle.putString("OrderDate", orderDate)
                    bundle.putString("order_status", "12")
                    completedFragment.arguments = bundle
                    frag = completedFragment
                }
                3 -> {
                    cancelledFragment = OrderHistoryFragment6()
                    val bundle = Bundle()
                    bundle.putString("OrderDate", orderDate)
                    bundle.putString("order_status", "1")
                    cancelledFragment.arguments = bundle
                    frag = cancelledFragment
                }
                else -> {
                    // Positions outside 0 to 3 reuse the fragment made for position 0.
                    frag = allFragment
                }
            }
            return frag
        }

        override fun getCount(): Int {
            // Must match the four cases handled in getItem and getPageTitle.
            return 4
        }

        /**
         * Labels are fixed English strings, and unknown positions fall back to "All".
         */
        override fun getPageTitle(i: Int): CharSequence? {
            when (i) {
                0 -> return "All"
                1 -> return "Pending"
                2 -> return "OFD"
                3 -> return "Completed"
            }
            return "All"
        }
    }
}
