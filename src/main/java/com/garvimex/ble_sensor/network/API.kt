/*
 * Retrofit endpoints: one posts a JSON auth request for a JSON reply, the other posts a raw body.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface API {
    @POST("/api/v1")
    suspend fun getSessionKey(
        @Body body: JsonObject?
    ): JsonObject

    @POST("/insert")
    suspend fun postValues(
        @Body body: RequestBody?
    ): Response<Unit>
}
