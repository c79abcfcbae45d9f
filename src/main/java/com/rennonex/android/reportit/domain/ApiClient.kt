package com.rennonex.android.reportit.domain

import android.content.Context
import com.google.gson.GsonBuilder
import com.rennonex.android.communication.WebServiceConstants
import com.rennonex.android.reportit.kotlinutils.Constants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client for MarketApiService and DestmaApiService. Every call posts to
 * iResponse.php of the one backend setting (WebServiceConstants.backendUrl()); the base URL is
 * that address's folder. Replies are parsed with Gson and returned as RxJava2 Singles.
 */
class ApiClient {

    companion object {

        private var retrofit: Retrofit? = null
        private var retrofitBaseUrl: String? = null

        /**
         * The same client is returned until the backend setting changes. The context is not
         * needed to build it.
         */
        @JvmStatic
        @Synchronized
        fun getClient(context: Context?): Retrofit {
            val baseUrl = baseUrl()
            val current = retrofit
            if (current != null && baseUrl == retrofitBaseUrl) {
                return current
            }
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    // Every call carries the API key fields, as the form requests do.
                    val request = chain.request()
                    val url = request.url().newBuilder()
                        .addQueryParameter(Constants.API_KEY, "YOUR_API_KEY")
                        .addQueryParameter(Constants.API_PASSWORD, "YOUR_API_PASSWORD")
                        .build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
                .build()
            val built = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            retrofit = built
            retrofitBaseUrl = baseUrl
            return built
        }

        /** "https://host/shop/iResponse.php" gives "https://host/shop/". */
        private fun baseUrl(): String {
            val url = WebServiceConstants.backendUrl()
            return url.substring(0, url.lastIndexOf('/') + 1)
        }
    }
}
