package com.rennonex.android.reportit.model;

/**
 * Reply of customer-request-bnpl. {"Status","Message"}
 */
public class RequestBnplRS extends ReportitBase {
}
