/*
 * Drives the refund screens under Robolectric against a BackendStandIn server. setUp seeds visit
 * types, a client with two animals and their contracts and a clinic with one vet, then signs in,
 * caches the client id, loads the toolkit and makes Rex the current animal, in the order the app's
 * start does. Claims are posted through ReimbursementRepository by claim(), then settled or given
 * typologies and statements on the server before a screen opens. Screens are launched with
 * Robolectric and driven by clicks, with idle and waitFor turning the main looper while answers
 * arrive on other threads, and camera, gallery and crop requests answered through the activity's
 * shadow.
 */
package com.garrobex.reimbursement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garrobex.backend.BackendStandIn
import com.garrobex.backend.BackendStandIn.ClaimAct
import com.garrobex.common.R as CommonR
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.payvet.PayvetRepository
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.common.utils.ProgressRequestBody
import com.garrobex.commonui.presentation.datepicker.DatePickerFragment
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.routing.RefundGuideScreen
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.data.db.cache.Cache
import com.garrobex.reimbursement.presentation.detail.ReimbursementDetailActivity
import com.garrobex.reimbursement.presentation.list.ReimbursementListActivity
import com.garrobex.reimbursement.presentation.request_select_contract.RequestRefundStepSelectContractViewModel
import com.garrobex.wizard.presentation.WizardActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The refund screens as the app's start wires them, for a client signed in on the back-end
 * stand-in with two animals: Rex (the current one, contract P-1) and Mia (contract P-2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReimbursementTest : KoinComponent {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private val backend = BackendStandIn()
    private val context get() = get<Context>()
    /**
     * Written as the invoice of each claim and served as the refund statement; the download test
     * compares the saved file to it byte for byte.
     */
    private val pdf = "%PDF-1.4 refund".toByteArray()
    private lateinit var clientId: String
    private lateinit var rexContract: String
    private lateinit var miaContract: String
    private lateinit var mia: String
    /**
     * Clinic id from addClinic, used by every claim() and listed in the request wizard.
     */
    private lateinit var clinic: String

    @Before
    fun setUp() {
        // The request's visit types are read by their ids 1 to 3: the first records.
        listOf("Accident", "Illness", "Prevention").forEach { backend.addVisitType(it, mapOf("en" to it)) }
        backend.start()
        // commit writes synchronously, so the URLs are stored before the first repository call
        // below.
        get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .commit()
        // single() fails the setup unless exactly one country is listed for this key.
        val france = io { get<ConfigurationRepository>().listCountries("garrobex").single() }
        io { get<ConfigurationRepository>().saveCurrentCountryConfig(france) }
        get<Cache>().save("CURRENT_BRAND_MEMORY", france.brands.first().toString())
        clientId = backend.addClient("1234AB", "secret", "Ana", "Diaz")
        val rex = backend.addAnimal(clientId, "Rex")
        rexContract = backend.addContract(rex, "P-1", france.brands.first(), "Premium")
        mia = backend.addAnimal(clientId, "Mia")
        miaContract = backend.addContract(mia, "P-2", france.brands.first(), "Basic")
        clinic = backend.addClinic("Lake clinic", clientId)
        // A vet named Martin with the civility Dr; the wizard's vet row ends with Martin.
        backend.addVet(clinic, "Martin", backend.addCivility("Dr", mapOf("en" to "Dr")))
        // getOrThrow fails the setup on a refused login.
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", "secret", false, false)) }.loginResult.getOrThrow()
        get<Cache>().save("CLIENT_ID", clientId) // as the sign-in flow caches it
        io { get<LoadToolkitUseCase>().execute() } // as the splash loads it
        // Rex is made current last, so screens that follow the current animal show Rex's claims
        // first.
        io { get<SetCurrentAnimalUseCase>().execute(rex) }
        idle()
    }

    @After
    fun tearDown() = backend.shutdown()

    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> io(block: suspend () -> T): T {
        // async returns at once; the loop advances the main looper in 10 ms steps until the job
        // completes, since the block may wait on work posted to the main thread.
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

    /** Turns the main looper until [done], while the stand-in answers on other threads (30 s at most). */
    private fun waitFor(done: () -> Boolean) {
        // A 30 s wall-clock deadline; each round moves the looper clock 20 ms and sleeps 5 ms, so
        // looper time runs ahead of real time.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { idle(20); Thread.sleep(5) }
        // One last check after the loop, so a condition met on the final round still passes.
        assertTrue("timed out", done())
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun text(id: Int) = context.getString(id)

    /**
     * Only the children the RecyclerView has attached, that is the rows it has laid out.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /** A refund request as the app posts it, for [amount] spent on [date] (dd/MM/yyyy); returns its id. */
    private fun claim(contract: String, date: String, amount: Float): Int {
        io {
            // Posts with visit type 1, the comment Limping, the given date and amount, the pdf as
            // invoice and no other files; the listener ignores progress.
            get<ReimbursementRepository>().sendReimbursementRequestWithProgress(object : ProgressRequestBody.Listener {
                override fun onProgress(progress: Int) = Unit
            }, contract, clinic, null, listOf(1), "Limping", date, amount, null, file("invoice.pdf", pdf), emptyList())
        }
        // Returns the largest id the client's list holds after the post, which relies on the new
        // claim having the highest id.
        return io { get<ReimbursementRepository>().listReimbursementsByClient(true, clientId) }.maxOf { it.id }
    }

    /**
     * Overwrites any earlier file of the same name in the cache dir.
     */
    private fun file(name: String, bytes: ByteArray) = File(context.cacheDir, name).apply { writeBytes(bytes) }

    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // 100 ms of looper time let the screen's first posted work run.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(100) }
    }

    /**
     * Looks in the activity's own manager, not in any fragment's child manager.
     */
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun refundsList(): RecyclerView {
        val list = start<ReimbursementListActivity>(Intent(context, ReimbursementListActivity::class.java))
        return list.findViewById(R.id.refunds_list_recycler_view)
    }

    /** The main screen, which opens on the refunds home. */
    private fun home(): MainActivity {
        // The controller is built but not yet created, so the factory below is in place before
        // setup() creates the activity's fragments.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context))
        // The other tabs' fragments come with other parts of the app: an empty fragment stands in for each.
        main.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
        }
        return main.setup().get()
    }

    @Test
    fun homeShowsRefundsInProgressAndHistoryInItsTabs() {
        claim(rexContract, "12/03/2024", 80f)
        // One pending 80 € claim, and one settled with the arguments 4 and 96.0, so the history
        // shows 96 € and the refunded label.
        backend.settleClaim(claim(rexContract, "02/02/2024", 120f), 4, 96.0)
        val screen = home()
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(text(CommonR.string.segmented_refund_in_progress), text(CommonR.string.refund_history)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        // Reads the list in the pager child at the current item's index.
        fun page() = pager.getChildAt(pager.currentItem).findViewById<RecyclerView>(R.id.refunds_list_recycler_view)
        // Each list shows a month heading at child 0 and the claim's row at child 1, so two
        // children means the claim is in.
        waitFor { page().childCount == 2 }
        assertTrue(page().getChildAt(1).texts().containsAll(listOf("80 €", text(CommonR.string.refund_pending))))
        tabs.getTabAt(1)!!.select()
        waitFor { pager.currentItem == 1 && page().childCount == 2 }
        assertTrue(page().getChildAt(1).texts().containsAll(listOf("96 €", text(CommonR.string.refund_list_label_refunded))))
        // A row opens the refund's detail.
        page().getChildAt(1).performClick()
        idle()
        // The row starts ReimbursementDetailActivity, read from the main screen's shadow.
        assertEquals(ReimbursementDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeTabsListTheNewAnimalsRefundsAfterASwitch() {
        claim(rexContract, "12/03/2024", 80f)
        claim(miaContract, "20/02/2024", 45f)
        val screen = home()
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        fun page() = pager.getChildAt(pager.currentItem).findViewById<RecyclerView>(R.id.refunds_list_recycler_view)
        waitFor { page().texts().contains("80 €") }
        // Switching the current animal reloads the open page with Mia's 45 € claim, without
        // reopening the screen.
        io { get<SetCurrentAnimalUseCase>().execute(mia) }
        waitFor { page().texts().contains("45 €") }
    }

    /**
     * Depth-first search through nested child fragment managers for a tag; null if no fragment in
     * the tree has it.
     */
    private fun Fragment.find(tag: String): Fragment? = childFragmentManager.findFragmentByTag(tag)
        ?: childFragmentManager.fragments.firstNotNullOfOrNull { it.find(tag) }

    @Test
    fun payvetCardOfAnIneligibleClientShowsTheRefusalReasons() {
        // Payvet is offered in the france variant, to a client who subscribed to it; no contract is eligible.
        val remoteConfig = get<FirebaseRemoteConfig>()
        // The replace matches only the exact text "variant": "fr" in the published country list;
        // refresh then reloads it before the country is saved again.
        remoteConfig.publish("config_sv_countries", remoteConfig.getString("config_sv_countries").replace("\"variant\": \"fr\"", "\"variant\": \"france\""))
        io { get<ConfigurationRepository>().refresh() }
        val france = io { get<ConfigurationRepository>().listCountries("garrobex").single() }
        io { get<ConfigurationRepository>().saveCurrentCountryConfig(france) }
        // Subscribes the client, then refetches its animals and contracts for the brands of the
        // reloaded country before home opens.
        io { get<PayvetRepository>().payvetSubscribe(clientId) }
        io { get<ClientRepository>().fetchClientAnimalsAndContracts(clientId, france.brands) }
        val screen = home()
        val card = screen.findViewById<View>(R.id.cv_payvet)
        waitFor { card.isShown }
        card.performClick()
        // The refusal dialog sits in a nested child manager, so find searches the tree under each
        // top fragment.
        fun refusal() = screen.supportFragmentManager.fragments.firstNotNullOfOrNull { it.find("dialog") } as DialogFragment?
        waitFor { refusal()?.view?.findViewById<ListView>(R.id.reasons_list_view)?.adapter != null }
        val reasons = refusal()!!.requireView().findViewById<ListView>(R.id.reasons_list_view).adapter
        // Exactly one reason, AT_LEAST_ONE_ELIGIBLE_CONTRACT, since no contract was made eligible.
        assertEquals(listOf(text(CommonR.string.AT_LEAST_ONE_ELIGIBLE_CONTRACT)), (0 until reasons.count).map { reasons.getItem(it) })
    }

    @Test
    fun listShowsTheContractsRefundsNewestFirstAndOpensOne() {
        claim(rexContract, "05/01/2024", 30f)
        claim(miaContract, "20/02/2024", 45f)
        claim(rexContract, "12/03/2024", 80f)
        val list = refundsList()
        // Mia's claim is left out, as only the current contract's claims show: a heading and a row
        // for each of Rex's two claims make 4 children.
        waitFor { list.childCount == 4 }
        assertEquals(listOf("March 2024", "80 €", "January 2024", "30 €"),
            list.rows().map { row -> row.texts().first { it.contains(" 2024") || it.endsWith("€") } })
        list.getChildAt(1).performClick()
        idle()
        val detail = shadowOf(list.context as Activity).nextStartedActivity
        // The row at index 1 is the 80 € claim; the detail receives the refund as JSON in the
        // reimbursementEntity extra.
        assertTrue(detail.getStringExtra("reimbursementEntity")!!.contains("\"amount_spent\":80.0"))
    }

    /** Opens the history, then the refund of its first row, as a tap on it does. */
    private fun detailOfFirstRefund(): ReimbursementDetailActivity {
        val list = refundsList()
        // Expects a single refund, one heading and one row; callers must settle the claim first,
        // since the wait below needs the refunded label.
        waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick()
        idle()
        val detail = start<ReimbursementDetailActivity>(shadowOf(list.context as Activity).nextStartedActivity)
        waitFor { detail.findViewById<View>(R.id.refund_status_card).texts().contains(text(CommonR.string.refund_list_label_refunded)) }
        return detail
    }

    @Test
    fun detailSheetListsTheAccidentDiseaseAndPreventionOperations() {
        val id = claim(rexContract, "12/03/2024", 150f)
        // The three typologies give three tabs in the order added; the second also carries a pair
        // of texts that its page must show.
        backend.addTypology(id, "Accident", listOf(ClaimAct("Stitches", 90.0, true)), 1000.0, 910.0)
        backend.addTypology(id, "Maladie", listOf(ClaimAct("Antibiotics", 40.0, false)), 800.0, 800.0, "Excluded drug" to "Not covered by the contract")
        backend.addTypology(id, "Prévention", listOf(ClaimAct("Vaccine", 20.0, true)), 100.0, 80.0)
        backend.settleClaim(id, 4, 110.0)
        val detail = detailOfFirstRefund()
        detail.findViewById<Button>(R.id.bt_detail).performClick()
        idle(100)
        // The detail's only primary navigation fragment hosts the screen, whose child manager
        // holds the more_info sheet that bt_detail opened.
        val screen = detail.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
        val sheet = screen.childFragmentManager.findFragmentByTag("more_info") as DialogFragment
        val tabs = sheet.requireView().findViewById<TabLayout>(R.id.more_info_tabs)
        waitFor { tabs.tabCount == 3 }
        assertEquals(listOf(CommonR.string.refund_type_accident, CommonR.string.refund_type_disease, CommonR.string.refund_type_prevention).map { text(it) },
            (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        // Pages are found by the tags f0, f1 and f2, one per tab index.
        fun page(index: Int) = sheet.childFragmentManager.findFragmentByTag("f$index")!!.requireView().texts()
        waitFor { sheet.childFragmentManager.findFragmentByTag("f0") != null }
        assertTrue(page(0).containsAll(listOf("Stitches", "90 €", "910 €", "1000 €")))
        tabs.getTabAt(1)!!.select()
        // A later page gets a view only once its tab is selected, hence the wait after each
        // select.
        waitFor { sheet.childFragmentManager.findFragmentByTag("f1")?.view != null }
        assertTrue(page(1).containsAll(listOf("Antibiotics", "40 €", "Excluded drug", "Not covered by the contract", "-")))
        tabs.getTabAt(2)!!.select()
        waitFor { sheet.childFragmentManager.findFragmentByTag("f2")?.view != null }
        assertTrue(page(2).containsAll(listOf("Vaccine", "20 €", "80 €")))
    }

    @Test
    fun downloadsTheRefundStatementAndOpensItInAPdfViewer() {
        val id = claim(rexContract, "12/03/2024", 150f)
        backend.settleClaim(id, 4, 120.0)
        val statement = backend.addRefundStatement(id, pdf)
        val detail = detailOfFirstRefund()
        detail.findViewById<View>(R.id.refund_download_button).performClick()
        // The download finishes off the main thread; the started activity wraps the viewer intent
        // in EXTRA_INTENT, as a chooser does.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val viewer = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "application/pdf", viewer.action to viewer.type)
        // The viewer gets a content URI under files/details named after the statement id, and the
        // same bytes are saved at filesDir/details.
        assertEquals("content://com.garrobex.provider/files/details/$statement.pdf", viewer.data.toString())
        assertEquals(pdf.toList(), File(context.filesDir, "details/$statement.pdf").readBytes().toList())
    }

    @Test
    fun guideOpensTheWizardAndIsSkippedOnceAsked() {
        val guide = start<Activity>(get<RefundGuideScreen>().intent)
        guide.findViewById<CheckBox>(R.id.doNotAskCheckBox).performClick()
        guide.findViewById<Button>(R.id.askRefundButton).performClick()
        // The guide finishes once it has started the wizard.
        waitFor { guide.isFinishing }
        // Two animals: the wizard whose first step picks the contract.
        val wizard = shadowOf(guide).nextStartedActivity
        // The wizard's graph arrives as EXTRA_NAV_GRAPH_ID; 0 would mean the extra is missing.
        assertEquals(WizardActivity::class.java.name to R.navigation.nav_graph_request_refund_5_steps,
            wizard.component!!.className to wizard.getIntExtra("EXTRA_NAV_GRAPH_ID", 0))
        // With the do-not-ask choice saved, a fresh guide finishes at once and starts the wizard.
        val again = start<Activity>(get<RefundGuideScreen>().intent)
        waitFor { again.isFinishing }
        assertEquals(WizardActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** What the camera, the gallery or the file picker answers to the files step's request. */
    private fun answer(wizard: Activity, data: Intent?) {
        // Answers the latest request started for a result with RESULT_OK; the camera answers with
        // null data, as its picture is at the request's EXTRA_OUTPUT Uri.
        val request = shadowOf(wizard).nextStartedActivityForResult
        shadowOf(wizard).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle(100)
    }

    /** The crop screen frames the picture the files step hands it and gives its answer back. */
    private fun crop(wizard: Activity) {
        val request = shadowOf(wizard).nextStartedActivityForResult
        // The real UCropActivity is run on the request, and its result code and intent are handed
        // back to the wizard.
        val screen = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        shadowOf(wizard).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle(100)
    }

    private fun picture(name: String) = File(context.cacheDir, name).apply {
        // Writes a blank 210×297 PNG, replacing any earlier file of that name.
        outputStream().use { Bitmap.createBitmap(210, 297, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun requestWizardReportsAnAnimalWithoutAMainContract() {
        val brand = io { get<ConfigurationRepository>().listCountries("garrobex").single() }.brands.first()
        // Tom's contract is added with main = false, so the contract step must report an error.
        backend.addContract(backend.addAnimal(clientId, "Tom"), "P-3", brand, "Basic", main = false)
        // Signs in again so the added animal is fetched; no getOrThrow here.
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", "secret", false, false)) }
        val wizard = start<WizardActivity>(WizardActivity.createIntent(context, "Refund", R.navigation.nav_graph_request_refund_5_steps, 5))
        // The first child of the wizard's nav host is the current step.
        val step = wizard.supportFragmentManager.findFragmentById(R.id.wizard_nav_host_fragment)!!.childFragmentManager.fragments[0]
        val choice = step.getViewModel<RequestRefundStepSelectContractViewModel>()
        waitFor { choice.showErrorLiveData.value != null }
    }

    @Test
    fun requestWizardPostsAClaimThatShowsInTheList() {
        val wizard = start<WizardActivity>(WizardActivity.createIntent(context, "Refund", R.navigation.nav_graph_request_refund_5_steps, 5))
        val next = wizard.findViewById<TextView>(R.id.rightButton)
        fun step() = wizard.supportFragmentManager.findFragmentById(R.id.wizard_nav_host_fragment)!!.childFragmentManager.fragments[0]
        fun rows(id: Int) = step().requireView().findViewById<RecyclerView>(id).rows()
        fun tap(view: View) { view.performClick(); idle(100) }

        // The contract, by its animal; then the clinic and its vet; then what the visit was for.
        waitFor { rows(R.id.recyclerView).size == 2 }
        tap(rows(R.id.recyclerView).single { it.texts().contains("Rex") })
        tap(next)
        waitFor { rows(R.id.refunds_step1_clinic_recycler_view).any { it.texts().contains("Lake clinic") } }
        tap(rows(R.id.refunds_step1_clinic_recycler_view).single { it.texts().contains("Lake clinic") })
        // After the clinic tap the same list shows its vets; the vet row ends with Martin after
        // its civility.
        waitFor { rows(R.id.refunds_step1_clinic_recycler_view).any { it.texts().any { t -> t.endsWith("Martin") } } }
        tap(rows(R.id.refunds_step1_clinic_recycler_view).single { it.texts().any { t -> t.endsWith("Martin") } })
        tap(next)
        // The three visit types seeded in setUp.
        waitFor { rows(R.id.refunds_step2_visit_type_recycler_view).size == 3 }
        tap(rows(R.id.refunds_step2_visit_type_recycler_view).single { it.texts().contains("Illness") })
        tap(next)

        // The form: without a reason the step is refused.
        val form = step().requireView()
        form.findViewById<TextView>(R.id.refund_step2_invoice_amount_field).text = "80"
        tap(form.findViewById(R.id.refund_step3_visit_date_field))
        (step().childFragmentManager.findFragmentByTag("DatePicker") as DatePickerFragment).onDateSet(null, 2024, 2, 12)
        idle()
        // Amount and date alone leave next disabled until the commentary is filled in.
        assertFalse(next.isEnabled)
        form.findViewById<TextView>(R.id.refund_step3_commentary_field).text = "Limping"
        idle()
        assertTrue(next.isEnabled)
        tap(next)

        // The files: the invoice as a PDF, two other documents by the camera and from the gallery.
        waitFor { rows(R.id.step_2_recyclerView).size == 1 }
        fun add(list: Int, source: Int) {
            // Taps the list's last row, then the chosen source in the document_selection sheet.
            tap(rows(list).last())
            tap(step().childFragmentManager.findFragmentByTag("document_selection")!!.requireView().findViewById(source))
        }
        add(R.id.step_2_recyclerView, R.id.add_picture_pdf)
        answer(wizard, Intent().setData(Uri.fromFile(file("invoice.pdf", pdf))))
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera option finds one to start.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        add(R.id.step_3_recyclerView, R.id.add_picture_camera)
        val photo = shadowOf(wizard).peekNextStartedActivityForResult().intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The picture is copied into the external files dir at the Uri's path with /pictures/
        // removed, then the camera answers with no data and the crop follows.
        picture("shot.png").copyTo(File(context.getExternalFilesDir(null), photo.path!!.removePrefix("/pictures/")))
        answer(wizard, null)
        crop(wizard)
        add(R.id.step_3_recyclerView, R.id.add_picture_gallery)
        answer(wizard, Intent().setData(Uri.fromFile(picture("scan.png"))))
        crop(wizard)
        // With all three files added, next still waits for the checkbox.
        assertFalse(next.isEnabled)
        tap(step().requireView().findViewById<CheckBox>(R.id.checkBox))
        assertTrue(next.isEnabled)
        tap(next)

        waitFor { wizard.isFinishing }
        // The wizard finishes and starts a confirmation screen, launched here from its intent.
        val confirmation = start<Activity>(shadowOf(wizard).nextStartedActivity)
        tap(confirmation.findViewById<Button>(R.id.refund_confirmation_button))
        assertTrue(confirmation.isFinishing)
        val id = io { get<ReimbursementRepository>().listReimbursementsByClient(true, clientId) }.single().id
        // Three parts: the PDF as invoice_file and both cropped pictures as other_files[]; both
        // lists are sorted, so part order does not matter.
        assertEquals(listOf("invoice_file", "other_files[]", "other_files[]").sorted(), backend.claimFiles(id).map { it.name }.sorted())
        val list = refundsList()
        waitFor { list.childCount == 2 }
        // The new row shows 80 €, the pending label and 12, the day set in the form.
        assertTrue(list.getChildAt(1).texts().containsAll(listOf("80 €", text(CommonR.string.refund_pending), "12")))
    }
}
