package com.rennonex.android.reportit.model;

/**
 * Reply of sp_order-cancel, sp_order-delete and sp_pending_payment_order-cancel. {"Status","Message"}
 */
public class CancelOrderRS extends ReportitBase {
}
