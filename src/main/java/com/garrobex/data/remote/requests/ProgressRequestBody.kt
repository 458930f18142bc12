/*
 * Wraps a request body so upload progress can be reported. Type and length come straight from the
 * delegate. writeTo pushes the delegate's bytes through a counting sink, which reports the running
 * total, the full length and whether the two are equal after every write.
 */
package com.garrobex.data.remote.requests

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends [delegate] and tells [listener] the bytes written so far after each write. Each pass over
 * the body (an interceptor reading it, then the upload) counts again from zero.
 */
class ProgressRequestBody(
  private val delegate: RequestBody,
  private val listener: ProgressListener
) : RequestBody() {

  override fun contentType(): MediaType? = delegate.contentType()

  @Throws(IOException::class)
  override fun contentLength(): Long = delegate.contentLength()

  @Throws(IOException::class)
  override fun writeTo(sink: BufferedSink) {
    // Read once per writeTo. When the delegate returns -1 for an unknown length, the done flag is
    // never true.
    val contentLength = contentLength()
    val countingSink = object : ForwardingSink(sink) {
      private var bytesWritten = 0L

      override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        bytesWritten += byteCount
        listener.update(bytesWritten, contentLength, bytesWritten == contentLength)
      }
    }.buffer()
    delegate.writeTo(countingSink)
    // The flush sends the buffered tail through the counting sink, which is when the final
    // progress report arrives.
    countingSink.flush()
  }
}
