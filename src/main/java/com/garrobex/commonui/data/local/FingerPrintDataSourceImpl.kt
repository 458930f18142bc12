/*
 * Wraps Goldfinger's callback-based authenticate, encrypt and decrypt calls as cancellable suspend
 * functions. Each one first checks for fingerprint hardware and an enrolled fingerprint, throwing
 * NoFingerPrintException otherwise. It then suspends until the callback resumes it with the
 * returned string or fails it with a FingerPrintError. Cancelling the coroutine cancels the
 * pending Goldfinger operation.
 */
package com.garrobex.commonui.data.local

import co.infinum.goldfinger.Error
import co.infinum.goldfinger.Goldfinger

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

class FingerPrintDataSourceImpl(
    private val goldFinger: Goldfinger,
) : FingerPrintDataSource {

    @Throws(NoFingerPrintException::class)
    override suspend fun authenticateClient(): String {
        // Runs before suspending, so an unavailable sensor fails at once without starting a
        // Goldfinger call.
        checkFingerPrintAvailable()
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
                // Stops the sensor operation if the caller's coroutine is cancelled while still
                // waiting for a result.
                goldFinger.cancel()
            }
            goldFinger.authenticate(object : Goldfinger.Callback() {
                override fun onSuccess(value: String) {
                    cont.resume(value)
                }

                override fun onError(error: Error?) {
                    Timber.e("error:$error")
                    // Cancels the operation before failing the coroutine. For a null error, the
                    // message becomes the text "null" through Kotlin's nullable toString, and
                    // isCritical falls back to false.
                    goldFinger.cancel()
                    cont.resumeWithException(
                        FingerPrintError(
                            error.toString(),
                            error?.isCritical ?: false
                        )
                    )
                }
            })
        }
    }

    @Throws(NoFingerPrintException::class)
    override suspend fun encrypt(key: String, value: String): String {
        checkFingerPrintAvailable()
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
                goldFinger.cancel()
            }
            // Same bridge as authenticateClient, with key and value passed straight through to
            // Goldfinger.
            goldFinger.encrypt(key, value, object : Goldfinger.Callback() {
                override fun onSuccess(value: String) {
                    cont.resume(value)
                }

                override fun onError(error: Error?) {
                    Timber.e("error:$error")
                    goldFinger.cancel()
                    cont.resumeWithException(
                        FingerPrintError(
                            error.toString(),
                            error?.isCritical ?: false
                        )
                    )
                }
            })
        }
    }

    @Throws(NoFingerPrintException::class)
    override suspend fun decrypt(key: String, value: String): String {
        checkFingerPrintAvailable()
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
                goldFinger.cancel()
            }
            // Same bridge again, using Goldfinger's decrypt with the given key and value.
            goldFinger.decrypt(key, value, object : Goldfinger.Callback() {
                override fun onSuccess(value: String) {
                    cont.resume(value)
                }

                override fun onError(error: Error?) {
                    Timber.e("error:$error")
                    goldFinger.cancel()
                    cont.resumeWithException(
                        FingerPrintError(
                            error.toString(),
                            error?.isCritical ?: false
                        )
                    )
                }
            })
        }
    }

    @Throws(NoFingerPrintException::class)
    private fun checkFingerPrintAvailable() {
        if (!isAvailable()) {
            throw NoFingerPrintException()
        }
    }

    /**
     * Needs both checks, so hardware with no enrolled fingerprint reports false.
     */
    override fun isAvailable(): Boolean =
        goldFinger.hasFingerprintHardware() && // finger print sensor available
                goldFinger.hasEnrolledFingerprint() // one finger print available


    /**
     * Holds the Goldfinger error's critical flag, or false when no error object was given.
     */
    class FingerPrintError(msg: String, val isCritical: Boolean) : Exception(msg)
    class NoFingerPrintException : Exception("No fingerprint capabilities or Fingerprint not ready")

}
