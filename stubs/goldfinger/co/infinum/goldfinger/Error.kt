// Stand-in for Goldfinger 1.x's Error (co.infinum.goldfinger), which the registry does not serve in
// the form the app calls: why a fingerprint operation failed, and whether the failure ends it
// (critical) or the user may simply touch the sensor again.
package co.infinum.goldfinger

enum class Error(val isCritical: Boolean) {
    /** A finger the sensor does not recognise; the user may try again. */
    FAILURE(false),
    /** Too many failed attempts: the sensor is locked. */
    LOCKOUT(true),
    /** The operation was cancelled. */
    CANCELED(true),
    /** No sensor, or no enrolled fingerprint. */
    HARDWARE_UNAVAILABLE(true),
    /** The value to decrypt was not encrypted with the key named. */
    DECRYPTION_FAILED(true),
}
