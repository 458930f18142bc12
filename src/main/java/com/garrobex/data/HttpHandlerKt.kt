/*
 * Turns low-level network and parsing failures into this app's own error types, and builds
 * multipart upload parts that report byte progress. runSafeHttpCall wraps any suspend call that
 * yields a Result. getProgressBodyPart puts each file in a ProgressRequestBody whose listener
 * pushes progress into a producer scope, so a flow can emit progress while the request is written.
 */
package com.garrobex.data

import com.google.gson.JsonSyntaxException
import com.garrobex.core.models.HttpCodeException
import com.garrobex.core.models.NoNetworkException
import com.garrobex.core.models.ParsingJsonException
import com.garrobex.data.models.UploadingFileProgress
import com.garrobex.data.remote.requests.ProgressListener
import com.garrobex.data.remote.requests.ProgressRequestBody
import java.io.File
import java.io.IOException
import kotlinx.coroutines.channels.ProducerScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

/**
 * Top level method that handle [HttpException], [IOException], [JsonSyntaxException] and catch another exception unknown.
 */
suspend fun <T> runSafeHttpCall(call: suspend () -> Result<T>): Result<T> {
    // A Result.failure returned by call passes through unchanged; only thrown errors reach the
    // catch.
    return try {
        call()
    } catch (throwable: Throwable) {
        // A null message becomes "", so the wrapped error text still builds. Any other type of
        // error is returned as a failure unchanged.
        when (throwable) {
            is HttpException -> Result.failure(HttpCodeException(throwable.code(), throwable.message ?: ""))
            is IOException -> Result.failure(NoNetworkException(throwable.message ?: ""))
            is JsonSyntaxException -> Result.failure(ParsingJsonException(throwable.message ?: ""))
            else -> Result.failure(throwable)
        }
    }
}

fun List<File>.getProgressBodyPart(
    flowScope: ProducerScope<Result<UploadingFileProgress<String>>>
): List<MultipartBody.Part> {
    // One map shared by all files and keyed by file name, so two files with the same name
    // overwrite each other's entry.
    val resultMap: HashMap<String, UploadingFileProgress.FileProgress> = HashMap()
    return this.map { file ->
        val contentType = file.toURI().toURL().openConnection().contentType
        val requestBody: RequestBody = file.asRequestBody(contentType.toMediaType())
        // The listener runs as the body is written. For example, 500 of 1000 bytes stores
        // FileProgress(500, 1000, false).
        val progressRequestBody = ProgressRequestBody(requestBody, object : ProgressListener {
            override fun update(bytesRead: Long, contentLength: Long, isFinished: Boolean) {
                resultMap[file.name] = UploadingFileProgress.FileProgress(
                    bytesRead, contentLength, bytesRead == contentLength
                )
                // trySend does not suspend. If the channel is full or closed, this update is
                // dropped. Each update carries the whole map of all files.
                flowScope.trySend(Result.success(UploadingFileProgress(isFinished = false, resultMap)))
            }
        })
        MultipartBody.Part.createFormData("files[]", file.name, progressRequestBody)
    }
}
