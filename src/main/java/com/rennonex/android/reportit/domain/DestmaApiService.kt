/*
 * Declares the Retrofit calls for the account flows. ApiClient supplies the base URL and adds the
 * API key fields to every request. Each method returns a Single that sends nothing until it is
 * subscribed, and every field travels in the URL query string of the POST rather than in a body,
 * URL-encoded by Retrofit.
 */
package com.rennonex.android.reportit.domain

import com.rennonex.android.reportit.model.CustomerInfoRS
import com.rennonex.android.reportit.model.ReportitBase
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Account calls of administrators and customers. Like MarketApiService, each call posts to
 * iResponse.php with act and its fields as query parameters.
 */
interface DestmaApiService {

    @POST("iResponse.php")
    fun performAdminLogin(
        @Query("act") act: String,
        @Query("Email") Email: String,
        @Query("Password") Password: String,
        @Query("OS") OS: String,
        @Query("PushToken") PushToken: String,
        @Query("DeviceToken") DeviceToken: String
    ): Single<CustomerInfoRS>

    /**
     * Each of the five PIN fields is sent as its own query parameter, so the caller must split the
     * PIN before calling.
     */
    @POST("iResponse.php")
    fun verifyAdminPin(
        @Query("act") act: String,
        @Query("PinToken") PinToken: String,
        @Query("Pin1") Pin1: String,
        @Query("Pin2") Pin2: String,
        @Query("Pin3") Pin3: String,
        @Query("Pin4") Pin4: String,
        @Query("Pin5") Pin5: String,
        @Query("PushToken") PushToken: String,
        @Query("OS") OS: String,
        @Query("DeviceToken") DeviceToken: String
    ): Single<CustomerInfoRS>

    /**
     * The reply is parsed as ReportitBase, not CustomerInfoRS, so this call yields no customer
     * record.
     */
    @POST("iResponse.php")
    fun performAdminRegisterDevice(
        @Query("act") act: String,
        @Query("Email") Email: String,
        @Query("InvitationCode") InvitationCode: String,
        @Query("OS") OS: String,
        @Query("DeviceToken") DeviceToken: String
    ): Single<ReportitBase>

    /**
     * Unlike verifyAdminPin, it sends the whole PIN in one field and also reports Module,
     * OSVersion and AppVersion.
     */
    @POST("iResponse.php")
    fun verifyMasterPin(
        @Query("act") act: String,
        @Query("Pin") Pin: String,
        @Query("Module") Module: String,
        @Query("OSVersion") OSVersion: String,
        @Query("AppVersion") AppVersion: String,
        @Query("OS") OS: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String
    ): Single<CustomerInfoRS>

    /**
     * Token may be null; Retrofit then leaves the Token parameter out of the URL entirely.
     */
    @POST("iResponse.php")
    fun getMyProfile(
        @Query("act") act: String,
        @Query("Token") Token: String?,
        @Query("DeviceToken") DeviceToken: String
    ): Single<CustomerInfoRS>

    @POST("iResponse.php")
    fun updatePhone(
        @Query("act") act: String,
        @Query("Phone") Phone: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String
    ): Single<CustomerInfoRS>

    /**
     * The coordinates are sent exactly as given, with no formatting. The reply is parsed as
     * ReportitBase.
     */
    @POST("iResponse.php")
    fun updateLocationUpdate(
        @Query("act") act: String,
        @Query("Latitude") Latitude: String,
        @Query("Longitude") Longitude: String,
        @Query("Token") Token: String,
        @Query("DeviceToken") DeviceToken: String
    ): Single<ReportitBase>
}
