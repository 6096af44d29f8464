/*
 * Wraps a bound CloudArchiveUploader as a one-argument function that passes a JsonObject to its
 * post method and returns the Reply.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonObject
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CloudArchiveUploaderPostReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, CloudArchiveUploader::class.java, "post", "post(Lcom/google/gson/JsonObject;)Lcom/garvimex/ble_sensor/network/CloudArchiveIngest\$Reply;", 0),
    Function1<JsonObject, Any?> {
    override fun invoke(json: JsonObject): CloudArchiveIngest.Reply {
        // The cast throws if the bound receiver is not a CloudArchiveUploader.
        return (receiver as CloudArchiveUploader).post(json)
    }
}
