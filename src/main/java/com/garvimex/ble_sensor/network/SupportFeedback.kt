/*
 * Builds and sends a multipart support request carrying a message, a reply address, up to three
 * screenshots and an optional diagnostics report. Callers run prepare first, then pass its Request
 * to send. While the form is assembled, every local failure is thrown as UnavailableFile, whose
 * result names the reason. send never throws: it turns the HTTP outcome into a Result.
 */
package com.garvimex.ble_sensor.network

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.diagnostics.AppDiagnostics
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

object SupportFeedback {
    const val MAX_SCREENSHOTS = 3
    /**
     * Applies to each screenshot separately and is checked while the stream is read, so an
     * oversized file is never fully loaded.
     */
    private const val IMAGE_LIMIT = 2 * 1024 * 1024
    /**
     * Reports above this size are trimmed by latestDiagnostics so that prefix plus tail stays
     * within it.
     */
    private const val DIAGNOSTIC_LIMIT = 256 * 1024

    data class Draft(
        val message: String,
        val replyTo: String,
        val screenshots: List<Uri>,
        val withDiagnostics: Boolean
    )

    enum class Result {
        SENT,
        NETWORK,
        TOO_LARGE,
        ATTACHMENTS,
        DIAGNOSTICS,
        INVALID_MESSAGE,
        INVALID_REPLY,
        RATE_LIMIT,
        PENDING,
        SERVER
    }

    /**
     * Redirects and connection retries are off, so a POST is never silently resent; callTimeout
     * caps the whole exchange at 60 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(50, TimeUnit.SECONDS)
        .writeTimeout(45, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .retryOnConnectionFailure(false)
        .build()

    /**
     * Runs on the IO dispatcher because it reads content streams and decodes image headers.
     */
    suspend fun prepare(context: Context, draft: Draft): Request = withContext(Dispatchers.IO) {
        // request_id is generated once per prepare, so sending the same Request again repeats the
        // same id.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("request_id", UUID.randomUUID().toString())
            .addFormDataPart("message", draft.message)
            .addFormDataPart("reply_to", draft.replyTo)
            .addFormDataPart("version_name", "1.5.2")
            .addFormDataPart("version_code", "28")

        draft.screenshots.forEachIndexed { index, uri ->
            val bytes = readScreenshot(context, uri)
            // Decodes only the header, filling outMimeType, outWidth and outHeight without
            // allocating pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            val mimeType = bounds.outMimeType.orEmpty()
            val extension = imageExtensions[mimeType]
            // A failed decode leaves the dimensions below 1. The product is widened to Long to
            // avoid Int overflow, and 8000 x 6000 = 48,000,000 is rejected.
            val validDimensions = bounds.outWidth >= 1 &&
                bounds.outHeight >= 1 &&
                bounds.outWidth.toLong() * bounds.outHeight <= 40_000_000L
            // Types missing from imageExtensions, such as GIF, end up here as ATTACHMENTS.
            if (extension == null || !validDimensions) throw UnavailableFile(Result.ATTACHMENTS)
            builder.addFormDataPart(
                "screenshots[]",
                "screenshot-${index + 1}.$extension",
                bytes.toRequestBody(mimeType.toMediaType())
            )
        }

        if (draft.withDiagnostics) {
            // A null snapshot aborts the whole request rather than sending it without diagnostics.
            val report = AppDiagnostics.snapshotReport() ?: throw UnavailableFile(Result.DIAGNOSTICS)
            builder.addFormDataPart(
                "diagnostics",
                "eclerk-wm-diagnostics.txt",
                latestDiagnostics(report).toRequestBody("text/plain; charset=utf-8".toMediaType())
            )
        }

        Request.Builder()
            .url(context.getString(R.string.support_feedback_url))
            .header("Accept", "application/json")
            .post(builder.build())
            .build()
    }

    /**
     * Bridges OkHttp's enqueue callback into a coroutine, and cancelling the coroutine cancels the
     * call.
     */
    suspend fun send(request: Request): Result = suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            // Timeouts, connection errors and cancellation all arrive here as NETWORK.
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(Result.NETWORK)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.use {
                    val body = runCatching {
                        // peekBody copies at most 4 KiB without consuming the body, and a non-JSON
                        // or truncated body yields null.
                        JSONObject(response.peekBody(4 * 1024).string())
                    }.getOrNull()
                    val errorCode = body?.optString("error").orEmpty()
                    when (response.code) {
                        // A 200 without "ok": true still counts as SERVER.
                        200 -> if (body?.optBoolean("ok") == true) Result.SENT else Result.SERVER
                        409 -> if (errorCode == "pending") Result.PENDING else Result.SERVER
                        413 -> Result.TOO_LARGE
                        // The server's "error" field chooses which input was rejected, and an
                        // unknown value falls back to SERVER.
                        422 -> when (errorCode) {
                            "attachments" -> Result.ATTACHMENTS
                            "reply_to" -> Result.INVALID_REPLY
                            "message" -> Result.INVALID_MESSAGE
                            else -> Result.SERVER
                        }
                        429 -> Result.RATE_LIMIT
                        else -> Result.SERVER
                    }
                }
                continuation.resume(result)
            }
        })
    }

    private val imageExtensions = mapOf(
        "image/png" to "png",
        "image/jpeg" to "jpg",
        "image/webp" to "webp"
    )

    /**
     * Only content URIs are accepted, and open failures or permission errors become ATTACHMENTS.
     */
    private fun readScreenshot(context: Context, uri: Uri): ByteArray {
        if (uri.scheme != "content") throw UnavailableFile(Result.ATTACHMENTS)
        val stream = try {
            context.contentResolver.openInputStream(uri)
        } catch (error: IOException) {
            null
        } catch (error: SecurityException) {
            null
        } ?: throw UnavailableFile(Result.ATTACHMENTS)
        return try {
            stream.use { input ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // The check runs before writing, so a file of exactly IMAGE_LIMIT bytes passes
                    // and the buffer never exceeds the limit.
                    if (output.size() + read > IMAGE_LIMIT) throw UnavailableFile(Result.TOO_LARGE)
                    output.write(buffer, 0, read)
                }
                output.toByteArray()
            }
        } catch (error: UnavailableFile) {
            throw error
        } catch (error: IOException) {
            throw UnavailableFile(Result.ATTACHMENTS)
        }
    }

    // Keeps the newest part of the report, starting at the first complete line.
    private fun latestDiagnostics(report: ByteArray): ByteArray {
        if (report.size <= DIAGNOSTIC_LIMIT) return report
        val prefix = "EClerk-WM · Диагностика\nПоследние записи журнала\n\n".toByteArray()
        // For a 300,000-byte report and a 262,144-byte limit, start is 37,856 plus the prefix
        // length. It then moves past the next newline, and if no newline follows, only the prefix
        // is returned.
        var start = report.size - DIAGNOSTIC_LIMIT + prefix.size
        while (start < report.size && report[start] != '\n'.code.toByte()) start++
        if (start < report.size) start++
        return prefix + report.copyOfRange(start, report.size)
    }

    /**
     * Subclassing IOException lets it pass through the IO code paths while carrying the Result for
     * the caller.
     */
    class UnavailableFile(val result: Result) : IOException()
}
