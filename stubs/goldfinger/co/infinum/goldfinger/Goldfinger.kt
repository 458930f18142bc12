// Stand-in for Goldfinger 1.x (co.infinum.goldfinger), the fingerprint library, which the registry
// does not serve in the form the app calls. It plays the device's fingerprint sensor: it has
// hardware and one enrolled fingerprint unless told otherwise, keeps the operation waiting for a
// touch, and answers it when touch() is called - onSuccess for the enrolled finger, onError(FAILURE)
// for another one, onError(LOCKOUT) after five failed touches in a row. encrypt/decrypt use a real
// AES-GCM key per key name, kept for the life of the instance.
package co.infinum.goldfinger

import android.content.Context
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class Goldfinger private constructor() {

    abstract class Callback {
        abstract fun onSuccess(value: String)
        abstract fun onError(error: Error?)
    }

    /**
     * The context is ignored here, while the library's builder uses it to reach the device's
     * fingerprint service.
     */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): Goldfinger = Goldfinger()
    }

    /** Whether the device has a fingerprint sensor. */
    var hardware = true

    /** Whether a fingerprint is enrolled on the device. */
    var enrolled = true

    private class Pending(val callback: Callback, val onRecognised: () -> String)

    private var pending: Pending? = null
    private var failedTouches = 0
    private val keys = HashMap<String, SecretKey>()

    /**
     * Reads the settable flag above, while the library asks the device's fingerprint service.
     */
    fun hasFingerprintHardware(): Boolean = hardware

    fun hasEnrolledFingerprint(): Boolean = enrolled

    fun authenticate(callback: Callback) = wait(callback) { "" }

    fun encrypt(keyName: String, value: String, callback: Callback) = wait(callback) {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The key exists only in this object's map, so another instance cannot decrypt the value,
        // unlike the library, which keeps its keys in the Android Keystore.
        cipher.init(Cipher.ENCRYPT_MODE, keys.getOrPut(keyName) { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() })
        Base64.getEncoder().encodeToString(cipher.iv + cipher.doFinal(value.toByteArray()))
    }

    fun decrypt(keyName: String, value: String, callback: Callback) = wait(callback) {
        val bytes = Base64.getDecoder().decode(value)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keys[keyName] ?: throw DecryptionException(), GCMParameterSpec(128, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }

    fun cancel() {
        pending = null
    }

    /** Whether an operation is waiting for a finger on the sensor. */
    val isWaiting: Boolean get() = pending != null

    /**
     * A finger touches the sensor: the enrolled one ([recognised]) or another. Answers the waiting
     * operation, if any.
     */
    fun touch(recognised: Boolean) {
        val operation = pending ?: return
        if (!recognised) {
            failedTouches++
            if (failedTouches >= MAX_FAILED_TOUCHES) pending = null
            operation.callback.onError(if (failedTouches >= MAX_FAILED_TOUCHES) Error.LOCKOUT else Error.FAILURE)
            return
        }
        failedTouches = 0
        pending = null
        val result = try {
            operation.onRecognised()
        } catch (e: Exception) {
            operation.callback.onError(Error.DECRYPTION_FAILED)
            return
        }
        operation.callback.onSuccess(result)
    }

    private fun wait(callback: Callback, onRecognised: () -> String) {
        if (!hardware || !enrolled) {
            callback.onError(Error.HARDWARE_UNAVAILABLE)
            return
        }
        pending = Pending(callback, onRecognised)
    }

    private class DecryptionException : Exception()

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
        const val MAX_FAILED_TOUCHES = 5
    }
}
