/*
 * Wraps an OkHttp request body so that the bytes written during an upload are reported to a
 * listener as a percentage. writeTo sends the delegate's output through a counting sink, which
 * reports only once isUploading is set. That flag is set only after the first writeTo finishes.
 */
package com.garrobex.common.utils

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class ProgressRequestBody(
    var mDelegate: RequestBody,
    var mListener: Listener
) : RequestBody() {
    private var mCountingSink: CountingSink? = null
    /**
     * Stays false through the first writeTo, so the writes of that first pass report nothing and
     * only later passes report progress.
     */
    private var isUploading = false
    override fun contentType(): MediaType? {
        return mDelegate.contentType()
    }

    override fun contentLength(): Long {
        return try {
            mDelegate.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        mCountingSink = CountingSink(sink)
        val bufferedSink = mCountingSink?.let { it1 ->
            it1.buffer()
        }
        bufferedSink?.let { mDelegate.writeTo(it) }
        bufferedSink?.flush()
        isUploading = true
    }

    interface Listener {
        fun onProgress(progress: Int)
    }

    private inner class CountingSink(delegate: Sink?) :
        ForwardingSink(delegate!!) {
        private var bytesWritten: Long = 0
        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            if (isUploading)
                // Each writeTo counts from zero in a fresh sink; for example, 250 of 1000 bytes
                // gives 100 × 250 / 1000 = 25.
                mListener.onProgress((100f * bytesWritten / contentLength()).toInt())
        }
    }
}
