/*
 * Tests the owner-code login screens against the backend that ConnectionRun starts. setUp stores
 * france as the current country and its first brand in the cache, as the country choice would. It
 * also adds a client with code 1234AB and password secret who owns one animal under contract
 * P-202477 for that brand. Tests drive LoginActivity, MainActivity, SplashActivity and
 * DoubleLoginActivity through their views. They check the outcome through the started-activity
 * queue, the texts on screen, or the mails the backend recorded. Unlike the Cognito tests, setUp
 * never calls connect, so no country screen runs first.
 */
package com.garrobex.connection

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.connection.presentation.login.DoubleLoginActivity
import com.garrobex.connection.presentation.login.LoginActivity
import com.garrobex.data.db.cache.Cache
import com.garrobex.presentation.splash.SplashActivity
import java.time.Duration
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.garrobex.common.R as CommonR

/** The owner-code login and its forgotten password and owner code, and the login entry that routes a login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : KoinComponent {

    private val run = ConnectionRun()

    @Before
    fun setUp(): Unit = runBlocking {
        run.start()
        // What the country choice stores before the login.
        val france = get<ConfigurationRepository>().listCountries("garrobex").single()
        get<ConfigurationRepository>().saveCurrentCountryConfig(france)
        // The brand is cached as text, while the country config holds it as a number.
        get<Cache>().save("CURRENT_BRAND_MEMORY", france.brands.first().toString())
        val client = run.backend.addClient("1234AB", "secret", "Ana", "Diaz", email = "ana@example.org")
        // The contract is created under the same brand that was cached.
        run.backend.addContract(run.backend.addAnimal(client, "Rex"), "P-202477", france.brands.first(), "Premium")
    }

    @After
    fun tearDown() = run.stop()

    /**
     * Launches a fresh LoginActivity and fills both fields without clicking, so each test can
     * check the button state or click it itself.
     */
    private fun login(code: String, password: String): LoginActivity = run.launch(LoginActivity::class.java).apply {
        findViewById<EditText>(R.id.codeProp).setText(code)
        findViewById<EditText>(R.id.password).setText(password)
    }

    /**
     * Drains the application's started-activity queue into class names. Each call consumes what it
     * returns, so a later call sees only newer starts.
     */
    private fun started() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className }.toList()

    @Test
    fun rightPasswordReachesTheMainScreen() {
        login("1234AB", "secret").findViewById<Button>(R.id.bt_connect).performClick()
        run.waitForStart("com.garrobex.commonui.presentation.main.MainActivity")
    }

    @Test
    fun wrongPasswordShowsTheError() {
        val screen = login("1234AB", "wrong")
        screen.findViewById<Button>(R.id.bt_connect).performClick()
        // The expected error text is read from resources, so the check holds in any locale.
        val message = run.string(CommonR.string.loginForm_error_invalidLoginOrPassword)
        run.waitFor("the error") { message in run.texts(screen.window.decorView) }
    }

    @Test
    fun rightPasswordAfterAWrongOneStartsOneMainScreen() {
        // Secret with a capital S is refused: the password comparison is case sensitive.
        val screen = login("1234AB", "Secret")
        screen.findViewById<Button>(R.id.bt_connect).performClick()
        run.waitFor("the error") { run.string(CommonR.string.loginForm_error_invalidLoginOrPassword) in run.texts(screen.window.decorView) }
        screen.findViewById<EditText>(R.id.password).setText("secret")
        screen.findViewById<Button>(R.id.bt_connect).performClick()
        run.waitFor("the main screen") { screen.isFinishing }
        // Exactly one MainActivity start is queued, so the earlier failed attempt did not add a
        // second one.
        assertEquals(listOf(MainActivity::class.java.name), started())
    }

    @Test
    fun emptyFieldsAreRefused() {
        val screen = login("", "")
        val connect = screen.findViewById<Button>(R.id.bt_connect)
        // The connect button is enabled only when both the code and the password are non-empty.
        assertFalse(connect.isEnabled)
        screen.findViewById<EditText>(R.id.codeProp).setText("1234AB")
        assertFalse(connect.isEnabled)
        screen.findViewById<EditText>(R.id.password).setText("secret")
        assertTrue(connect.isEnabled)
    }

    @Test
    fun forgottenPasswordSendsTheResetMail() {
        val screen = run.launch(LoginActivity::class.java)
        // The forgotten-password link turns the same screen into a request that needs only the
        // owner code.
        screen.findViewById<View>(R.id.forgottenPassword).performClick()
        screen.findViewById<EditText>(R.id.codeProp).setText("1234AB")
        screen.findViewById<Button>(R.id.bt_connect).performClick()
        run.waitFor("the confirmation") { run.string(CommonR.string.lostPasswordForm_status_done_label) in run.dialogTexts() }
        // The backend recorded exactly one mail, sent to the client's address and carrying a reset
        // token.
        assertEquals("ana@example.org", run.backend.mails().single().to)
        assertTrue(run.backend.mails().single().resetToken != null)
    }

    @Test
    fun resetMailLinkOpensTheResetForm() {
        // The reset mail is requested through the repository instead of the screen, so the test
        // starts from the mail.
        runBlocking { get<ClientRepository>().clientForgottenPassword("1234AB", listOf(0)) }
        val mail = run.backend.mails().single()
        // Builds the link the mail would open: its url with the token added as parameter t, marked
        // browsable as a browser's link would be.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(mail.url).buildUpon().appendQueryParameter("t", mail.resetToken).build())
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must route this link to SplashActivity.
        assertEquals(SplashActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // Consent is marked as already given, so the splash screen does not stop at the consent
        // banner.
        run.consentGiven()
        run.launch(SplashActivity::class.java, link)
        // The token from the link reaches MainActivity under TOKEN_LINK.
        assertEquals(mail.resetToken, run.waitForStart(MainActivity::class.java.name).getStringExtra(MainActivity.TOKEN_LINK))
        // Italy's link is the build's meta-data.
        runBlocking {
            val config = get<ConfigurationRepository>()
            // Saves a copy of the current country with variant italie and requests the mail again.
            // The last mail's url must equal the first mail's url.
            config.saveCurrentCountryConfig(config.getCurrentCountryConfig()!!.copy(variant = "italie"))
            get<ClientRepository>().clientForgottenPassword("1234AB", listOf(0))
        }
        assertEquals(mail.url, run.backend.mails().last().url)
    }

    @Test
    fun passwordResetOkStartsTheCountryScreenOnce() {
        runBlocking { get<ClientRepository>().clientForgottenPassword("1234AB", listOf(0)) }
        // MainActivity is opened as the link would open it: with the reset token and an empty
        // TOKEN_AUTH.
        val main = run.launch(MainActivity::class.java, Intent()
            .putExtra(MainActivity.TOKEN_LINK, run.backend.mails().single().resetToken).putExtra(MainActivity.TOKEN_AUTH, ""))
        main.findViewById<EditText>(R.id.password).setText("Cerise#42")
        main.findViewById<EditText>(R.id.confirm_password).setText("Cerise#42")
        main.findViewById<Button>(R.id.save_button).performClick()
        // A snackbar action appears once the new password is accepted. Clicking it leaves for the
        // country screen.
        run.waitFor("the confirmation") { main.findViewById<View>(R.id.snackbar_action)?.isShown == true }
        main.findViewById<View>(R.id.snackbar_action).performClick()
        run.waitFor("the country screen") { main.isFinishing }
        // One more second of looper time lets any delayed second start happen, so the single start
        // checked below does not depend on timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("com.garrobex.presentation.select_country.SelectCountryActivity"), started())
    }

    @Test
    fun forgottenOwnerCodeIsSentForThePolicyNumber() {
        val screen = run.launch(LoginActivity::class.java)
        screen.findViewById<View>(R.id.forgottenLogin).performClick()
        // The policy number of the contract added in setUp.
        screen.findViewById<EditText>(R.id.et_police_number).setText("P-202477")
        screen.findViewById<Button>(R.id.bt_connect).performClick()
        run.waitFor("the confirmation") { run.string(CommonR.string.lostUsernameForm_status_done_label) in run.dialogTexts() }
        // The mail carries the owner code of that contract's client.
        assertEquals("1234AB", run.backend.mails().single().login)
    }

    @Test
    fun loginEntryRoutesCognitoUsersAndNewCustomers() {
        // A second client, marked as a Cognito user. The 1234AB client from setUp is not a Cognito
        // user.
        run.backend.addClient("4321ZZ", "x", "Eva", "Moreau", cognito = true)
        // A Cognito user must reach the Cognito login and a client without Cognito the Cognito
        // sign-up. In both cases the code is passed on under USERNAME.
        for ((code, next) in listOf(
            "4321ZZ" to "com.garrobex.connection.presentation.cognito.CognitoLoginActivity",
            "1234AB" to "com.garrobex.connection.presentation.cognito.CognitoSigninActivity",
        )) {
            // A new screen is launched for each code.
            val screen = run.launch(DoubleLoginActivity::class.java)
            screen.findViewById<EditText>(R.id.codeProp).setText(code)
            screen.findViewById<Button>(R.id.bt_connect).performClick()
            assertEquals(code, run.waitForStart(next).getStringExtra(DoubleLoginActivity.USERNAME))
        }
    }
}
