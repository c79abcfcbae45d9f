package com.rennonex.android.fragments.orders

/**
 * Screen 119 of SlidingContent (a city manager's prices of one product in one city). It is the
 * city price form, CityPriceEditFragment, under the name the screen switch uses. Arguments: the
 * CityItem and the Product, each under its class's simple name.
 */
class CtmProductDetailFragment : CityPriceEditFragment()
