/*
 * Checks the common layer's use cases and repositories end to end against a BackendStandIn server
 * that is started fresh for each test. setUp commits every base-URL preference to that server and
 * saves the single country config and its first brand. It then seeds a client with two animals:
 * Rex holds an active, payvet-eligible contract and Mia an inactive one, and there is one clinic.
 * Tests reach the code only through Koin's get. Suspend calls go through io, so they run on
 * Dispatchers.IO while the Robolectric main looper keeps turning. idle runs queued main-thread
 * work before a LiveData value is read.
 */
package com.garrobex.common

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.di.DOCUMENTS_API_BASE_URL
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.di.XAPI_IBAN_BASE_URL
import com.garrobex.common.domain.error.extractServerError
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.common.domain.repository.clinic.ClinicRepository
import com.garrobex.common.domain.repository.deathRegistration.DeathRegistrationRepository
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepository
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.domain.usecase.CivilitiesLiveDataUseCase
import com.garrobex.common.domain.usecase.ClinicsLiveDataUseCase
import com.garrobex.common.domain.usecase.Either
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SendDeathRegistrationUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.VetsLiveDataUseCase
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserver
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCaseImpl
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientCredentialsUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientLoginUseCase
import com.garrobex.common.domain.usecase.client.UpdateClientUseCase
import com.garrobex.common.domain.usecase.client.UpdateClientUseCaseImpl
import com.garrobex.common.domain.usecase.clinic.GetClinicUseCase
import com.garrobex.common.domain.usecase.clinic.GetClinicXApiUseCase
import com.garrobex.common.domain.usecase.login.GetLoginUseCase
import com.garrobex.common.domain.usecase.login.IsFirstLoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.common.domain.usecase.login.SaveLoginUseCase
import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCase
import com.garrobex.common.domain.usecase.settings.GetShouldPulseUseCase
import com.garrobex.common.domain.usecase.settings.SaveDisableOneShotDialogPayvetUseCase
import com.garrobex.common.domain.usecase.settings.SaveShouldPulseUseCase
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCase
import com.garrobex.common.domain.usecase.toolkit.GetCountriesUseCase
import com.garrobex.common.domain.usecase.toolkit.ListVisitTypesUseCase
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.common.domain.usecase.treatment.GetClientTreatmentFormUseCase
import com.garrobex.common.utils.ProgressRequestBody
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.data.db.cache.Cache
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/**
 * The common layer as the app's start wires it, with every base URL setting pointed at the local
 * back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommonLayerTest : KoinComponent {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own server and seed
     * data.
     */
    private val backend = BackendStandIn()
    /**
     * The same bytes serve as treatment form, death certificate and invoice, so downloads can be
     * compared with this array.
     */
    private val pdf = "%PDF-1.4 statement".toByteArray()
    /**
     * Ids the server returns while setUp seeds it. The eligibility test calls contract.toInt(),
     * which only works because the ids come back numeric.
     */
    private lateinit var clientId: String
    private lateinit var contactId: String
    private lateinit var rex: String
    private lateinit var mia: String
    private lateinit var contract: String
    private lateinit var clinic: String

    @Before
    fun setUp() = runBlocking {
        // The server has to be running before url() can give out its address.
        backend.start()
        // Retrofit needs base URLs that end in "/", which is why every path here ends with a
        // slash. commit, unlike apply, has written the values to disk by the time it returns.
        get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(XAPI_IBAN_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .putString(DOCUMENTS_API_BASE_URL, backend.url("/contracts/"))
            .commit()
        // What choosing the country stores before any sign-in.
        val france = get<ConfigurationRepository>().listCountries("garrobex").single()
        // Saving the config and the brand is what lets brand-scoped calls such as the contract
        // fetch find a brand later.
        get<ConfigurationRepository>().saveCurrentCountryConfig(france)
        get<Cache>().save("CURRENT_BRAND_MEMORY", france.brands.first().toString())

        // The username and password given here are the ones login() sends by default.
        clientId = backend.addClient("1234AB", "secret", "Ana", "Diaz", email = "ana@example.org")
        // This contact is what MarketingCloudRepository.getCustomerId must find for the client
        // once signed in.
        contactId = backend.addSalesforceContact(clientId)
        // Both animals are dogs, but only Rex gets a breed, with an "en" label that the sort test
        // reads.
        val dog = backend.addSpecies("Dog", mapOf("en" to "Dog"))
        rex = backend.addAnimal(clientId, "Rex", dog, backend.addBreed("Beagle", dog, mapOf("en" to "Beagle")))
        mia = backend.addAnimal(clientId, "Mia", dog)
        // Rex's contract is active and eligible while Mia's is inactive. This gives the login test
        // its one-active, one-inactive count and leaves exactly one contract in the eligibility
        // list.
        contract = backend.addContract(rex, "P-1", france.brands.first(), "Premium", payvetEligible = true)
        backend.addContract(mia, "P-2", france.brands.first(), "Basic", active = false)
        // The clinic belongs to the seeded client and is eligible, so clinic lookups and claims
        // can refer to it.
        clinic = backend.addClinic("Lake clinic", clientId, payvetEligible = true)
    }

    /**
     * Stops the server after every test, including one that has already shut it down itself.
     */
    @After
    fun tearDown() = backend.shutdown()

    /** Runs off the main thread, as the screens' coroutines do, while the main looper turns. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> io(block: suspend () -> T): T {
        // The test thread is Robolectric's main thread, so the block is started on IO and must not
        // run inline.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        // Turning the looper in 10 ms slices lets any main-thread work the block waits for
        // actually run; otherwise the job could never complete.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        // await hands back the block's value, or rethrows its exception so the caller's
        // runCatching can see it.
        return runBlocking { job.await() }
    }

    /**
     * Runs every task already queued on the main looper, so values delivered to the main thread
     * are visible to the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The result exposes loginResult, a Result, and sdkResult. The test below takes them apart
     * positionally.
     */
    private fun login(password: String = "secret", rememberMe: Boolean = false) =
        io { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", password, rememberMe, false)) }

    /**
     * Writes the bytes into the app's cache directory, replacing any earlier file with the same
     * name, and returns that file.
     */
    private fun file(name: String, bytes: ByteArray) =
        File(get<Context>().cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun logsInRemembersTheLoginAndFindsTheMarketingCloudContact() {
        // rememberMe is true so the remembered-login and remembered-credentials use cases have
        // something to return afterwards.
        val (loginResult, sdkResult) = login(rememberMe = true)
        val result = loginResult.getOrThrow()
        assertEquals(clientId, result.clientLogin.id)
        // One active contract (Rex's) and one inactive contract (Mia's) are counted.
        assertEquals(1 to 1, result.activeContractsCount to result.inactiveContractsCount)
        // The first sign-in asks for a password change; the second sign-in at the end of this test
        // no longer does.
        assertTrue(result.shouldForceUpdatePassword)
        assertTrue(sdkResult.isSuccess)
        // The contact id is the one seeded for this client.
        assertEquals(contactId, io { get<MarketingCloudRepository>().getCustomerId(clientId) })

        assertEquals(clientId, io { get<GetRememberedClientLoginUseCase>().execute() }!!.id)
        assertEquals("1234AB", io { get<GetRememberedClientCredentialsUseCase>().execute() }!!.username)
        assertFalse(login().loginResult.getOrThrow().shouldForceUpdatePassword)
    }

    @Test
    fun readsAndUpdatesTheCurrentClient() {
        login()
        // Lets the client that login stored reach the main thread before it is read.
        idle()
        assertEquals("Ana", io { get<GetCurrentClientUseCase>().execute() }!!.firstName)
        io {
            // The arguments are positional: new email, then cellphone, then city in the eighth
            // place. These are the three values the assertions read back.
            get<UpdateClientUseCase>().execute(
                UpdateClientUseCaseImpl.Param("ana.diaz@example.org", null, "0612345678", "3", "Rue Haute", null, "75001", "Paris", "1")
            )
        }
        idle()
        val client = io { get<GetCurrentClientUseCase>().execute() }!!
        assertEquals("ana.diaz@example.org" to "Paris", client.email to client.city)
        // The repository's LiveData is read directly, without io, because value is a plain field
        // that the idle above has brought up to date.
        assertEquals("0612345678", get<ClientRepository>().getClientLiveData().value!!.cellphone)
    }

    @Test
    fun listsSortsSwitchesAndPicturesTheAnimals() {
        login()
        idle()
        // Listed in the order they were added, Rex then Mia. The sorted use case reverses that for
        // these two names.
        assertEquals(listOf("Rex", "Mia"), io { get<ListAnimalsUseCase>().execute() }.map { it.name })
        val sorted = io { get<SortedListAnimalsUseCase>().execute() }
        assertEquals(listOf("Mia", "Rex"), sorted.map { it.name })
        assertEquals("Beagle", sorted.last().breed["en"])
        val current = get<CurrentAnimalLiveDataObserver>().observe()
        // Right after sign-in, Rex is the current animal.
        assertEquals(rex, current.value!!.id)

        // Switching to Mia changes the same LiveData instance; idle delivers the change before it
        // is read.
        io { get<SetCurrentAnimalUseCase>().execute(mia) }
        idle()
        assertEquals(mia, current.value!!.id)
        // A three-byte file is enough to check both the stored photo and the round trip through
        // the server.
        io { get<SendAnimalPhotoUseCase>().execute(SendAnimalPhotoUseCaseImpl.Param(file("mia.jpg", byteArrayOf(1, 2, 3)))) }
        assertNotNull(mia.photoUri(get()))
        // The server returns exactly the uploaded bytes for Mia's photo.
        assertEquals(listOf<Byte>(1, 2, 3), io { get<ClientApiService>().animalPhoto(mia).bytes() }.toList())
    }

    @Test
    fun readsClinicsVetsAndPayvetEligibility() {
        // The civility and the vet are added before login, so the first fetches after sign-in
        // already include them.
        val doctor = backend.addCivility("Dr", mapOf("en" to "Dr"))
        backend.addVet(clinic, "Martin", doctor)
        login()
        // A fetch the back end refuses does not keep the later ones from running.
        get<Cache>().save("CLIENT_ID", "999")
        assertTrue(runCatching { io { get<ClinicRepository>().fetchClinics(true) } }.isFailure)
        get<Cache>().save("CLIENT_ID", clientId) // as the owner-code check caches it
        // Once the real id is back, the same call succeeds and fills the clinics LiveData read
        // below.
        io { get<ClinicRepository>().fetchClinics(true) }
        idle()
        assertEquals(listOf("Lake clinic"), get<ClinicsLiveDataUseCase>().execute(null).value!!.map { it.name })
        assertEquals("Lake clinic", io { get<GetClinicXApiUseCase>().execute(clinic) }.name)
        assertTrue(io { get<GetClinicUseCase>().execute(clinic) }.payvetEligible)

        // observeForever keeps the LiveData active, so it receives values without a lifecycle
        // owner.
        val vets = get<VetsLiveDataUseCase>().execute(VetsLiveDataUseCase.Param(clinic)).apply { observeForever {} }
        io {
            get<ToolkitRepository>().getCivilities()
            // Polls for up to 500 × 10 ms = 5 s on the IO thread. Meanwhile io keeps turning the
            // main looper, so the vets list can fill once civilities are loaded.
            repeat(500) { if (vets.value.isNullOrEmpty()) Thread.sleep(10) }
        }
        // The vet's civility comes back resolved to the labels of the civility seeded above.
        assertEquals(mapOf("en" to "Dr"), vets.value!!.single().civility)

        val eligibility = io { get<GetPayvetElegibilityClientUseCase>().execute() }
        assertTrue(eligibility.isEligible)
        // Only Rex's contract is eligible; its string id is parsed to compare with the Int ids.
        assertEquals(listOf(contract.toInt()), eligibility.eligibleContracts.map { it.id })
    }

    @Test
    fun loadsAndClearsTheToolkitLists() {
        backend.addCountry("France", "FR", mapOf("en" to "France"))
        backend.addCivility("Mrs", mapOf("en" to "Mrs"))
        backend.addLanguage("French", "fr", "fr_FR")
        backend.addVisitType("Accident", mapOf("en" to "Accident"))
        // Loads the toolkit lists once. The later reads come from that load until the cache is
        // cleared.
        io { get<LoadToolkitUseCase>().execute() }
        assertEquals(listOf("France"), io { get<GetCountriesUseCase>().execute() }.map { it.name })
        assertEquals(listOf("Accident"), io { get<ListVisitTypesUseCase>().execute() }.map { it.name })
        // Species needs no addSpecies here, because setUp already seeded Dog.
        assertEquals(listOf("Dog"), io { get<ToolkitRepository>().getSpecies() }.map { it.name })
        idle()
        assertEquals(listOf("Mrs"), get<CivilitiesLiveDataUseCase>().execute(null).value!!.map { it.name })

        backend.addCountry("Belgium", "BE")
        // Belgium was added after the load, so the cached list still has one country.
        assertEquals(1, io { get<GetCountriesUseCase>().execute() }.size)
        io { get<ClearToolkitCacheUseCase>().execute() }
        // After the cache is cleared, the next read fetches again and returns both countries in
        // the order they were added.
        assertEquals(listOf("France", "Belgium"), io { get<GetCountriesUseCase>().execute() }.map { it.name })
    }

    @Test
    fun downloadsTheTreatmentFormAndKeepsTheResignedContractsChoice() {
        backend.addTreatmentForm(contract, pdf)
        login()
        // The form is fetched from the documents base URL. Its bytes must match the seeded PDF
        // exactly.
        assertEquals(pdf.toList(), io { get<GetClientTreatmentFormUseCase>().execute("form", contract) }!!.readBytes().toList())

        // The fetch returns the inactive contract as well as the active one.
        val contracts = io { get<ClientRepository>().fetchClientAnimalsAndContracts(clientId, listOf(0)) }.contracts
        assertEquals(listOf("P-1", "P-2"), contracts.map { it.policyNumber })
        val shown = get<GetShowResignedContractsLiveDataUseCase>().execute(null)
        // The choice defaults to false. The same LiveData instance then turns true once the set
        // has run and idle has delivered it.
        assertFalse(shown.value!!)
        io { get<SetShowResignedContractsUseCase>().execute(SetShowResignedContractsUseCase.Param(true)) }
        idle()
        assertTrue(shown.value!!)
    }

    @Test
    fun registersDeathsAndPostsAndListsAClaim() {
        login()
        // Sends the certificate file through the repository directly; a failure would throw out of
        // io.
        io { get<DeathRegistrationRepository>().sendDeathRegistrationRequest(contract, "Passed away", listOf(file("certificate.pdf", pdf))) }
        // The use case also accepts null and an empty file list, and reports success as
        // Either.Right.
        assertTrue(io { get<SendDeathRegistrationUseCase>().execute(SendDeathRegistrationUseCase.Param(contract, null, emptyList())) } is Either.Right)
        io {
            // The progress listener does nothing; only the posted claim matters here.
            get<ReimbursementRepository>().sendReimbursementRequestWithProgress(
                object : ProgressRequestBody.Listener { override fun onProgress(progress: Int) {} },
                contract, clinic, null, listOf(1), "Limping", "02/03/2024", 80f, null, file("invoice.pdf", pdf), emptyList()
            )
        }
        // The claims list holds three entries, and the claim posted last is its last entry.
        val claims = io { get<ReimbursementRepository>().listReimbursementsByClient(true, clientId) }
        assertEquals(listOf(6, 6, 1), claims.map { it.type })
        // 80f converts to exactly 80.0 as a Double, so a zero delta is enough.
        assertEquals(80.0, claims.last().amountSpent, 0.0)
        assertEquals("Lake clinic", claims.last().clinic!!.name)
    }

    @Test
    fun keepsTheSettingsFlags() = runBlocking {
        // The defaults before any save: pulse on, payvet dialog not yet shown, first login true
        // for this username.
        assertTrue(get<GetShouldPulseUseCase>().execute())
        get<SaveShouldPulseUseCase>().execute(false)
        assertFalse(get<GetShouldPulseUseCase>().execute())
        assertFalse(get<GetPayvetDialogHasBeenDisplayedUseCase>().execute())
        get<SaveDisableOneShotDialogPayvetUseCase>().execute(true)
        assertTrue(get<GetPayvetDialogHasBeenDisplayedUseCase>().execute())
        assertTrue(get<IsFirstLoginUseCase>().execute("1234AB"))
        get<SaveLoginUseCase>().execute("1234AB")
        assertFalse(get<IsFirstLoginUseCase>().execute("1234AB"))
        assertEquals("1234AB", get<GetLoginUseCase>().execute())
    }

    @Test
    fun mapsServerErrorsAndAMissingNetwork() {
        val context = get<Context>()
        // A wrong password turns into an HttpException, which toFailure wraps in
        // Failure.ServerError.
        val failure = login(password = "wrong").loginResult.exceptionOrNull()!!.toFailure()
        assertEquals(400, ((failure as Failure.ServerError).exception as HttpException).code())
        // toMessage turns this failure into the text shown here.
        assertEquals("IDENTIFICATION FAILED", failure.toMessage(context))

        login()
        // An unknown client id gives a 404. extractServerError reads the status and message out of
        // the error body.
        val unknown = runCatching { io { get<ClientApiService>().clientDetail("999", listOf(0)) } }.exceptionOrNull() as Exception
        assertEquals(404 to "Unknown client 999", extractServerError(unknown)!!.let { it.status to it.message })

        // A DNS failure maps to the app's no-internet string, whatever message the exception
        // carries.
        assertEquals(context.getString(R.string.generic_error_noInternet), UnknownHostException("no network").toFailure().toMessage(context))
        // With the server stopped, the login call cannot connect. That failure maps to
        // SimpleThrowable, not ServerError.
        backend.shutdown()
        assertTrue(login().loginResult.exceptionOrNull()!!.toFailure() is Failure.SimpleThrowable)
    }
}
