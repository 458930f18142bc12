/*
 * Runs the Cognito sign-up, SMS sign-in, sign-in across a destroyed login screen, and password
 * reset through ConnectionRun. ConnectionRun provides the back end, the user pool, screen
 * launching and waits. setUp adds a client with one animal and one contract before connect(). Each
 * sign-in test then adds a pool user with the same code, whose customer_id attribute points to
 * that client. The pool carries users and settings from one test to the next, so tearDown turns
 * SMS MFA off before stopping the run.
 */
package com.garrobex.connection

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.amplifyframework.core.Amplify
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.connection.presentation.cognito.CognitoLoginActivity
import com.garrobex.connection.presentation.cognito.CognitoSigninActivity
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb
import com.garrobex.data.db.persistence.LocalDbKeys
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.garrobex.common.R as CommonR

/** Sign-up, sign-in and password reset with the Cognito user pool. */
@RunWith(RobolectricTestRunner::class)
class CognitoTest : KoinComponent {

    /**
     * A new run for each test instance, started in setUp and stopped in tearDown.
     */
    private val run = ConnectionRun()
    private lateinit var clientId: String

    @Before
    fun setUp() {
        run.start()
        clientId = run.backend.addClient("1234AB", "legacy", "Ana", "Diaz", email = "ana@example.org")
        run.backend.addContract(run.backend.addAnimal(clientId, "Rex"), "P-1", 0, "Premium")
        // Connects after the client data exists.
        run.connect()
    }

    @After
    fun tearDown() {
        // Reset because the pool outlives the test, and SMS MFA would otherwise still apply to the
        // next sign-in.
        run.pool.smsMfa = false
        run.stop()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Waits until the view exists and is shown on screen, then returns it; the wait fails with the
     * view's id in its label.
     */
    private fun View.waitFor(id: Int): View {
        run.waitFor("view $id") { findViewById<View>(id)?.isShown == true }
        return findViewById(id)
    }

    /**
     * These attributes are the same ones the sign-up test expects the screens to produce.
     */
    private fun addUser(password: String) = run.pool.addUser(
        "1234AB", password, mapOf("email" to "ana@example.org", "phone_number" to "+33612345678", "custom:customer_id" to clientId)
    )

    @Test
    fun signUpSlidesCreateTheUser() {
        // The sign-up screens read the client id from the cache, so it is saved before launching.
        get<Cache>().save("CLIENT_ID", clientId)
        // A code of its own: the pool keeps the users of the other tests.
        val screen = run.launch(CognitoSigninActivity::class.java, Intent().putExtra("USERNAME", "2468GH")).window.decorView
        screen.waitFor(R.id.continueSignin).performClick()
        screen.waitFor(R.id.saveButton)
        screen.type(R.id.email, "ana@example.org")
        // The phone is typed without its prefix; the stored attribute is "+33612345678", so
        // "612345678" gains "+33" on the way.
        screen.type(R.id.phone, "612345678")
        screen.type(R.id.password, "Abcdefgh1!")
        screen.type(R.id.password_confirmation, "Abcdefgh1!")
        assertTrue(screen.findViewById<View>(R.id.saveButton).isEnabled)
        screen.findViewById<View>(R.id.saveButton).performClick()
        // Waits until the login screen is started, which shows the user was created.
        run.waitForStart(CognitoLoginActivity::class.java.name)
        assertEquals(
            mapOf("email" to "ana@example.org", "phone_number" to "+33612345678", "custom:customer_id" to clientId),
            run.pool.attributes("2468GH")
        )
    }

    @Test
    fun signInWithTheSmsCodeReachesTheMainScreen() {
        addUser("Abcdefgh1!")
        // With SMS MFA on, the password alone does not finish sign-in; the pool sends a code that
        // the next screen asks for.
        run.pool.smsMfa = true
        val screen = run.launch(CognitoLoginActivity::class.java).window.decorView
        screen.type(R.id.codeProp, "1234AB")
        screen.type(R.id.password, "Abcdefgh1!")
        screen.waitFor(R.id.bt_connect).performClick()
        screen.waitFor(R.id.saveButton)
        // Reads the code from the last message the pool sent.
        screen.type(R.id.code, run.pool.messages.last().code)
        screen.findViewById<View>(R.id.saveButton).performClick()
        run.waitForStart("com.garrobex.commonui.presentation.main.MainActivity")
        // The sign-in kept on the device names the user, not the password.
        val kept = runBlocking { get<LocalDb>().read<Any>(LocalDbKeys.LOGIN_FILE) }.toString()
        assertTrue(kept.contains("1234AB") && !kept.contains("Abcdefgh1!"))
    }

    @Test
    fun signInCompletesWhenTheFinishedLoginScreenIsDestroyed() {
        addUser("Abcdefgh1!")
        // Built directly, not through run.launch, so the test controls its lifecycle up to
        // destroy.
        val login = Robolectric.buildActivity(CognitoLoginActivity::class.java).setup()
        val screen = login.get().window.decorView
        screen.type(R.id.codeProp, "1234AB")
        screen.type(R.id.password, "Abcdefgh1!")
        screen.waitFor(R.id.bt_connect).performClick()
        // As on a device: the finished screen is destroyed and its view models cleared.
        run.waitFor("the login screen to finish") { login.get().isFinishing }
        login.pause().stop().destroy()
        // waitForStart returns the intent of the main screen that was started, which is then
        // launched so its toolbar can be checked.
        val main = run.launch(MainActivity::class.java, run.waitForStart(MainActivity::class.java.name))
        // The toolbar shows the animal only if sign-in finished after the login screen was
        // destroyed.
        run.waitFor("the user's animal") { "R" in run.texts(main.findViewById(R.id.toolbar)) }
    }

    @Test
    fun passwordResetWithTheMailedCode() {
        addUser("Abcdefgh1!")
        val screen = run.launch(CognitoLoginActivity::class.java).window.decorView
        // Switches the login screen to reset mode; the connect button then asks the pool to mail a
        // code.
        screen.findViewById<View>(R.id.forgottenPassword).performClick()
        screen.type(R.id.codeProp, "1234AB")
        screen.findViewById<View>(R.id.bt_connect).performClick()
        screen.waitFor(R.id.password_confirmation)
        // The code is sent to the user's email attribute.
        assertEquals("ana@example.org", run.pool.messages.last().to)
        screen.type(R.id.password, "Newpass123!")
        screen.type(R.id.password_confirmation, "Newpass123?")
        screen.type(R.id.code, "000000")
        // A mismatched confirmation keeps save disabled, even with a code entered.
        assertFalse(screen.findViewById<View>(R.id.saveButton).isEnabled)
        screen.type(R.id.password_confirmation, "Newpass123!")
        screen.findViewById<View>(R.id.saveButton).performClick()
        // With matching passwords, the code "000000" is refused and the generic error is shown.
        run.waitFor("the wrong code's error") { run.string(CommonR.string.generic_error) in run.texts(screen) }
        screen.type(R.id.code, run.pool.messages.last().code)
        screen.findViewById<View>(R.id.saveButton).performClick()
        // After the right code, the screen returns to the login form, which shows the
        // forgotten-password link again.
        screen.waitFor(R.id.forgottenPassword)
        var signedIn = false
        // signedIn is read right after signIn returns, so only a success reported before then
        // counts.
        Amplify.Auth.signIn("1234AB", "Newpass123!", { signedIn = it.isSignInComplete }, {})
        assertTrue(signedIn)
    }
}
