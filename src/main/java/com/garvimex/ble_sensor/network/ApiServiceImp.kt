/*
 * Wraps the Retrofit API. It builds the JSON auth envelope for a session key request and posts raw
 * text values. After each post it records in shared Current state whether the response status was
 * 200.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonObject
import com.garvimex.ble_sensor.global.Current
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ApiServiceImp @Inject constructor(
    private val api: API
) {

    suspend fun getSessionKey(login: String, password: String): JsonObject {
        println("GOING API")
        val params = JsonObject()
        params.addProperty("appkey", "")
        params.addProperty("login", login)
        params.addProperty("password", password)
        // The credentials sit nested under params, beside the section and act fields.
        return api.getSessionKey(
            JsonObject().apply {
                addProperty("section", "system")
                addProperty("act", "auth")
                add("params", params)
            }
        )
    }

    suspend fun passValues(body: String) {
        val requestBody = body.toRequestBody("text/plain".toMediaType())
        val response = api.postValues(body = requestBody)
        // Only exactly 200 counts as success, so a 201 or 204 stores false.
        Current.cloudRequestOk = response.code() == 200
        println("RESPONSE =  ${response.code()}")
    }


}
