// Stand-in for the Cognito user pool service that the Amplify plugin signs users in with, which
// cannot be reached from here. Each pool (by the PoolId of the app's amplifyconfiguration) keeps its
// users in memory: a run or test adds them (addUser) or the app signs them up. It checks passwords
// against the users and the pool's password policy, confirms users at sign-up, sends SMS MFA codes
// when smsMfa is on and password reset codes (kept in messages and written to logcat, tag
// "UserPool"), and hands out id and access tokens: JWTs signed with the pool's own key (HS256),
// whose claims carry the user's attributes (custom:customer_id among them) and auth_time.
package com.amplifyframework.auth.cognito

import android.util.Log
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class UserPoolStandIn private constructor(val poolId: String) {

    /** A code the pool sent to a user, by SMS (to a phone number) or e-mail. */
    class Message(val username: String, val to: String, val code: String)

    class ServiceException(val code: String, message: String) : Exception(message)

    private class User(val username: String, var password: String, val attributes: Map<String, String>) {
        val sub: String = UUID.randomUUID().toString()
    }

    private val users = LinkedHashMap<String, User>()
    private val mfaCodes = HashMap<String, String>()
    private val resetCodes = HashMap<String, String>()
    private val sessions = HashMap<String, String>()       // access token -> username
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val random = SecureRandom()
    private var minLength = 8
    private var requiredCharacters: List<String> = emptyList()

    /** Every code sent, oldest first. */
    val messages = mutableListOf<Message>()

    /** When on, a sign-in is completed by the code sent by SMS to the user's phone_number. */
    @Volatile
    var smsMfa = false

    /** Adds (or replaces) a confirmed user; attributes by their Cognito names (email, phone_number, custom:customer_id...). */
    @Synchronized
    fun addUser(username: String, password: String, attributes: Map<String, String> = emptyMap()) {
        users[username.lowercase()] = User(username, password, attributes)
    }

    /** The attributes a user was created with, or null for an unknown user. */
    @Synchronized
    fun attributes(username: String): Map<String, String>? = users[username.lowercase()]?.attributes

    /** The custom:customer_id of the user an unrevoked access token belongs to, as a back end checks it. */
    @Synchronized
    fun customerIdOf(accessToken: String): String? = usernameOf(accessToken)?.let { users[it.lowercase()]?.attributes?.get("custom:customer_id") }

    @Synchronized
    internal fun setPasswordPolicy(minLength: Int, requiredCharacters: List<String>) {
        this.minLength = minLength
        this.requiredCharacters = requiredCharacters
    }

    @Synchronized
    internal fun signUp(username: String, password: String, attributes: Map<String, String>): String {
        if (users.containsKey(username.lowercase())) throw ServiceException("UsernameExistsException", "User already exists")
        checkPolicy(password)
        // A new user is confirmed at once, whereas Cognito keeps a signed-up user unconfirmed
        // until confirmSignUp brings the code it sent, unless a pre sign-up trigger confirms the
        // user.
        return User(username, password, attributes).also { users[username.lowercase()] = it }.sub
    }

    /** Users are confirmed at sign-up, so there is never a sign-up left to confirm. */
    @Synchronized
    internal fun confirmSignUp(username: String, code: String): String {
        user(username)
        throw ServiceException("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED")
    }

    /** The tokens of a signed-in user, or null when an MFA code has been sent instead. */
    @Synchronized
    internal fun initiateAuth(username: String, password: String): AWSCognitoUserPoolTokens? {
        val user = user(username)
        if (user.password != password) throw ServiceException("NotAuthorizedException", "Incorrect username or password.")
        val phone = user.attributes["phone_number"]
        if (!smsMfa || phone == null) return tokens(user)
        mfaCodes[user.username.lowercase()] = send(user, phone)
        return null
    }

    @Synchronized
    internal fun respondToSmsMfa(username: String, code: String): AWSCognitoUserPoolTokens {
        val user = user(username)
        if (mfaCodes[user.username.lowercase()] != code) throw ServiceException("CodeMismatchException", "Invalid code received for user")
        mfaCodes.remove(user.username.lowercase())
        return tokens(user)
    }

    /** Sends a reset code to the user's e-mail address, else phone number; returns where it went. */
    @Synchronized
    internal fun forgotPassword(username: String): String {
        val user = user(username)
        val to = user.attributes["email"] ?: user.attributes["phone_number"]
            ?: throw ServiceException("InvalidParameterException", "Cannot reset password for the user as there is no registered/verified email or phone_number")
        resetCodes[user.username.lowercase()] = send(user, to)
        return to
    }

    @Synchronized
    internal fun confirmForgotPassword(username: String, code: String, newPassword: String) {
        val user = user(username)
        if (resetCodes[user.username.lowercase()] != code) throw ServiceException("CodeMismatchException", "Invalid verification code provided, please try again.")
        checkPolicy(newPassword)
        user.password = newPassword
        resetCodes.remove(user.username.lowercase())
    }

    @Synchronized
    internal fun changePassword(accessToken: String, oldPassword: String, newPassword: String) {
        val user = user(usernameOf(accessToken) ?: throw ServiceException("NotAuthorizedException", "Access Token has been revoked"))
        if (user.password != oldPassword) throw ServiceException("NotAuthorizedException", "Incorrect username or password.")
        checkPolicy(newPassword)
        user.password = newPassword
    }

    @Synchronized
    internal fun signOut(accessToken: String) {
        sessions.remove(accessToken)
    }

    /**
     * Only signOut ends a token here, and its exp claim is never checked, whereas Cognito refuses
     * an access token once it has expired.
     */
    @Synchronized
    internal fun usernameOf(accessToken: String): String? = sessions[accessToken]

    private fun user(username: String) = users[username.lowercase()] ?: throw ServiceException("UserNotFoundException", "User does not exist.")

    private fun checkPolicy(password: String) {
        val missing = listOfNotNull(
            "at least $minLength characters".takeIf { password.length < minLength },
            "a lowercase letter".takeIf { "REQUIRES_LOWERCASE" in requiredCharacters && password.none { it.isLowerCase() } },
            "an uppercase letter".takeIf { "REQUIRES_UPPERCASE" in requiredCharacters && password.none { it.isUpperCase() } },
            "a number".takeIf { "REQUIRES_NUMBERS" in requiredCharacters && password.none { it.isDigit() } },
            "a symbol".takeIf { "REQUIRES_SYMBOLS" in requiredCharacters && password.all { it.isLetterOrDigit() || it.isWhitespace() } },
        )
        if (missing.isNotEmpty()) throw ServiceException("InvalidPasswordException", "Password does not conform to policy: it needs ${missing.joinToString()}")
    }

    private fun send(user: User, to: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        messages += Message(user.username, to, code)
        Log.i("UserPool", "$poolId: code $code sent to $to for ${user.username}")
        return code
    }

    private fun tokens(user: User): AWSCognitoUserPoolTokens {
        val now = System.currentTimeMillis() / 1000
        val common = mapOf("sub" to user.sub, "iss" to poolId, "auth_time" to now, "iat" to now, "exp" to now + 3600)
        val idToken = jwt(common + user.attributes + mapOf("cognito:username" to user.username, "token_use" to "id"))
        val accessToken = jwt(common + mapOf("username" to user.username, "token_use" to "access", "jti" to UUID.randomUUID().toString()))
        sessions[accessToken] = user.username
        // The refresh token is a random UUID that no call here accepts, whereas Cognito exchanges
        // a refresh token for new id and access tokens.
        return AWSCognitoUserPoolTokens(accessToken, idToken, UUID.randomUUID().toString())
    }

    /**
     * Tokens are signed HS256 with the pool's secret key, so no public key can check them, whereas
     * Cognito signs its tokens RS256 with keys it publishes for the pool.
     */
    private fun jwt(claims: Map<String, Any>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val unsigned = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(JSONObject(claims).toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        return unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.toByteArray()))
    }

    companion object {
        private val pools = HashMap<String, UserPoolStandIn>()

        /** The pool with this id, created empty on first use. */
        @JvmStatic
        @Synchronized
        fun of(poolId: String): UserPoolStandIn = pools.getOrPut(poolId) { UserPoolStandIn(poolId) }
    }
}
