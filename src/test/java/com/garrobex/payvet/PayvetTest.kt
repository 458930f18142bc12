/*
 * Drives the Payvet screens under Robolectric against a local BackendStandIn server. setUp starts
 * the server, points each base URL in SharedPreferences at it, saves the first country's
 * configuration and brand, and seeds one client with one animal and its contract. Each test then
 * signs in through LoginUseCase, launches PayvetActivity on a navigation graph and turns the
 * paused main looper with idle and waitFor until the expected destination, dialog or view appears,
 * since network answers arrive on other threads. The io helper runs repository calls on
 * Dispatchers.IO while turning the looper, so main-thread work those calls post still runs.
 */
package com.garrobex.payvet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.di.XAPI_IBAN_BASE_URL
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.commonui.presentation.main.picture.AddPictureBottomSheetDialogFragment
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.data.db.cache.Cache
import com.garrobex.payvet.presentation.animal_selection.PayvetChooseAnimalViewModel
import com.garrobex.payvet.presentation.eligibility.PayvetEligibilityDialogFragment
import com.garrobex.payvet.presentation.home.PayvetHeadbandFragment
import com.garrobex.payvet.presentation.slides.PayvetActivity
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import com.garrobex.common.R as CommonR

/**
 * The Payvet screens as the app's start wires them, for a client signed in on the back-end
 * stand-in whose dog Rex has a Payvet-eligible contract; a test adds Mia, an ineligible cat, when
 * it needs a second animal.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayvetTest : KoinComponent {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown, and sees only the records it seeds.
     */
    private val backend = BackendStandIn()
    /**
     * Read through Koin on each access rather than stored, because each test's application starts
     * a Koin of its own.
     */
    private val context get() = get<Context>()
    /**
     * Brand id taken in setUp from the saved country's first brand, and given to every contract
     * the tests add.
     */
    private var brand = 0
    private lateinit var clientId: String
    private lateinit var rex: String
    /**
     * Contract id of Rex as addContract returns it; theBillFormSendsAThirdPartyPayment compares it
     * to the claim's contract with toInt(), so it must parse as an Int.
     */
    private lateinit var rexContract: String

    @Before
    fun setUp() {
        backend.start()
        // commit writes synchronously, so every URL is stored before the first repository call
        // below reads it.
        get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(XAPI_IBAN_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .commit()
        // single() fails the setup unless exactly one country is listed for this key.
        val france = io { get<ConfigurationRepository>().listCountries("garrobex").single() }
        io { get<ConfigurationRepository>().saveCurrentCountryConfig(france) }
        brand = france.brands.first()
        // The brand id is cached as a string under CURRENT_BRAND_MEMORY, and the same id is given
        // to each contract below and in addMia.
        get<Cache>().save("CURRENT_BRAND_MEMORY", brand.toString())
        clientId = backend.addClient("1234AB", "secret", "Ana", "Diaz")
        rex = backend.addAnimal(clientId, "Rex")
        // Only this contract passes payvetEligible = true; Mia's contract in addMia leaves it out,
        // which is what makes Mia the ineligible animal in the choice tests.
        rexContract = backend.addContract(rex, "P-1", brand, "Premium", payvetEligible = true)
        composeUsesThisKoin()
    }

    /**
     * koin-compose keeps the Koin and root scope it first meets in static composition locals for the
     * JVM's life, while each test's application starts a Koin of its own: points them at the Koin
     * running at each read (for the tests that follow too).
     */
    private fun composeUsesThisKoin() {
        // Reflection opens the private default-value holder of a CompositionLocal; the field
        // current$delegate is the backing field of that holder's delegated current value, so
        // replacing it changes what a read of the local's default returns.
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val value = Class.forName("androidx.compose.runtime.LazyValueHolder").getDeclaredField("current\$delegate").apply { isAccessible = true }
        // Both locals get a Running that reads GlobalContext again on each access, so a Koin from
        // an earlier test is never kept.
        value.set(holder.get(LocalKoinApplication), Running { GlobalContext.get() })
        value.set(holder.get(LocalKoinScope), Running { GlobalContext.get().scopeRegistry.rootScope })
    }

    /**
     * A Lazy that never caches: isInitialized always reports true and each value read calls read
     * again.
     */
    private class Running<T>(private val read: () -> T) : Lazy<T> {
        override val value get() = read()
        override fun isInitialized() = true
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun signIn(login: String = "1234AB") {
        // Signs in through the app's own LoginUseCase, so the session is in place before a screen
        // opens; getOrThrow fails the test on a refused login, and the default login is the client
        // seeded in setUp.
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param(login, "secret", false, false)) }.loginResult.getOrThrow()
        // Lets main-thread work posted during the login run before the caller continues.
        idle()
    }

    /**
     * Adds an animal named Mia with contract P-2 of the same brand but without payvetEligible,
     * giving the client a second, ineligible animal; returns the contract id.
     */
    private fun addMia() = backend.addContract(backend.addAnimal(clientId, "Mia"), "P-2", brand, "Basic")

    /** Runs off the main thread, as the screens' coroutines do, while the main looper turns. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> io(block: suspend () -> T): T {
        // async returns at once; the loop then advances the main looper in 10 ms steps until the
        // job completes, since the block may wait on work posted to the main thread.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) idle(10)
        // The job has already completed here, so runBlocking only unwraps its result or rethrows
        // its exception.
        return runBlocking { job.await() }
    }

    /**
     * Runs the main looper's due tasks and moves its clock ahead by millis; with 0 only tasks
     * already due run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Turns the main looper until [done], as the screens' network calls answer on other threads. */
    private fun waitFor(done: () -> Boolean) {
        // At most 500 rounds, each moving the looper clock 20 ms and sleeping 5 ms of real time:
        // about 10 s of looper time and at least 2.5 s of real time before giving up.
        repeat(500) { if (done()) return; idle(20); Thread.sleep(5) }
        // One last check after the loop, so a condition that turns true on the final round still
        // passes.
        assertTrue("timed out", done())
    }

    /**
     * Each payvet() call replaces it, so it always holds the latest activity;
     * theBillFormSendsAThirdPartyPayment recreates through it.
     */
    private lateinit var controller: ActivityController<PayvetActivity>

    /**
     * Builds PayvetActivity on the given graph, runs it through create, start and resume with
     * setup(), and keeps its controller.
     */
    private fun payvet(graph: Int): PayvetActivity =
        Robolectric.buildActivity(PayvetActivity::class.java, PayvetActivity.createIntent(context, graph)).also { controller = it }.setup().get()

    /**
     * The NavHostFragment inside the activity's layout; destination is the id of its current
     * destination, or null while none is set.
     */
    private val PayvetActivity.host get() = supportFragmentManager.findFragmentById(R.id.payvet_activity_layout) as NavHostFragment
    private val PayvetActivity.destination get() = host.navController.currentDestination?.id
    /**
     * The fragment of the current destination; the !! fails if the host has no primary navigation
     * fragment yet.
     */
    private val PayvetActivity.screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
    /**
     * Looks only in the screen's child manager, so a dialog shown from the activity's own manager
     * is not found here (see the eligibility test).
     */
    private fun PayvetActivity.dialog(tag: String) = screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ListView -> (0 until (adapter?.count ?: 0)).map { adapter.getItem(it).toString() }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun text(id: Int) = context.getString(id)

    /**
     * The ComposeView's first child is its compose root; merged semantics give one node for a
     * clickable element together with its text.
     */
    private fun ComposeView.semantics() = (getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    /**
     * Null for nodes without text; a text of several parts is joined with no separator.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
    /**
     * Calls the node's click action directly, and fails on a node without OnClick.
     */
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun homeOpensTheAnimalChoiceForTwoAnimalsAndTheHeadbandTheSlides() {
        addMia()
        signIn()
        val home = payvet(R.navigation.nav_graph_payvet_home)
        // Two animals, so the home graph lands on the animal choice rather than on the guide.
        waitFor { home.destination == R.id.payvetChooseAnimalFragment }

        // The headband is hosted in a bare AppCompatActivity with android.R.id.content as its
        // container, outside PayvetActivity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PayvetHeadbandFragment()).commitNow()
        val band = activity.findViewById<View>(R.id.payvet_headband_layout)
        assertTrue(band.texts().contains(text(R.string.headband_payvet_text_payvet_description)))
        // A tap opens the slides.
        band.performClick()
        // The intent the tap started is read from the host's shadow and launched, to check it
        // opens on the slides destination.
        val slides = Robolectric.buildActivity(PayvetActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(R.id.payvetSlidesFragment, slides.destination)
    }

    @Test
    fun slidesLeadToTheTermsAndTheGuideSkipIsRemembered() {
        signIn()
        val slides = payvet(R.navigation.nav_graph_payvet_slides)
        idle(2000)
        // Three taps on the tab text, each followed by 100 ms of looper time, after which the end
        // container with the begin button must be visible.
        repeat(3) { slides.findViewById<View>(R.id.payvet_guide_tabLayout_text).performClick(); idle(100) }
        val begin = slides.findViewById<Button>(R.id.payvet_guide_tabLayout_button)
        assertEquals(View.VISIBLE, slides.findViewById<View>(R.id.payvet_guide_tabLayout_end_container).visibility)
        begin.performClick()
        idle()
        // The begin button navigates from the slides to payvetCGVFragment.
        assertEquals(R.id.payvetCGVFragment, slides.destination)

        // One animal and no remembered choice: the guide, then the form.
        val guide = payvet(R.navigation.nav_graph_payvet_home)
        waitFor { guide.destination == R.id.payvetGuideFragment }
        // The do-not-ask box is checked before the ask button is pressed, so the choice is saved
        // as the form opens.
        guide.findViewById<CheckBox>(R.id.do_not_ask_checkBox).performClick()
        guide.findViewById<Button>(R.id.ask_payvet_button).performClick()
        idle()
        assertEquals(R.id.payvetFormFragment, guide.destination)
        // Next time the guide is skipped.
        val again = payvet(R.navigation.nav_graph_payvet_home)
        // A fresh activity on the same graph goes straight to the form, since the choice outlives
        // the earlier activity.
        waitFor { again.destination == R.id.payvetFormFragment }
    }

    @Test
    fun termsAreAcceptedAndTheSubscriptionSent() {
        signIn()
        val slides = payvet(R.navigation.nav_graph_payvet_slides)
        // Navigates directly to the terms instead of paging through the slides.
        slides.host.navController.navigate(R.id.action_payvetSlidesFragment_to_payvetCGVFragment)
        idle()
        val compose = slides.screen.requireView().findViewById<ComposeView>(R.id.payvet_cgv_screen)
        val validate = text(CommonR.string.payvet_cgv_button_text)
        // Waits for the button text to be composed, then checks that the button starts disabled.
        waitFor { compose.semantics().any { it.text() == validate } }
        assertTrue(compose.semantics().single { it.text() == validate }.config.contains(SemanticsProperties.Disabled))

        // Clicks every node that has a toggleable state, idling 50 ms after each so the screen
        // recomposes, before the button is clicked.
        compose.semantics().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.forEach { it.click(); idle(50) }
        compose.semantics().single { it.text() == validate }.click()
        // The activity finishes once the subscription is sent, after which the current client
        // carries a payvetSubscriptionDate.
        waitFor { slides.isFinishing }
        assertNotNull(get<ClientRepository>().getCurrentClient()!!.payvetSubscriptionDate)
    }

    @Test
    fun theAnimalChoiceListsIneligibleReasonsAndOpensAnEligibleAnimal() {
        addMia()
        signIn()
        val home = payvet(R.navigation.nav_graph_payvet_home)
        waitFor { home.destination == R.id.payvetChooseAnimalFragment }
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        val reason = text(CommonR.string.CONTRACT_IS_START_TYPE)
        // Waits for both cards and for the CONTRACT_IS_START_TYPE reason to be shown on one of
        // them.
        waitFor { list.childCount == 2 && (0 until 2).any { list.getChildAt(it).texts().contains(reason) } }
        val cards = (0 until 2).map { list.getChildAt(it) }
        assertTrue(cards.single { it.texts().contains("Mia") }.texts().contains(reason))

        cards.single { it.texts().contains("Mia") }.performClick()
        idle()
        // Tapping the ineligible animal leaves the choice screen in place.
        assertEquals(R.id.payvetChooseAnimalFragment, home.destination)
        cards.single { it.texts().contains("Rex") }.performClick()
        waitFor { home.destination == R.id.payvetGuideFragment }
        // Back from the guide, the choice stays.
        home.onBackPressedDispatcher.onBackPressed()
        idle(100)
        assertEquals(R.id.payvetChooseAnimalFragment, home.destination)
    }

    @Test
    fun theAnimalChoiceReportsAnAnimalWithoutAMainContract() {
        addMia()
        // Tom's contract is added with main = false, so the choice view model must report an error
        // through showErrorLiveData.
        backend.addContract(backend.addAnimal(clientId, "Tom"), "P-3", brand, "Basic", main = false)
        signIn()
        val home = payvet(R.navigation.nav_graph_payvet_home)
        waitFor { home.destination == R.id.payvetChooseAnimalFragment }
        // The view model is fetched for the current screen through Koin's getViewModel, so it is
        // the instance the fragment's own store holds.
        val choice = home.screen.getViewModel<PayvetChooseAnimalViewModel>()
        waitFor { choice.showErrorLiveData.value != null }
    }

    /** The form, reached as a client who asked to skip the guide. */
    private fun form(login: String = "1234AB"): PayvetActivity {
        signIn(login)
        // The skip is saved after sign-in and before launch, so home opens directly on the form.
        get<com.garrobex.payvet.domain.usecase.save_skip.SaveSkipPayvetGuideUseCase>().execute(true)
        return payvet(R.navigation.nav_graph_payvet_home).also { waitFor { it.destination == R.id.payvetFormFragment } }
    }

    /** Fills in the clinic code and amount, and joins a photo from the gallery, cropped. */
    private fun fill(form: PayvetActivity, clinicCode: String) {
        // The clinic code is the id addClinic returned; the amount field gets 42.
        form.findViewById<TextView>(R.id.payvet_form_clinic_code_field).text = clinicCode
        form.findViewById<TextView>(R.id.payvet_form_invoice_total_field).text = "42"
        val photos = form.findViewById<RecyclerView>(R.id.payvet_invoice_recyclerView)
        // The photo list starts with one cell, whose click opens
        // AddPictureBottomSheetDialogFragment.
        waitFor { photos.childCount == 1 }
        photos.getChildAt(0).performClick()
        idle()
        val sheet = form.screen.childFragmentManager.fragments.single { it is AddPictureBottomSheetDialogFragment }
        sheet.requireView().findViewById<View>(com.garrobex.commonui.R.id.add_picture_gallery).performClick()
        idle()
        // The gallery request is answered with RESULT_OK and the Uri of a 400×400 PNG written to
        // the cache dir.
        val pick = shadowOf(form).nextStartedActivityForResult
        val picture = File(context.cacheDir, "invoice.png").apply {
            outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        // That answer makes the form start UCropActivity; the real crop activity is run and its
        // result code and intent are passed back to the form.
        val crop = shadowOf(form).nextStartedActivityForResult
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        idle()
        // With code, amount and cropped photo set, the send button must be enabled before it is
        // tapped.
        assertTrue(form.findViewById<Button>(R.id.ask_payvet_form_button).isEnabled)
        form.findViewById<Button>(R.id.ask_payvet_form_button).performClick()
    }

    @Test
    fun theBillFormSendsAThirdPartyPayment() {
        // Only a clinic added with payvetEligible = true passes the clinic check.
        val clinic = backend.addClinic("Clinique du Parc", payvetEligible = true)
        var form = form()
        fill(form, clinic)
        // info_dialog is the confirmation about the clinic, shown in the screen's child manager.
        waitFor { form.dialog("info_dialog") != null }
        // Turned while it asks: the form asks again about the same clinic.
        form = controller.recreate().get()
        waitFor { form.dialog("info_dialog")?.view?.texts()?.contains("Clinique du Parc") == true }
        val confirm = form.dialog("info_dialog")!!.requireView()
        // The dialog shows the clinic name and the clinic id prefixed with CVFR.
        assertTrue(confirm.texts().containsAll(listOf("Clinique du Parc", "CVFR$clinic")))
        confirm.findViewById<Button>(R.id.payvet_dialog_positive_button).performClick()
        waitFor { form.destination == R.id.payvetValidationFragment }

        val claim = io { get<ReimbursementRepository>().listReimbursementsByClient(true, clientId) }.single()
        // The claim is read back through ReimbursementRepository: type 2, contract id equal to
        // Rex's contract as an Int, and 42.0 from the amount field.
        assertEquals(listOf(2, rexContract.toInt(), 42.0), listOf(claim.type, claim.contratId, claim.amountSpent))
        // One uploaded file, sent under the part name invoice_file.
        assertEquals(listOf("invoice_file"), backend.claimFiles(claim.id).map { it.name })
        form.findViewById<Button>(R.id.payvet_confirmation_button).performClick()
        assertTrue(form.isFinishing)
    }

    @Test
    fun clinicChecksExplainARefusedClinicAndTheInfoDialogCloses() {
        // Added without payvetEligible, so the check refuses it with payvet_clinic_error_eligible
        // in the dialog tagged dialog.
        val clinic = backend.addClinic("Clinique Ailleurs")
        val form = form()
        fill(form, clinic)
        waitFor { form.dialog("dialog") != null }
        val refused = form.dialog("dialog")!!
        assertTrue(refused.requireView().texts().contains(text(CommonR.string.payvet_clinic_error_eligible)))
        refused.requireView().findViewById<Button>(R.id.payvet_dialog_invalid_clinic_button).performClick()
        idle()

        // 999999 is not an id addClinic returned here; the check answers with payvet_clinic_error,
        // and neither attempt creates a claim.
        form.findViewById<TextView>(R.id.payvet_form_clinic_code_field).text = "999999"
        form.findViewById<Button>(R.id.ask_payvet_form_button).performClick()
        waitFor { form.dialog("dialog")?.view?.texts()?.contains(text(CommonR.string.payvet_clinic_error)) == true }
        assertTrue(io { get<ReimbursementRepository>().listReimbursementsByClient(true, clientId) }.isEmpty())

        // The info dialog of the guide and the slides says which clinics take part.
        val guide = payvet(R.navigation.nav_graph_payvet_home)
        // The guide is reached by navigating with the animalId and animalName arguments it reads.
        guide.host.navController.navigate(R.id.payvetGuideFragment, android.os.Bundle().apply { putString("animalId", rex); putString("animalName", "Rex") })
        idle()
        guide.findViewById<View>(R.id.payvet_guide_info).performClick()
        idle()
        val info = guide.dialog("dialog")!!
        assertTrue(info.requireView().texts().contains(text(R.string.payvet_slide_info)))
        info.requireView().findViewById<Button>(R.id.payvet_dialog_info_button).performClick()
        idle()
        // The info button dismisses the dialog, so the tag lookup returns null.
        assertEquals(null, guide.dialog("dialog"))
    }

    @Test
    fun eligibilityDialogSaysNoContractCanUsePayvet() {
        signIn()
        val home = payvet(R.navigation.nav_graph_payvet_home)
        // Shown from the activity's own fragment manager, so it is looked up there rather than
        // through dialog().
        PayvetEligibilityDialogFragment.createInstance().show(home.supportFragmentManager, "eligibility")
        idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("eligibility") as DialogFragment
        assertTrue(dialog.requireView().texts().contains(text(R.string.payvet_errot_not_eligible)))
    }

    @Test
    fun theErrorScreenListsWhyTheContractCannotUsePayvet() {
        val other = backend.addClient("5678CD", "secret", "Luc", "Moreau")
        // A second client whose only contract omits payvetEligible; form() signs in as that
        // client.
        backend.addContract(backend.addAnimal(other, "Tom"), "P-3", brand, "Basic")
        val form = form("5678CD")
        fill(form, backend.addClinic("Clinique du Parc", payvetEligible = true))
        // The send ends on the error screen instead of the validation screen.
        waitFor { form.destination == R.id.payvetErrorFragment }
        // The screen asks for the reasons once shown.
        waitFor { form.findViewById<ListView>(R.id.reason_list_view)?.adapter != null }
        // The reasons list holds exactly these two texts, in this order.
        assertEquals(listOf(text(CommonR.string.AT_LEAST_ONE_ELIGIBLE_CONTRACT), text(CommonR.string.CONTRACT_IS_START_TYPE)),
            form.findViewById<ListView>(R.id.reason_list_view).texts())
        form.findViewById<Button>(R.id.payvet_confirmation_button).performClick()
        assertTrue(form.isFinishing)
    }
}
