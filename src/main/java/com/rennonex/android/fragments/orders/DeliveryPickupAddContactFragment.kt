package com.rennonex.android.fragments.orders

/**
 * Screen 126 of SlidingContent (add or edit a pickup/delivery contact). It is the contact form,
 * PermissionFragment, under the name the screen switch uses. Argument when editing: the
 * PickupDeliveryContactItem under its class's simple name.
 */
class DeliveryPickupAddContactFragment : PermissionFragment()
