/*
 * Drives commonui's activities, fragments and dialogs under Robolectric with native graphics,
 * against a BackendStandIn server. setUp points the API base URLs at the server and saves the
 * country and brand. It then seeds two animals with a contract each, signs in and sets Rex as the
 * current animal. Each test builds the screen it needs through a Koin route or a Robolectric
 * controller. Screen work answers from other threads, so tests use io for suspend calls, idle to
 * run main-thread work that is due, and waitFor to poll a condition with a 10 s limit. Views are
 * inspected through texts(), dialogs by tag, and Compose content through its semantics tree.
 */
package com.garrobex.commonui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toFile
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import co.infinum.goldfinger.Goldfinger
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.di.XAPI_IBAN_BASE_URL
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.common.domain.repository.payvet.PayvetRepository
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserver
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCase
import com.garrobex.commonui.presentation.changeanimal.CurrentAnimalDialogFragment
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalDialogFragment
import com.garrobex.commonui.presentation.changepassword.ChangePasswordActivity
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalActivity
import com.garrobex.commonui.presentation.fingerprintdialog.FingerPrintDialogFragment
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.presentation.main.animal.AnimalFragmentViewModel
import com.garrobex.commonui.presentation.main.picture.AddPictureBottomSheetDialogFragment
import com.garrobex.commonui.presentation.oneshotdialog.OneShotDialog
import com.garrobex.commonui.routing.ChangePasswordScreen
import com.garrobex.commonui.routing.MainScreen
import com.garrobex.commonui.utils.MediaUtils
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCase
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import com.garrobex.data.db.cache.Cache
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.GraphicsMode

/**
 * commonui's screens as the app's start wires them, for a client signed in on the back-end
 * stand-in with two animals, Rex (the current one) and Mia.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommonUiTest : KoinComponent {

    /**
     * A new instance per test method gives each test its own server.
     */
    private val backend = BackendStandIn()
    /**
     * Resolved from Koin on every read, not stored.
     */
    private val context get() = get<Context>()
    /**
     * Ids the server hands back in setUp. Tests compare them with the current animal's id and use
     * them in server calls.
     */
    private lateinit var clientId: String
    private lateinit var rex: String
    private lateinit var mia: String

    @Before
    fun setUp() {
        // The server is started before url() is used to build the preferences.
        backend.start()
        // Unlike the common-layer test, no documents base URL is set here.
        get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(XAPI_IBAN_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .commit()
        // setUp is not a coroutine, so each suspend call goes through io.
        val france = io { get<ConfigurationRepository>().listCountries("garrobex").single() }
        io { get<ConfigurationRepository>().saveCurrentCountryConfig(france) }
        get<Cache>().save("CURRENT_BRAND_MEMORY", france.brands.first().toString())
        // The animals get no species or breed. The screens are only checked on names and initials.
        clientId = backend.addClient("1234AB", "secret", "Ana", "Diaz")
        rex = backend.addAnimal(clientId, "Rex")
        mia = backend.addAnimal(clientId, "Mia")
        backend.addContract(rex, "P-1", france.brands.first(), "Premium")
        backend.addContract(mia, "P-2", france.brands.first(), "Basic")
        // getOrThrow fails setUp at once if sign-in does not succeed, so no test runs signed out.
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", "secret", false, false)) }.loginResult.getOrThrow()
        // The local store outlives a test: the current animal is set again.
        io { get<SetCurrentAnimalUseCase>().execute(rex) }
        // Delivers the current-animal change before any screen reads it.
        idle()
    }

    @After
    fun tearDown() = backend.shutdown()

    /** Runs off the main thread, as the screens' coroutines do, while the main looper turns. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> io(block: suspend () -> T): T {
        // The block runs on IO because the test thread is the main looper's thread.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        // Each turn moves the looper clock on by 10 ms, so delayed main-thread tasks the block
        // waits for also run.
        while (!job.isCompleted) idle(10)
        // Returns the block's value, or rethrows its exception.
        return runBlocking { job.await() }
    }

    /**
     * idleFor moves the looper clock forward by millis and runs every task due by then. With the
     * default 0, only tasks already due run, which is why delayed dismissals need a larger value.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Turns the main looper until [done], as the screens' work answers from other threads. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time, so a condition that never holds stops
        // after about 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each pass runs 20 ms of looper time, then sleeps 5 ms of real time so work on other
            // threads can progress.
            idle(20)
            Thread.sleep(5)
        }
        // Checks once more after the loop, so an expired deadline fails the test with "timed out".
        assertTrue("timed out", done())
    }

    /**
     * null when the observer has no value yet.
     */
    private fun currentAnimalId() = get<CurrentAnimalLiveDataObserver>().observe().value?.id

    /**
     * The main screen. Its tabs' own fragments come with later parts of the app: until they are in
     * the build, an empty fragment stands in for each.
     */
    private fun mainScreen(): MainActivity {
        // The route's intent must name MainActivity, so the test launches exactly what MainScreen
        // would.
        val route = get<MainScreen>().intent
        assertEquals(MainActivity::class.java.name, route.component!!.className)
        // The activity is only built here, not created, so the fragment factory can be set before
        // onCreate creates the navigation hosts.
        val controller = Robolectric.buildActivity(MainActivity::class.java, route)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Any fragment class that fails to instantiate becomes a plain Fragment. The other
            // fragments are still built normally.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        // setup runs create, start and resume. idle(100) then lets posted and briefly delayed
        // start-up work run.
        return controller.setup().get().also { idle(100) }
    }

    /**
     * Collects, depth first, the text of every TextView in the tree, including buttons. Other leaf
     * views contribute nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * null when no fragment has the tag. A tagged fragment that is not a DialogFragment fails the
     * cast.
     */
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun mainScreenShowsItsTabsAndTheCurrentAnimal() {
        val main = mainScreen()
        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation).menu
        // Only visible menu items count, in menu order: refunds, animal, emergency and account.
        assertEquals(
            listOf(R.id.nav_graph_remboursement, R.id.nav_graph_animal, R.id.nav_graph_emergency, R.id.nav_graph_account),
            (0 until tabs.size()).map { tabs.getItem(it) }.filter { it.isVisible }.map { it.itemId }
        )
        // The primary navigation fragment is the NavHostFragment of the selected tab; at start
        // this is the refunds graph.
        val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.nav_graph_remboursement, host.navController.graph.id)

        // The toolbar's animal switcher shows the current animal's initial.
        waitFor { main.findViewById<Toolbar>(R.id.toolbar).texts().contains("R") }
        // Selecting the account item replaces the primary host with the account graph's host.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_graph_account
        idle()
        assertEquals(R.id.nav_graph_account, (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.graph.id)
    }

    @Test
    fun currentAnimalDialogGreetsTheAnimalAndTheSwitcherChangesIt() {
        val main = mainScreen()
        // On opening, the main screen shows the current-animal greeting under the tag "dialog".
        waitFor { main.dialog("dialog") is CurrentAnimalDialogFragment }
        val greeting = main.dialog("dialog")!!.requireView()
        waitFor { greeting.texts().any { it.startsWith("Hello Rex") } }
        // The greeting's button closes it. The switcher opened below reuses the same "dialog" tag.
        greeting.findViewById<Button>(R.id.current_animal_dialog_button).performClick()
        idle()

        waitFor { main.findViewById<Toolbar>(R.id.toolbar).texts().contains("R") }
        // The switchAnimal item's action view is what opens the switcher.
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.switchAnimal).actionView!!.performClick()
        idle()
        val switcher = main.dialog("dialog") as SwitchAnimalDialogFragment
        val list = switcher.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The switcher lists one row only: Mia. Rex, the current animal, does not appear.
        waitFor { list.childCount == 1 }
        assertTrue(list.getChildAt(0).texts().contains("Mia"))
        list.getChildAt(0).performClick()
        // Clicking the row makes Mia current, and the toolbar initial changes from R to M.
        waitFor { currentAnimalId() == mia }
        waitFor { main.findViewById<Toolbar>(R.id.toolbar).texts().contains("M") }
    }

    @Test
    fun animalPhotoIsPickedCroppedAndUploaded() {
        val main = mainScreen()
        val host = main.supportFragmentManager.primaryNavigationFragment!!
        // The callback is a no-op. The three request codes come from the companion object and only
        // need to differ.
        MediaUtils.showAddPictureDialog(host, {}, REQUEST_GALLERY, REQUEST_PDF)
        idle()
        // The bottom sheet is added to the host fragment's child manager under the tag
        // "document_selection".
        val sheet = host.childFragmentManager.findFragmentByTag("document_selection") as AddPictureBottomSheetDialogFragment
        sheet.requireView().findViewById<View>(R.id.add_picture_gallery).performClick()
        idle()
        // The gallery choice starts an activity for result with a chooser, and the pick intent
        // sits in its EXTRA_INTENT.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, (pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // The gallery answers with a 400 x 400 picture; the crop screen frames it in A4 portrait.
        val picked = File(context.cacheDir, "picked.png").apply {
            // A blank 400 × 400 PNG is enough for the crop screen to decode and frame.
            outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // cropIt starts UCropActivity for result from the host fragment.
        MediaUtils.cropIt(Uri.fromFile(picked), host, REQUEST_CROP)
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // Building the crop screen from that intent completes it here with RESULT_OK and the
        // output file URI.
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).resultCode)
        val cropped = UCrop.getOutput(shadowOf(cropScreen).resultIntent)!!.toFile()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(cropped.path, it) }
        // An A4 portrait frame keeps the full 400 px height. Its width is 400 × 210 / 297 ≈ 282.8,
        // which comes out as 282.
        assertEquals(282 to 400, bounds.outWidth to bounds.outHeight)

        val photo = cropped.readBytes().toList()
        // The view model comes from the activity's scope. It is given the current animal, Rex,
        // before send.
        val viewModel = main.getViewModel<AnimalFragmentViewModel>()
        viewModel.loadAnimalData(get<CurrentAnimalLiveDataObserver>().observe().value!!, main)
        viewModel.send(cropped)
        // send reports its result through oneShotLiveData; Success carries the animal id.
        waitFor { viewModel.oneShotLiveData.value != null }
        assertEquals(AnimalFragmentViewModel.Action.Success(rex), viewModel.oneShotLiveData.value)
        // The server now holds the cropped bytes as Rex's photo, and a local photo URI exists.
        assertEquals(photo, io { get<ClientApiService>().animalPhoto(rex).bytes() }.toList())
        assertNotNull(rex.photoUri(context))
    }

    @Test
    fun chooseAnimalSetsTheChosenOneAndOpensTheMainScreen() {
        // Started from its own intent, not from the main screen.
        val controller = Robolectric.buildActivity(ChooseAnimalActivity::class.java, ChooseAnimalActivity.createIntent(context)).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Both animals are listed here, unlike in the switcher, which leaves out the current one.
        waitFor { list.childCount == 2 }
        // The card is found by its text, not its position, so the test does not depend on row
        // order.
        val miaCard = (0 until 2).map { list.getChildAt(it) }.single { it.texts().contains("Mia") }
        miaCard.performClick()
        idle()
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.save))
        // Saving sets Mia as current, finishes the screen and starts MainActivity.
        waitFor { screen.isFinishing }
        assertEquals(mia, currentAnimalId())
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun changePasswordFormFlagsAnEmptyPasswordAndAMismatch() {
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, get<ChangePasswordScreen>().intent).setup().get()
        idle()
        val password = screen.findViewById<TextView>(R.id.password)
        val confirm = screen.findViewById<TextView>(R.id.confirm_password)
        val save = screen.findViewById<Button>(R.id.save_button)
        // Focus goes to the password field and then leaves it while it is still empty, which flags
        // the new-password error.
        password.requestFocus()
        confirm.requestFocus()
        assertEquals(context.getString(com.garrobex.common.R.string.account_password_newPasswordError),
            screen.findViewById<TextInputLayout>(R.id.password_container).error)

        // The texts differ. Focus moving back to password flags the confirmation mismatch and
        // keeps save disabled.
        password.text = "secret1"
        confirm.text = "secret2"
        password.requestFocus()
        assertEquals(context.getString(com.garrobex.common.R.string.account_password_passwordConfirmationError),
            screen.findViewById<TextInputLayout>(R.id.confirm_password_container).error)
        assertFalse(save.isEnabled)

        // Making the confirmation match enables save without any further focus change.
        confirm.text = "secret1"
        assertTrue(save.isEnabled)
    }

    @Test
    fun acceptingTheNewPayvetTermsSavesItAndClosesThem() {
        val main = mainScreen()
        val refunds = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // The terms destination is reached from the refunds graph's NavController.
        refunds.navigate(R.id.payvetCGUFragment)
        idle(100)
        // The terms are the only fragment in the host's child manager that is a DialogFragment
        // showing as a dialog.
        val terms = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.fragments.single { it is DialogFragment && it.showsDialog }
        val compose = terms.requireView().findViewById<ComposeView>(R.id.cgu_payvet_composeView)
        // Waits until composition has produced the checkbox, the node that carries a toggleable
        // state.
        waitFor { compose.semantics().any { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }

        compose.semantics().single { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        idle(100)
        // The validate button is found by its merged text, which must equal the generic validate
        // string.
        compose.semantics().single { it.text() == context.getString(com.garrobex.common.R.string.generic_validate) }.click()
        // Accepting navigates back to homeFragment and marks the current client as
        // payvetSubscribable.
        waitFor { refunds.currentDestination?.id == R.id.homeFragment }
        assertEquals(true, get<ClientRepository>().getCurrentClient()!!.payvetSubscribable)
    }

    /**
     * The ComposeView's first child is cast to ViewRootForTest to reach its semantics owner.
     * Merging is enabled so a button node carries its label's text.
     */
    private fun ComposeView.semantics() = (getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * Joins every Text entry of the node, or returns null when it has none.
     */
    private fun androidx.compose.ui.semantics.SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    /**
     * Calls the node's click action directly. config[] throws if the node has no OnClick.
     */
    private fun androidx.compose.ui.semantics.SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun fingerprintDialogWaitsForTheEnrolledFinger() {
        val main = mainScreen()
        var granted = false
        // The callback only flips granted, so the test can see when access was granted.
        FingerPrintDialogFragment.createInstance(grantedCallback = { granted = true })
            .show(main.supportFragmentManager, BaseActivity.FINGERPRINT_TAG)
        idle()
        // The same Goldfinger instance from Koin is the one the dialog listens to.
        val sensor = get<Goldfinger>()
        val instruction = main.dialog(BaseActivity.FINGERPRINT_TAG)!!.requireView().findViewById<TextView>(R.id.finger_print_instruction_text)

        // A touch is only sent once the sensor reports that it is waiting.
        waitFor { sensor.isWaiting }
        // An unrecognised finger writes "FAILURE" into the instruction text and does not call the
        // callback.
        sensor.touch(recognised = false)
        waitFor { instruction.text.toString() == "FAILURE" }
        assertFalse(granted)

        // The test waits for isWaiting again before the second touch.
        waitFor { sensor.isWaiting }
        sensor.touch(recognised = true)
        waitFor { granted }
        // A recognised finger calls the callback and shows the success string.
        assertEquals(context.getString(com.garrobex.common.R.string.android_fingerprint_success), instruction.text)
        // 600 ms of looper time lets the dialog's delayed dismissal run.
        idle(600)
        assertNull(main.dialog(BaseActivity.FINGERPRINT_TAG))
    }

    @Test
    fun mainScreenShowsTheChangelogAndTheHomeInformationUntilSeen() {
        val remoteConfig = get<FirebaseRemoteConfig>()
        // One home-information entry for the france variant and the en locale. Its message
        // contains bold markup.
        remoteConfig.publish("android_home_information_dialog",
            """[{"variant": "france", "locale": "en", "type": "info", "active": true, "message": "Offices closed on <b>Monday</b>", "button": "Understood", "title": "Bank holiday", "titleColor": "#FFFFFF", "titleBackgroundColor": "#1D3C6E", "titleDividerColor": "#FFFFFF"}]""")
        // A changelog entry for the same variant and locale.
        remoteConfig.publish("android_changelog_dialog",
            """[{"active": true, "button": "Great", "versionCode": 501200, "description": "Switch animals from the toolbar.", "locale": "en", "signature": "The team", "subtitle": "Version 5.12", "title": "What's new", "variant": "france", "warning_message": ""}]""")
        // Refreshing loads both published values before the main screen opens.
        io { get<RefreshConfigurationUseCase>().execute("garrobex") }

        val main = mainScreen()
        // Both sheets are DialogFragments added without a tag. The count reaching two shows that
        // both appeared.
        waitFor { main.supportFragmentManager.fragments.count { it is DialogFragment && it.tag == null } == 2 }
        val sheets = main.supportFragmentManager.fragments.filter { it is DialogFragment && it.tag == null }.map { it as DialogFragment }
        val information = sheets.single { it.requireView().texts().contains("Bank holiday") }
        // The rendered message keeps its words but not the bold markup.
        assertTrue(information.requireView().texts().contains("Offices closed on Monday"))
        val changelog = sheets.single { it.requireView().texts().contains("What's new") }
        // Pressing the changelog's OK button records it as seen.
        changelog.requireView().findViewById<Button>(R.id.bt_ok).performClick()
        idle()
        // Once seen, the changelog use case returns null for france.
        assertNull(io { get<GetChangelogUseCase>().execute("france") })
    }

    @Test
    fun payvetPresentationIsRecordedAsShownOnce() {
        // The flag starts false for this client, since setUp does not show the main screen.
        assertFalse(get<GetPayvetDialogHasBeenDisplayedUseCase>().execute())
        // The refunds home shows the presentation on the main screen's first opening.
        val main = mainScreen()
        // The one-shot dialog is tagged with OneShotDialog's simple class name.
        waitFor { main.dialog(OneShotDialog::class.java.simpleName) != null }
        val dialog = main.dialog(OneShotDialog::class.java.simpleName)!!
        idle()
        // The flag is already saved while the dialog is still open, before its button is pressed.
        assertTrue(get<GetPayvetDialogHasBeenDisplayedUseCase>().execute())
        dialog.requireView().findViewById<Button>(R.id.one_shot_dialog_button).performClick()
        idle()
        assertNull(main.dialog(OneShotDialog::class.java.simpleName))
    }

    @Test
    fun payvetCardAfterATabRoundTripOpensOneRefusal() {
        // A Payvet subscriber with no eligible contract; the refunds tab is left and shown again.
        io { get<PayvetRepository>().payvetSubscribe(clientId) }
        io { get<ClientRepository>().fetchClientAnimalsAndContracts(clientId, get<ConfigurationRepository>().getCurrentCountryConfig()!!.brands) }
        val main = mainScreen()
        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation)
        // Leaving the refunds tab and coming back is what this test checks the card's click
        // against.
        tabs.selectedItemId = R.id.nav_graph_account
        idle()
        tabs.selectedItemId = R.id.nav_graph_remboursement
        // 100 ms of looper time lets the restored refunds home lay out its card.
        idle(100)
        val card = main.findViewById<View>(R.id.cv_payvet)
        waitFor { card.isShown }
        card.performClick()
        // home is the primary navigation fragment inside the refunds NavHostFragment's child
        // manager.
        val home = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        waitFor { home.childFragmentManager.findFragmentByTag("dialog") != null }
        idle(100)
        // Exactly one fragment tagged "dialog" exists after a single click following the round
        // trip.
        assertEquals(1, home.childFragmentManager.fragments.count { it.tag == "dialog" })
    }

    /**
     * Request codes passed to MediaUtils; their values only need to be distinct.
     */
    private companion object {
        const val REQUEST_GALLERY = 1
        const val REQUEST_PDF = 2
        const val REQUEST_CROP = 3
    }
}
