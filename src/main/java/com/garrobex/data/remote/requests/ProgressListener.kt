package com.garrobex.data.remote.requests

/**
 * Receives progress updates while data is sent to the server
 */
interface ProgressListener {
  /**
   * @param bytesRead bytes that have been sent to the server
   * @param contentLength bytes size
   * @param isFinished true when the upload is finished
   */
  fun update(bytesRead: Long, contentLength: Long, isFinished: Boolean)
}
