package br.com.velrerix.data.network.service

import app.network.headers.HeadersInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the backend at [baseUrl]: one OkHttp client, which adds the
 * app's headers ([HeadersInterceptor]) to every call, and JSON through Gson, shared by every
 * service this factory creates.
 */
class PreachCategoryItem(baseUrl: String) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(HeadersInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
