/*
 * Drives the account screens under Robolectric against a local back end, which setUp fills with
 * one client, two animals and their contracts. Before that, setUp points every API base URL at the
 * back end and loads the remote configuration for its country. Each test opens the main screen on
 * its account tab through accountTab, taps an entry, then checks the views or what the back end
 * received. io runs suspend calls on Dispatchers.IO while turning the main looper, and waitFor
 * polls a condition until a ten-second deadline. Tests that change or check the Cognito password
 * first call cognitoSignIn.
 */
package com.garrobex.account

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.amplifyframework.auth.cognito.UserPoolStandIn
import com.amplifyframework.core.Amplify
import com.garrobex.account.presentation.death_registration.DeathRegistrationConfirmationActivity
import com.garrobex.presentation.select_country.SelectCountryActivity
import java.io.File
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.account.presentation.account_informations.AccountInformationsActivity
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.wizard.presentation.WizardActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garrobex.account.presentation.death_registration.DeathRegistrationChooseAnimalFragmentViewModel
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.di.DOCUMENTS_API_BASE_URL
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.di.XAPI_IBAN_BASE_URL
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.routing.DeathWizardScreen
import com.garrobex.commonui.routing.MainScreen
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.data.db.cache.Cache
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account screens as the app's start wires them, for a client signed in on the back-end
 * stand-in with a dog, Rex, under an active contract and a cat, Mia, whose contract was resigned.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest : KoinComponent {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own back end,
     * started in setUp and shut down in tearDown.
     */
    private val backend = BackendStandIn()
    /**
     * Captured when the instance is built, so tearDown can restore the default locale after a test
     * changes it.
     */
    private val locale = Locale.getDefault()
    /**
     * The ids below are the ones the back end hands out in setUp; france is the back end's id for
     * the country, not its ISO code.
     */
    private lateinit var clientId: String
    private lateinit var rex: String
    private lateinit var brand: String
    private lateinit var france: String

    @Before
    fun setUp() {
        // The back end must be running before url() is asked for the addresses written next.
        backend.start()
        // commit() writes synchronously, so the repositories read these URLs and not the defaults
        // once the Koin singletons are first resolved below.
        get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(XAPI_IBAN_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .putString(DOCUMENTS_API_BASE_URL, backend.url("/contracts/"))
            .commit()
        // The country list of the config names the stand-in's France.
        france = backend.addCountry("France", "FR", mapOf("en" to "France"))
        // The published country list names "FR", and the replacement must match that text exactly,
        // spacing included. If it does not, the list keeps "FR" and the country does not resolve
        // to the back end's id.
        val remoteConfig = get<FirebaseRemoteConfig>()
        remoteConfig.publish("config_sv_countries", remoteConfig.getString("config_sv_countries").replace("\"countries\": [\"FR\"]", "\"countries\": [\"$france\"]"))
        // The configuration is refreshed first so listCountries sees the edited list. single()
        // fails setUp if more than one country is configured.
        io { get<RefreshConfigurationUseCase>().execute("garrobex") }
        val country = io { get<ConfigurationRepository>().listCountries("garrobex").single() }
        io { get<ConfigurationRepository>().saveCurrentCountryConfig(country) }
        // The brand is stored as text for the cache. Tests that call the back end convert it back
        // with toInt().
        brand = country.brands.first().toString()
        get<Cache>().save("CURRENT_BRAND_MEMORY", brand)
        // Code "1234AB" and password "secret" are the credentials that the LoginUseCase call at
        // the end of setUp uses.
        clientId = backend.addClient("1234AB", "secret", "Ana", "Diaz", email = "ana@example.org", country = france)
        val dog = backend.addSpecies("Dog", mapOf("en" to "Dog"))
        rex = backend.addAnimal(clientId, "Rex", dog, backend.addBreed("Beagle", dog, mapOf("en" to "Beagle")))
        // Rex gets an active contract, P-1. The second animal's contract, P-2, is added with
        // active = false, which is the resigned contract the contract-list tests look for.
        backend.addContract(rex, "P-1", country.brands.first(), "Premium")
        backend.addContract(backend.addAnimal(clientId, "Mia", dog), "P-2", country.brands.first(), "Basic", active = false)
        // Runs last, once the client, animals and contracts exist. getOrThrow fails setUp when the
        // login result is a failure.
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", "secret", false, false)) }.loginResult.getOrThrow()
    }

    @After
    fun tearDown() {
        // Only the privacy test changes the default locale, but it is restored after every test.
        Locale.setDefault(locale)
        backend.shutdown()
    }

    /** Runs off the main thread, as the screens' coroutines do, while the main looper turns. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> io(block: suspend () -> T): T {
        // The block runs on an IO thread. The loop advances the paused main looper by 10 ms at a
        // time, so main-thread work the block waits on can run. No timeout applies here: a block
        // that never completes keeps the loop going.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) idle(10)
        // The job is already complete, so await returns at once with the block's value or rethrows
        // its exception.
        return runBlocking { job.await() }
    }

    /**
     * Advances the paused main looper's clock by millis and runs the tasks that fall due. With the
     * default of 0, only tasks already due run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(done: () -> Boolean) {
        // The deadline is in wall-clock time. Each round advances the looper by 20 ms and also
        // sleeps 5 ms of real time, so background threads can make progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle(20)
            Thread.sleep(5)
        }
        // done() is checked once more after the loop, so a condition met on the last round still
        // passes.
        assertTrue("timed out", done())
    }

    /**
     * Collects text depth-first in child order. EditText and Button extend TextView, so field
     * contents and button labels are included; views of other kinds contribute nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The main screen at its account tab, moved on to [destination]. The tabs of parts not yet in
     * the build get an empty fragment.
     */
    private fun accountTab(destination: Int? = null): Pair<MainActivity, NavController> {
        // Starts from the intent the MainScreen route builds, so the activity receives the same
        // extras the app gives it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, get<MainScreen>().intent)
        // The factory must be set before setup(), because the fragments are created during
        // onCreate. Any class that fails to instantiate becomes a plain empty Fragment instead of
        // crashing the activity.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        val main = controller.setup().get()
        // Selecting the bottom navigation item switches tabs. The idle() below commits the tab's
        // fragment transaction.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_graph_account
        idle()
        // The primary navigation fragment is the selected tab's NavHostFragment; the cast fails if
        // another fragment holds that role.
        val nav = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        destination?.let { nav.navigate(it) }
        idle(100)
        return main to nav
    }

    /** Signed in on the country's user pool, Amplify configured as the country screen's connect button does (once per JVM). */
    private fun cognitoSignIn(password: String) {
        // The country screen is built only for its connect button, which sets up Amplify for the
        // country.
        val countries = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
        idle(100)
        countries.findViewById<View>(R.id.bt_connect).performClick()
        idle(100)
        // The pool user is created after the connect button has been pressed. Its customer_id
        // attribute equals the back end's client id, which maps the signed-in user to that client.
        UserPoolStandIn.of("local_sv_fr").addUser("1234AB", password, mapOf("custom:customer_id" to clientId))
        // Fails the test at once if the new user cannot sign in.
        assertTrue(signsIn(password))
    }

    private fun signsIn(password: String): Boolean {
        var done = false
        // done is read right after signIn returns, so the result counts only if the success
        // callback ran before then. The error callback does nothing, so a refusal leaves false.
        Amplify.Auth.signIn("1234AB", password, { done = it.isSignInComplete }, {})
        return done
    }

    /** Taps the first Compose node of any window (a bottom sheet's among them) that matches. */
    private fun click(match: (SemanticsConfiguration) -> Boolean) {
        // Walks each window's view tree to find the Compose roots, including those in dialog and
        // bottom-sheet windows.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Recomputed on each call, so nodes that appear while waiting are seen.
        // getAllSemanticsNodes(true) returns nodes with their merged semantics.
        fun nodes() = WindowManagerGlobal.getInstance().windowViews.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        waitFor { nodes().any { match(it.config) && SemanticsActions.OnClick in it.config } }
        // Invokes the node's OnClick action directly instead of sending touch events; the node is
        // looked up again after the wait.
        nodes().first { match(it.config) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        idle(100)
    }

    private fun MainActivity.tap(text: String) {
        val menu = findViewById<ViewGroup>(R.id.accountMenuContainer)
        // Waits until an entry shows the text. single() then fails if no entry, or more than one,
        // contains it.
        waitFor { menu.texts().contains(text) }
        (0 until menu.childCount).map { menu.getChildAt(it) }.single { it.texts().contains(text) }.performClick()
        idle(100)
    }

    @Test
    fun menuListsTheConfiguredEntriesAndDisconnectsAfterConfirmation() {
        cognitoSignIn("Abcdefgh1!")
        val (main, _) = accountTab()
        val menu = main.findViewById<ViewGroup>(R.id.accountMenuContainer)
        // "Contracts: 2" counts both contracts, the resigned one included; the wait also ensures
        // the menu has finished loading.
        waitFor { menu.texts().contains("Contracts: 2") }
        // Takes the first text of each entry in display order, so this checks both the configured
        // entries and their order.
        assertEquals(listOf("My details", "My contracts", "Bank details", "My password", "My referrals", "My services",
            "Send a document", "Privacy", "Legal information", "Help"), (0 until menu.childCount).map { menu.getChildAt(it).texts().first() })

        // clickMenuItem returns true only if the activity handled the disconnect item, which then
        // opens a confirmation dialog.
        assertTrue(shadowOf(main).clickMenuItem(R.id.disconnect))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Disconnecting clears the current client in the repository and then finishes the main
        // screen.
        waitFor { io { get<ClientRepository>().getCurrentClient() } == null }
        waitFor { main.isFinishing }
    }

    @Test
    fun passwordChangeChecksTheOldPasswordAndSignsInWithTheNewOne() {
        cognitoSignIn("Abcdefgh1!")
        val (main, _) = accountTab()
        main.tap("My password")
        main.findViewById<EditText>(R.id.old_password).setText("Abcdefgh1!")
        main.findViewById<EditText>(R.id.password).setText("Newpass123!")
        // The confirmation differs from the new password by one character, which keeps save
        // disabled.
        main.findViewById<EditText>(R.id.password_confirmation).setText("Newpass123?")
        assertFalse(main.findViewById<View>(R.id.saveButton).isEnabled)
        // Fills matching new passwords, saves, and waits for the given message string anywhere in
        // the window.
        fun save(old: String, message: Int) {
            main.findViewById<EditText>(R.id.old_password).setText(old)
            main.findViewById<EditText>(R.id.password).setText("Newpass123!")
            main.findViewById<EditText>(R.id.password_confirmation).setText("Newpass123!")
            main.findViewById<View>(R.id.saveButton).performClick()
            waitFor { main.window.decorView.texts().contains(main.getString(message)) }
        }
        // A wrong old password gives the generic error, and the pool still refuses the new
        // password.
        save("Wrongpass1!", com.garrobex.common.R.string.generic_error)
        assertFalse(signsIn("Newpass123!"))
        // With the right old password, the pool's password is changed and the new one signs in.
        save("Abcdefgh1!", com.garrobex.common.R.string.account_password_updated)
        assertTrue(signsIn("Newpass123!"))
    }

    @Test
    fun informationsShowAndSaveTheClientAndRefuseAnInvalidField() {
        val (main, _) = accountTab()
        main.tap("My details")
        // Robolectric records the started intent but does not launch the activity, so the details
        // screen is built from that intent.
        val started = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(AccountInformationsActivity::class.java, started).setup().get()
        val email = screen.findViewById<EditText>(R.id.email)
        // Both conditions are needed: the email field is filled from the loaded client and enabled
        // only once loading is done.
        waitFor { email.text.toString() == "ana@example.org" && email.isEnabled }
        val save = screen.findViewById<View>(R.id.save_button)

        // Without "@" the field shows the email error and save is disabled. A valid address, such
        // as the one set next, clears both.
        email.setText("ana.example.org")
        assertEquals(get<Context>().getString(com.garrobex.common.R.string.coordinate_incorrect_field_email),
            screen.findViewById<TextInputLayout>(R.id.email_container).error)
        assertFalse(save.isEnabled)

        email.setText("ana@example.net")
        screen.findViewById<EditText>(R.id.telephone).setText("0123456789")
        screen.findViewById<EditText>(R.id.postal_code).setText("75001")
        screen.findViewById<EditText>(R.id.city).setText("Paris")
        assertTrue(save.isEnabled)
        save.performClick()
        waitFor { screen.isFinishing }
        // Reads the client back from the back end, for the numeric brand, to check that the
        // changes were sent. The country is expected to remain the back end's France id.
        val client = io { get<ClientApiService>().clientDetail(clientId, listOf(brand.toInt())) }
        assertEquals(listOf("ana@example.net", "0123456789", "75001", "Paris", france), listOf(client.email, client.telephone, client.postalCode, client.city, client.country))
    }

    @Test
    fun contractsListShowsTheResignedContractToo() {
        val (main, _) = accountTab()
        main.tap("My contracts")
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The list shows two rows: the active contract first and the resigned one second.
        waitFor { list.childCount == 2 }
        assertTrue(list.getChildAt(0).texts().contains("Rex"))
        // The second row's text must contain both the formula name and the resigned label.
        assertTrue(list.getChildAt(1).texts().any { it.contains("Basic") && it.contains(get<Context>().getString(com.garrobex.common.R.string.general_resigned)) })
    }

    @Test
    fun contractDetailShowsTheAnimalsContract() {
        val (main, nav) = accountTab()
        main.tap("My contracts")
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount == 2 }
        list.getChildAt(0).performClick()
        // Tapping the first row navigates the tab's graph to the detail destination; its text then
        // shows the contract's number.
        waitFor { nav.currentDestination?.id == R.id.contractDetailFragment }
        waitFor { main.findViewById<View>(android.R.id.content).texts().any { it.contains("P-1") } }
    }

    @Test
    fun ibanChangeRefusesAMalformedIbanAndConfirmsTheChange() {
        val (main, _) = accountTab()
        main.tap("Bank details")
        val field = main.findViewById<EditText>(R.id.change_iban_edit)
        waitFor { main.findViewById<View>(R.id.change_iban_edit) != null }
        val save = main.findViewById<View>(R.id.save_button)
        // A truncated IBAN is refused on the spot: the error appears without a wait, and nothing
        // is submitted.
        main.findViewById<EditText>(R.id.change_iban_edit).setText("FR76 3000")
        save.performClick()
        assertEquals(get<Context>().getString(R.string.iban_incorrect_format), main.findViewById<TextInputLayout>(R.id.change_iban_container).error)
        assertTrue(backend.submissions("ibans").isEmpty())

        // A well-formed IBAN is submitted once to the back end's "ibans" endpoint.
        main.findViewById<EditText>(R.id.change_iban_edit).setText("FR7630006000011234567890189")
        save.performClick()
        waitFor { backend.submissions("ibans").size == 1 }
        // The activity's navigation host, then its current destination fragment, whose child
        // fragment manager holds the success dialog.
        val host = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        waitFor { host.childFragmentManager.findFragmentByTag("iban_change_success") != null }
    }

    @Test
    fun menuShowsTheIbanEntryBlockedAfterAChange() {
        // The block is set in settings before the tab opens, so the menu is built with the entry
        // already blocked.
        get<SettingsRepository>().blockIbanChange()
        val (main, _) = accountTab()
        val menu = main.findViewById<ViewGroup>(R.id.accountMenuContainer)
        waitFor { menu.texts().contains("Bank details") }
        val iban = (0 until menu.childCount).map { menu.getChildAt(it) }.single { it.texts().contains("Bank details") }
        assertTrue(iban.texts().contains(main.getString(com.garrobex.common.R.string.account_change_iban_subtitle_blocked)))
        // The blocked entry keeps its title, shows the blocked subtitle, and is disabled.
        assertFalse(iban.isEnabled)
    }

    @Test
    fun deathRegistrationReportsAnAnimalWithoutAMainContract() {
        // This animal has only a contract that is not its main one.
        backend.addContract(backend.addAnimal(clientId, "Tom"), "P-3", brand.toInt(), "Basic", main = false)
        // Logs in again after the data is added, as the login in setUp ran before this animal
        // existed; its result is not checked.
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", "secret", false, false)) }
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, get<DeathWizardScreen>().intent).setup().get()
        // The first fragment in the wizard host's child fragment manager is the current step, here
        // the animal choice.
        val step = wizard.supportFragmentManager.findFragmentById(R.id.wizard_nav_host_fragment)!!.childFragmentManager.fragments[0]
        val choice = step.getViewModel<DeathRegistrationChooseAnimalFragmentViewModel>()
        // A non-null error value means the choice step reported a problem for the client's
        // animals.
        waitFor { choice.showErrorLiveData.value != null }
    }

    @Test
    fun deathRegistrationWizardSendsTheAnimalsDeathToTheConfirmation() {
        // The guide, as the menu's "deathRegistration" entry opens it where the config lists one.
        val (main, _) = accountTab(R.id.deathRegistrationGuideFragment)
        // The guide's start button appears only after its content loads.
        waitFor { main.findViewById<View>(R.id.startDeathRegistration) != null }
        main.findViewById<View>(R.id.startDeathRegistration).performClick()
        // Waits until the start button has started the wizard activity, then builds that activity
        // from the started intent.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val next = wizard.findViewById<View>(com.garrobex.commonui.R.id.rightButton)
        // Looked up again on each call, because each step that navigates replaces the current
        // fragment.
        fun step() = wizard.supportFragmentManager.findFragmentById(R.id.wizard_nav_host_fragment)!!.childFragmentManager.fragments[0]
        fun tap(view: View) { view.performClick(); idle(100) }
        val animals = step().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { animals.childCount > 0 }
        assertTrue(animals.getChildAt(0).texts().contains("Rex"))
        // Choosing an animal enables the wizard's next button.
        tap(animals.getChildAt(0))
        assertTrue(next.isEnabled)
        tap(next)

        // The form: a comment, the declaration checked and the death certificate as a PDF.
        val form = step().requireView()
        form.findViewById<EditText>(R.id.death_registration_comment).setText("Died on 2 May")
        tap(form.findViewById<CheckBox>(R.id.death_registration_check))
        // The first item of the file list opens the document selection sheet, whose PDF option
        // starts a file picker for a result.
        tap(form.findViewById<RecyclerView>(R.id.death_registration_files).getChildAt(0))
        tap(step().childFragmentManager.findFragmentByTag("document_selection")!!.requireView().findViewById(R.id.add_picture_pdf))
        // Written in the cache directory so the returned Uri points to a readable file.
        val certificate = File(wizard.cacheDir, "certificate.pdf").apply { writeText("%PDF-1.4") }
        // Answers the picker's pending startActivityForResult with RESULT_OK and the file's Uri,
        // as the picker app would.
        shadowOf(wizard).receiveResult(shadowOf(wizard).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(certificate)))
        idle(100)
        tap(next)
        // Sending from the last step finishes the wizard and starts the confirmation activity.
        waitFor { wizard.isFinishing }
        assertEquals(DeathRegistrationConfirmationActivity::class.java.name, shadowOf(wizard).nextStartedActivity.component!!.className)
    }

    @Test
    fun sendDocumentSendsThePickedFile() {
        val (main, _) = accountTab()
        main.tap("Send a document")
        // The document screen is Compose, so its nodes are found by test tag and text instead of
        // view ids.
        click { it.getOrNull(SemanticsProperties.TestTag) == "add_document_0" }
        val upload = main.getString(com.garrobex.common.R.string.generic_upload)
        click { it.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == upload } }
        val scan = File(main.cacheDir, "scan.pdf").apply { writeText("%PDF-1.4") }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(scan)))
        idle(100)
        // Taps the first toggleable node; the send button is then enabled.
        click { SemanticsProperties.ToggleableState in it }
        // The match also requires the button not to be disabled, so the click waits until it is
        // enabled.
        click { it.getOrNull(SemanticsProperties.TestTag) == "send_document_button" && SemanticsProperties.Disabled !in it }
        waitFor { backend.submissions("send_documents").size == 1 }
        // Checks that the bytes received match the file's contents, which shows the picked file
        // itself was sent.
        assertEquals("%PDF-1.4", String(backend.submissions("send_documents").single().files.single().bytes))
    }

    @Test
    fun privacyListOpensThePrivacyPolicy() {
        // The config's account parameters are by locale: "fr_FR".
        Locale.setDefault(Locale.FRANCE)
        val (main, _) = accountTab()
        main.tap("Privacy")
        main.findViewById<View>(R.id.constraintPolicy).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        // The started intent's data is the privacy policy address configured for that locale.
        assertEquals("https://www.garrobex.fr/confidentialite", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun legalMentionsOpenTheNoticeAndTheLibraries() {
        val (main, nav) = accountTab()
        main.tap("Legal information")
        main.findViewById<View>(R.id.librariesButton).performClick()
        // The libraries button starts the library licence list activity directly.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.legal_mention_menu).performClick()
        idle()
        // The notice entry navigates within the tab, so only the current destination changes, once
        // the looper has run.
        assertEquals(R.id.legalMentionsFragment, nav.currentDestination?.id)
    }

    @Test
    fun servicesListShowsTheConfiguredServicesAndOpensPayvet() {
        val (main, _) = accountTab()
        main.tap("My services")
        val list = main.findViewById<ViewGroup>(R.id.serviceListContainer)
        // Exactly one service is configured, so the list has one child.
        waitFor { list.childCount == 1 }
        assertTrue(list.texts().contains(get<Context>().getString(com.garrobex.common.R.string.cta_payvet_title)))
        list.getChildAt(0).performClick()
        // Tapping the only service starts an activity; only the end of its class name is checked.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("PayvetActivity"))
    }
}
