package com.rennonex.android.reportit.model;

/**
 * Reply of sp_delivery_pickup_people-add-edit. {"Status","Message"}
 */
public class AddDeliveryContactRS extends ReportitBase {
}
