/*
 * Shows a customer's order history as four swipeable tabs, each an OrderHistoryFragment2 filtered
 * by a different order-status string. When the activity is created, init reads the collection
 * center and order date from this fragment's arguments, wires the toolbar button to go back, then
 * builds the pager. OrderPagerAdapter passes the center and date unchanged to every page. The
 * customer's user type decides each tab's title and the status strings sent to the last two tabs.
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
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.presentation.base.CustomerCurrencyFragment
import com.rennonex.android.reportit.visible
import com.twentyplov.markets.R

class OrderHistoryFragment : CustomerCurrencyFragment() {

    private var pagerAdapter: OrderPagerAdapter? = null
    /**
     * Read from the arguments in init before setupViewPager runs, so the adapter sees it; stays
     * null when the argument is absent.
     */
    private var centerItem: CollectionCenterItem? = null
    /**
     * Starts as "" so a missing "OrderDate" argument still sends an empty date to the pages; a
     * present key holding null replaces it with null.
     */
    private var orderDate: String? = ""


    private fun setupViewPager(){
        // The value passed as orderStatus is the customer's user type; without customer info it
        // becomes "", which never equals "7", so the non-"7" titles and statuses apply.
        pagerAdapter = OrderPagerAdapter(childFragmentManager,centerItem, orderDate, customerInfo?.userType ?: "")
        requireView().findViewById<ViewPager>(ViewIds.viewpager).adapter = pagerAdapter
        // Runs after the adapter is set, so the tabs take their labels from getPageTitle.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewpager))
        // With four pages, a limit of 4 covers every other page, so swiping never destroys and
        // recreates a tab's fragment.
        requireView().findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = 4
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener { activity?.onBackPressed() }
    }

    private fun init(){
        arguments?.let {
            // The key is the simple class name, the same key the adapter uses when it forwards the
            // center to each page.
            if (it.containsKey(CollectionCenterItem::class.java.simpleName)){
                centerItem = it.getParcelable(CollectionCenterItem::class.java.simpleName)
            }

            if (it.containsKey("OrderDate")){
                orderDate = it.getString("OrderDate")
            }
        }

        setupBackButton()
        setupViewPager()
    }

    /**
     * init is called here, after onCreateView, because every setup step calls requireView and
     * would throw before the layout exists.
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
     * Builds each page with its own argument Bundle; page contents depend only on the constructor
     * values, so a new adapter is needed to change them.
     */
    open class OrderPagerAdapter(
        fm: FragmentManager,
        private val  centerItem: CollectionCenterItem?,
        private val orderDate: String?,
        private val orderStatus: String?
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Each field holds the latest instance built by getItem; the fragment manager calls
         * getItem only when it has no saved fragment for that position.
         */
        lateinit var allFragment: OrderHistoryFragment2
        lateinit var pendingFragment: OrderHistoryFragment2
        lateinit var completedFragment: OrderHistoryFragment2
        lateinit var cancelledFragment: OrderHistoryFragment2

        override fun getItem(position: Int): Fragment {
            return when(position){
                0 -> {
                    // Status "" is sent to the first tab, with no status filter applied by this
                    // code.
                    allFragment = OrderHistoryFragment2()
                    allFragment.arguments = Bundle().apply {
                        putParcelable(CollectionCenterItem::class.java.simpleName, centerItem)
                        putString("OrderDate", orderDate)
                        putString("order_status", "")
                    }
                    return allFragment
                }
                1 -> {
                    pendingFragment = OrderHistoryFragment2()
                    pendingFragment.arguments = Bundle().apply {
                        putParcelable(CollectionCenterItem::class.java.simpleName, centerItem)
                        putString("OrderDate", orderDate)
                        putString("order_status", "10")
                    }
                    return pendingFragment
                }
                2 -> {
                    completedFragment = OrderHistoryFragment2()
                    completedFragment.arguments = Bundle().apply {
                        putParcelable(CollectionCenterItem::class.java.simpleName, centerItem)
                        putString("OrderDate", orderDate)
                        // A user type of "7" sends "1" here; every other type sends "4".
                        putString("order_status", if(orderStatus == "7") "1" else "4")
                    }
                    return completedFragment
                }
                3 -> {
                    cancelledFragment = OrderHistoryFragment2()
                    cancelledFragment.arguments = Bundle().apply {
                        putParcelable(CollectionCenterItem::class.java.simpleName, centerItem)
                        putString("OrderDate", orderDate)
                        // A user type of "7" sends "-1"; every other type sends "1", the same
                        // string the third tab gets for type "7".
                        putString("order_status", if(orderStatus == "7") "-1" else  "1")
                    }
                    return cancelledFragment
                }
                else -> allFragment
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // User type "7" gets a "Cancelled" tab instead of the "MTCC" tab
            return  if (orderStatus == "7"){
                when(position){
                    0 -> "All"
                    1 -> "Pending"
                    2 -> "Completed"
                    3 -> "Cancelled"
                    else -> "All"
                }
            }else{
                when(position){
                    0 -> "All"
                    1 -> "Pending"
                    2 -> "MTCC"
                    3 -> "Completed"
                    else -> "All"
                }
            }

        }

        /**
         * Must stay in step with the branches 0 to 3 in getItem and getPageTitle.
         */
        override fun getCount(): Int {
            return 4
        }
    }
}
