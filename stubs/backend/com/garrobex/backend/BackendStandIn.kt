// Stand-in for the insurer's REST back ends that the app's Retrofit services call, none of which
// can be reached from here: the customer-area and IBAN x-api (base ".../api/"), the Payvet x-api
// (base ".../api/", paths "v1/payvet/..."), Salesforce's Contact read (host-only base, absolute
// path "/services/data/...", with a token from "/services/oauth2/token") and the contracts
// portal (base ".../contracts/"). One HTTP server on
// 127.0.0.1, carried by OkHttp's MockWebServer, serves them all from in-memory records that a run
// or test creates with the add* methods: point each base URL at url(<the base's own path>).
// Logins are checked against the stored client and hand out session tokens that the private
// routes require (header "authorization", raw or "Bearer", or query "token", or a Cognito access
// token in "svgroup-cognito-token" that cognitoTokens accepts); errors answer
// {"status", "message"} as ServerErrorResponse reads them.
package com.garrobex.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class BackendStandIn {

    /** A multipart part as received: a file when fileName is set, else a form field. */
    class Upload(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)
    /** What the app posted to an endpoint that has no list to read it back from. */
    class Submission(val clientId: String?, val fields: Map<String, List<String>>, val files: List<Upload>)
    /**
     * A mail the back end would send; resetToken is set for forgotten-password mails. A sponsorship
     * invitation goes to the friend and names the sponsor's referral code as login; url is the link the
     * app asked a forgotten-password mail to carry.
     */
    class Mail(val to: String?, val login: String, val resetToken: String?, val url: String? = null)
    /** One due date of a Payvet payment plan; "PAID" and "SENT" count as paid. */
    class DueDate(val debitDate: String, val amount: Double, val status: String, val fee: Double = 0.0)

    private class Client(val json: JsonObject, var password: String, val cognito: Boolean) {
        val id: String get() = json["id"].asString
        val login: String get() = json["login"].asString
        var lastConnection: String? = null
    }

    private class HttpError(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val server = MockWebServer()
    private var nextId = 1
    private val clients = LinkedHashMap<String, Client>()
    private val sessions = HashMap<String, String>()        // session token -> client id
    private val resetTokens = HashMap<String, String>()     // forgotten-password token -> client id
    private val animals = LinkedHashMap<String, JsonObject>()
    private val animalClient = HashMap<String, String>()
    private val contracts = LinkedHashMap<String, JsonObject>()
    private val contractAnimal = HashMap<String, String>()
    private val clinics = LinkedHashMap<String, JsonObject>()
    private val clientClinics = HashMap<String, MutableList<String>>()
    private val staff = HashMap<String, MutableList<JsonObject>>()
    private val claims = LinkedHashMap<Int, JsonObject>()
    private val claimFiles = HashMap<Int, List<Upload>>()
    private val photos = HashMap<String, Upload>()
    private val pdfs = HashMap<String, ByteArray>()         // "form/<contract>", "refund/<id>", "correspondence/<id>"
    private val plans = HashMap<Int, List<DueDate>>()       // coverage id -> due dates
    private val referrals = HashMap<String, MutableList<JsonObject>>()
    private val lists = HashMap<String, MutableList<JsonObject>>()  // reference lists by path
    private val contacts = HashMap<String, String>()        // client id -> Salesforce Contact Id
    private val salesforceTokens = HashSet<String>()        // OAuth access tokens handed out
    private val submissions = HashMap<String, MutableList<Submission>>()
    private val mailbox = mutableListOf<Mail>()
    private val received = mutableListOf<RecordedRequest>()

    private val routes = listOf(
        on("POST /api/clients/login") { r, _ -> login(r) },
        on("POST /api/clients/forgotten-login") { r, _ -> forgottenLogin(r) },
        on("POST /api/clients/forgotten-password") { r, _ -> forgottenPassword(r) },
        on("GET /api/clients/{}") { r, p -> ok(clientJson(own(r, p[0]), r.url)) },
        on("PATCH /api/clients/{}") { r, p -> patchClient(r, p[0]) },
        on("GET /api/clients/{}/clinics") { r, p -> ok(clientClinics[own(r, p[0]).id].orEmpty().map { clinics[it] }) },
        on("GET /api/clients/{}/reimbursements") { r, p -> own(r, p[0]).let { c -> ok(claims.values.filter { clientOfContract(it.str("contract_id")) == c.id }) } },
        on("GET /api/clients/{}/sponsored") { r, p -> listReferrals(own(r, p[0]), r.url.queryParameter("brand")?.toIntOrNull()) },
        on("POST /api/clients/{}/sponsored") { r, p -> sponsor(own(r, p[0]), r.json()) },
        on("GET /api/animals/{}/photo") { r, p -> photos[ownAnimal(r, p[0])]?.let { file(it.bytes, it.contentType ?: "image/jpeg") } ?: notFound("photo", p[0]) },
        on("POST /api/animals/{}/photo") { r, p -> photos[ownAnimal(r, p[0])] = r.form().files.firstOrNull { it.name == "photo" } ?: throw HttpError(400, "photo is required"); created(p[0]) },
        on("GET /api/animals/{}/reimbursements") { r, p -> ownAnimal(r, p[0]).let { a -> ok(claims.values.filter { contractAnimal[it.str("contract_id")] == a }) } },
        on("GET /api/contracts/{}/customized-treatment-form") { r, p -> session(r); pdfs["form/${p[0]}"]?.let { ok(obj("content-type" to "application/pdf", "content" to Base64.getEncoder().encodeToString(it))) } ?: notFound("treatment form", p[0]) },
        on("GET /api/correspondences/{}/file") { r, p -> session(r); pdfs["correspondence/${p[0]}"]?.let { file(it, "application/pdf") } ?: notFound("correspondence", p[0]) },
        on("GET /api/refunds/{}/file") { r, p -> session(r); pdfs["refund/${p[0]}"]?.let { file(it, "application/pdf") } ?: notFound("refund file", p[0]) },
        on("GET /api/reimbursements/{}") { r, p -> ok(ownClaim(r, p[0])) },
        on("POST /api/reimbursements") { r, _ -> r.form().let { f -> newClaim(session(r), f, f.field("type")?.toIntOrNull() ?: 1, "contract_id", "clinic_id", "sinister_date") } },
        on("POST /api/third-party-payments") { r, _ -> newClaim(session(r), r.form(), 2, "contract[id]", "clinic[id]", "visit_date") },
        on("POST /api/death-registrations") { r, _ -> newClaim(session(r), r.form(), 6, "contract[id]", null, null) },
        on("POST /api/treatment-forms") { r, _ -> treatmentForm(r) },
        on("POST /api/ibans") { r, _ -> iban(r) },
        on("GET /api/clinics/{}") { _, p -> clinics[p[0]]?.let { ok(it) } ?: notFound("clinic", p[0]) },
        on("GET /api/clinics/{}/staff") { _, p -> staff[p[0]]?.let { ok(it) } ?: notFound("clinic", p[0]) },
        on("GET /api/customers/exists-in-cognito-pool") { r, _ -> ok(obj("exist" to (byLogin(r.url.queryParameter("login")).firstOrNull()?.cognito == true))) },
        on("GET /api/customers/last-connection-details") { r, _ -> ok(byLogin(r.url.queryParameter("login")).map { obj("idClient" to it.id, "dateLastConnection" to it.lastConnection) }) },
        // Looked up by the code a clinic gives: the country's Payvet prefix and the clinic's id.
        on("GET /api/v1/payvet/clinics/eligibility/{}") { _, p -> clinics[p[0].dropWhile { it.isLetter() }]?.let { ok(obj("clinicId" to it["id"], "isEligible" to it["payvet_eligible"])) } ?: notFound("clinic", p[0]) },
        on("GET /api/v1/payvet/customer-eligibility/{}") { r, p -> eligibility(own(r, p[0])) },
        on("GET /api/v1/payvet/customers/payment-plan/{}") { r, p -> session(r); paymentPlan(p[0]) },
        on("POST /services/oauth2/token") { r, _ -> salesforceToken(r) },
        on("GET /services/data/v57.0/sobjects/Contact/SV_contact_external_id__c/{}") { r, p -> contact(r, p[0]) },
        on("POST /contracts/send_documents") { r, _ -> sendDocuments(r) },
    ) + listOf("languages", "species", "breeds", "countries", "civilities", "claims/types").map { path ->
        on("GET /api/$path") { _, _ -> ok(lists[path].orEmpty()) }
    }

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@BackendStandIn) {
                received += request
                try {
                    val r = Req(request)
                    val key = "${request.method} ${r.url.encodedPath}"
                    val (handler, params) = routes.firstNotNullOfOrNull { (regex, h) -> regex.matchEntire(key)?.let { h to it.groupValues.drop(1) } }
                        ?: throw HttpError(404, "No route for $key")
                    handler(r, params)
                } catch (e: HttpError) {
                    error(e.code, e.message!!)
                } catch (e: Exception) {
                    error(500, e.toString())
                }
            }
        }
    }

    // ---- Running ----

    /** Starts the server on 127.0.0.1 at a free port. */
    fun start(): BackendStandIn = apply { server.start(InetAddress.getByName("127.0.0.1"), 0) }

    /** The server's URL for a base path, e.g. url("/api/"), url("/contracts/"), url("/"). */
    fun url(path: String = "/"): String = server.url(path).toString()

    fun shutdown() = server.shutdown()

    /**
     * How the x-api checks a Cognito access token (header "svgroup-cognito-token"), which it
     * accepts as a session of the client the token names: a run sets it to the user pool's own
     * check, token -> client id or null.
     */
    @Volatile
    var cognitoTokens: ((String) -> String?)? = null

    // ---- Records a run or test creates; each add returns the new record's id ----

    @Synchronized
    fun addClient(
        login: String, password: String, firstName: String, lastName: String,
        email: String? = null, country: String = "1", cognito: Boolean = false,
    ): String = id().also {
        clients[it] = Client(obj("id" to it, "login" to login, "first_name" to firstName, "last_name" to lastName,
            "email" to email, "country" to country, "payvet_subscribable" to false), password, cognito)
    }

    @Synchronized
    fun addAnimal(clientId: String, name: String, speciesId: String? = null, breedId: String? = null,
                  birthDate: String? = null, gender: String? = null): String = id().also {
        require(clientId in clients) { "Unknown client $clientId" }
        animals[it] = obj("id" to it, "name" to name, "species" to speciesId, "breed" to breedId, "birth_date" to birthDate, "gender" to gender)
        animalClient[it] = clientId
    }

    @Synchronized
    fun addContract(animalId: String, policyNumber: String, brand: Int, insuranceName: String, active: Boolean = true,
                    main: Boolean = true, payvetEligible: Boolean = false, supportRate: Double? = null): String = id().also {
        require(animalId in animals) { "Unknown animal $animalId" }
        contracts[it] = obj("id" to it, "policy_number" to policyNumber, "brand" to brand, "active" to active, "main" to main,
            "death" to false, "effective_date" to now(), "insurance" to obj("name" to insuranceName, "support_rate" to supportRate),
            "options" to emptyList<Any>(), "payvet_eligible" to payvetEligible)
        contractAnimal[it] = animalId
    }

    /** A clinic, listed among the client's clinics when clientId is given. */
    @Synchronized
    fun addClinic(name: String, clientId: String? = null, payvetEligible: Boolean = false, city: String? = null): String = id().also {
        clinics[it] = obj("id" to it, "name" to name, "city" to city, "payvet_eligible" to payvetEligible)
        staff[it] = mutableListOf()
        clientId?.let { c -> clientClinics.getOrPut(c) { mutableListOf() } += it }
    }

    @Synchronized
    fun addVet(clinicId: String, lastName: String, civility: String = "1"): String = id().also {
        staff.getValue(clinicId) += obj("id" to it, "last_name" to lastName, "civility" to civility)
    }

    fun addSpecies(name: String, translations: Map<String, String> = emptyMap()) = addTo("species", "name" to name, "translations" to translations)
    @Synchronized
    fun addBreed(name: String, speciesId: String, translations: Map<String, String> = emptyMap()) =
        addTo("breeds", "name" to name, "species" to lists["species"]?.firstOrNull { it.str("id") == speciesId }, "translations" to translations)
    fun addCountry(name: String, code: String?, translations: Map<String, String> = emptyMap()) = addTo("countries", "name" to name, "code" to code, "translations" to translations)
    fun addCivility(name: String, translations: Map<String, String> = emptyMap()) = addTo("civilities", "name" to name, "translations" to translations)
    fun addLanguage(name: String, code: String, locale: String) = addTo("languages", "name" to name, "code" to code, "locale" to locale)
    fun addVisitType(name: String, translations: Map<String, String> = emptyMap()) = addTo("claims/types", "name" to name, "translations" to translations)

    /** The client's Salesforce Contact, found by its external id (the client id). */
    @Synchronized
    fun addSalesforceContact(clientId: String): String = "003${id().padStart(15, '0')}".also { contacts[clientId] = it }

    /** The customized treatment form served for a contract. */
    @Synchronized
    fun addTreatmentForm(contractId: String, pdf: ByteArray) { pdfs["form/$contractId"] = pdf }

    /** The insurer's statement of a claim; sets its sinister_notification_id. */
    @Synchronized
    fun addRefundStatement(claimId: Int, pdf: ByteArray): String = attachPdf(claimId, "sinister_notification_id", "refund", pdf)

    /** A letter about a claim; sets its correspondence_id. */
    @Synchronized
    fun addCorrespondence(claimId: Int, pdf: ByteArray): String = attachPdf(claimId, "correspondence_id", "correspondence", pdf)

    /** A Payvet payment plan for a claim; returns the coverage id the plan is read by. */
    @Synchronized
    fun addPaymentPlan(claimId: Int, dueDates: List<DueDate>): Int = id().toInt().also {
        val claim = claim(claimId)
        plans[it] = dueDates
        claim.addProperty("coverage_id", it)
        claim.addProperty("has_schedule", true)
        claim.addProperty("outstanding_amount", dueDates.sumOf { d -> d.amount } - paid(dueDates))
    }

    /** The insurer processes a claim: its new status and, once paid, the amount reimbursed. */
    @Synchronized
    fun settleClaim(claimId: Int, status: Int, amountReimbursed: Double? = null) {
        val claim = claim(claimId)
        claim.addProperty("status", status)
        amountReimbursed?.let { claim.addProperty("amount_reimbursed", it); claim.addProperty("transfer_date", now()) }
    }

    /** An act of a claim's typology: what it cost and whether the insurer refunds it. */
    class ClaimAct(val name: String, val amount: Double, val refunded: Boolean)

    /** The insurer's breakdown of a claim under a typology ("Accident", "Maladie", "Prévention"): its acts,
     *  the typology's upper limits and, when part is refused, the non-conformity's name and description. */
    @Synchronized
    fun addTypology(claimId: Int, name: String, acts: List<ClaimAct>, basicCeiling: Double, remainingCeiling: Double,
                    nonConformity: Pair<String, String>? = null): String = id().also {
        val claim = claim(claimId)
        claim.getAsJsonArray("typologies").add(obj("id" to it.toInt(), "name" to name, "color_hexadecimal" to "#2E7D32",
            "deductible_applied" to 0, "total_refund" to acts.filter { a -> a.refunded }.sumOf { a -> a.amount },
            "acts" to acts.map { a -> obj("name" to a.name, "amount" to a.amount, "is_refund" to a.refunded, "sinister_date" to claim.str("sinister_date")) },
            "upper_limit" to obj("basic_ceiling" to basicCeiling, "remaining_ceiling" to remainingCeiling),
            "non_conformities" to nonConformity?.let { (n, d) -> obj("name" to n, "description" to d) }))
    }

    // ---- What the app sent, for a run or test to read ----

    /** Posts kept for a path without a list: "ibans", "treatment-forms", "send_documents". */
    @Synchronized
    fun submissions(path: String): List<Submission> = submissions[path].orEmpty().toList()

    @Synchronized
    fun mails(): List<Mail> = mailbox.toList()

    /** Every request received, in order, with the headers the app sent. */
    @Synchronized
    fun received(): List<RecordedRequest> = received.toList()

    /** The files posted with a claim. */
    @Synchronized
    fun claimFiles(claimId: Int): List<Upload> = claimFiles[claimId].orEmpty()

    // ---- Handlers ----

    private fun login(r: Req): MockResponse {
        val body = r.json()
        val client = byLogin(body.str("username")).firstOrNull()
        if (client == null || client.password != body.str("password")) throw HttpError(400, "IDENTIFICATION FAILED")
        val token = UUID.randomUUID().toString()
        sessions[token] = client.id
        val previous = client.lastConnection
        client.lastConnection = now()
        return ok(obj("id_client" to client.id, "token" to token, "date_last_connexion" to previous))
    }

    private fun forgottenLogin(r: Req): MockResponse {
        val policy = r.json().str("policy_number")
        val contract = contracts.values.firstOrNull { it.str("policy_number") == policy } ?: throw HttpError(404, "Unknown policy number")
        val client = clients.getValue(clientOfContract(contract.str("id"))!!)
        mailbox += Mail(client.json.str("email"), client.login, null)
        return ok(obj("message" to "Mail sent"))
    }

    private fun forgottenPassword(r: Req): MockResponse {
        val client = byLogin(r.json().str("login")).firstOrNull() ?: throw HttpError(404, "Unknown login")
        // The app reads the client id back as the first comma-separated piece of the decoded token.
        val token = Base64.getEncoder().encodeToString("${client.id},${UUID.randomUUID()}".toByteArray())
        resetTokens[token] = client.id
        mailbox += Mail(client.json.str("email"), client.login, token, r.json().str("url"))
        return ok(obj("message" to "Mail sent"))
    }

    private val patchable = setOf("email", "telephone", "cellphone", "street_number", "address1", "address2",
        "postal_code", "city", "country", "civility", "payvet_subscribable", "visible_terminated_contracts")

    /** Token in the query: a session of this client, or a forgotten-password token (used once). */
    private fun patchClient(r: Req, id: String): MockResponse {
        val client = clients[id] ?: throw HttpError(404, "Unknown client $id")
        val tokens = r.url.queryParameterValues("token")
        if (tokens.none { sessions[it] == id || resetTokens[it] == id }) throw HttpError(401, "Invalid token")
        for ((key, value) in r.json().entrySet()) when (key) {
            "password" -> client.password = value.asString
            "gsm" -> client.json.add("cellphone", value)
            "payvet_optin" -> if (value.asBoolean && client.json["payvet_subscription_date"] == null) client.json.addProperty("payvet_subscription_date", now())
            in patchable -> client.json.add(key, value)
        }
        tokens.forEach { resetTokens.remove(it) }
        return ok(client.json)
    }

    /** filters[] adds "animals" (each with its contracts) and "contracts"; brands[] keeps those brands' contracts. */
    private fun clientJson(client: Client, url: HttpUrl): JsonObject {
        val brands = url.queryParameterValues("brands[]").mapNotNull { it?.toIntOrNull() }
        val filters = url.queryParameterValues("filters[]")
        val mine = animals.filterKeys { animalClient[it] == client.id }
        fun contractsOf(animalId: String) = contracts.filter { (id, c) -> contractAnimal[id] == animalId && (brands.isEmpty() || c["brand"].asInt in brands) }.values.toList()
        return client.json.deepCopy().apply {
            if ("animal" in filters) add("animals", tree(mine.map { (id, a) -> a.deepCopy().apply { add("contracts", tree(contractsOf(id))) } }))
            if ("contract" in filters) add("contracts", tree(mine.flatMap { (id, a) -> contractsOf(id).map { c -> c.deepCopy().apply { add("animal", obj("id" to id, "name" to a["name"])) } } }))
        }
    }

    /** A referral counts as subscribed once a client has its email. */
    private fun listReferrals(client: Client, brand: Int?) = ok(referrals[client.id].orEmpty().filter { brand == null || it["brand"].asInt == brand }.map { ref ->
        ref.deepCopy().apply { if (clients.values.any { it.json.str("email").equals(ref.str("email"), true) }) addProperty("status", "sponsorship_status_subscribed") }
    })

    private fun sponsor(client: Client, body: JsonObject): MockResponse {
        val email = body.str("email") ?: throw HttpError(400, "email is required")
        val name = listOfNotNull(body.str("first_name"), body.str("last_name")).joinToString(" ").ifBlank { null }
        referrals.getOrPut(client.id) { mutableListOf() } +=
            obj("full_name" to name, "email" to email, "status" to "sponsorship_status_invited", "brand" to (body["brand"]?.asInt ?: 0))
        mailbox += Mail(email, body.str("referralCode") ?: "", null)
        return created(email)
    }

    /** A claim (refund request, Payvet third-party payment or death registration) on one of the client's contracts. */
    private fun newClaim(client: Client, form: Form, type: Int, contractKey: String, clinicKey: String?, dateKey: String?): MockResponse {
        val contractId = form.field(contractKey)
        if (clientOfContract(contractId) != client.id) throw HttpError(400, "Unknown contract $contractId")
        val id = id().toInt()
        val clinic = clinics[clinicKey?.let { form.field(it) }]
        claims[id] = obj("id" to id, "type" to type, "status" to if (type == 2) 9 else 1, "contract_id" to contractId!!.toInt(),
            "origin_id" to (form.field("origin_id")?.toIntOrNull() ?: 1), "clinic" to clinic?.let { obj("id" to it["id"], "name" to it["name"]) },
            "amount_spent" to (form.field("amount")?.toDoubleOrNull() ?: 0.0), "amount_reimbursed" to 0.0,
            "visit_reason" to form.field("visit_reason"), "sinister_date" to dateKey?.let { form.field(it) }?.let { if (it.length == 10) "${it}T00:00:00+0000" else it },
            "reception_date" to now(), "entry_date" to now(), "veterinary_id" to form.field("veterinary_id"),
            "sinister_types" to form.all("sinister_types[]").mapNotNull { it.toIntOrNull() }, "typologies" to emptyList<Any>(), "has_schedule" to false)
        claimFiles[id] = form.files
        return created(id)
    }

    private fun treatmentForm(r: Req): MockResponse {
        val client = session(r)
        val form = if (r.isMultipart) r.form() else Form(listOf(Upload("body", "body", r.raw.getHeader("Content-Type"), r.body)))
        submissions.getOrPut("treatment-forms") { mutableListOf() } += Submission(client.id, form.fields, form.files)
        return created(submissions.getValue("treatment-forms").size)
    }

    private fun iban(r: Req): MockResponse {
        val client = session(r)
        val body = r.json()
        if (body.str("customer")?.substringAfterLast('/') != client.id) throw HttpError(403, "customer is not the signed-in client")
        val fields = body.entrySet().associate { (k, v) -> k to listOf(if (v.isJsonPrimitive) v.asString else v.toString()) }
        submissions.getOrPut("ibans") { mutableListOf() } += Submission(client.id, fields, emptyList())
        return created(body.str("ibanBban"))
    }

    private fun sendDocuments(r: Req): MockResponse {
        val client = session(r)
        val form = r.form()
        if (form.field("customerId") != client.id) throw HttpError(403, "customerId is not the signed-in client")
        submissions.getOrPut("send_documents") { mutableListOf() } += Submission(client.id, form.fields, form.files)
        return created(submissions.getValue("send_documents").size)
    }

    /** A contract is eligible when active and Payvet-eligible; the client when one contract is.
     *  Reason keys are those the app holds texts for (looked up by name). */
    private fun eligibility(client: Client): MockResponse {
        val (eligible, ineligible) = contracts.filterKeys { clientOfContract(it) == client.id }.values
            .partition { it["active"].asBoolean && it["payvet_eligible"].asBoolean }
        return ok(obj("isEligible" to eligible.isNotEmpty(),
            "eligibleContracts" to eligible.map { obj("id" to it["id"].asInt) },
            "ineligibleContracts" to ineligible.map {
                val reason = if (it["active"].asBoolean) obj("key" to "CONTRACT_IS_START_TYPE", "text" to "Contrat non éligible à Payvet")
                else obj("key" to "CONTRACT_NOT_ACTIVE", "text" to "Contrat inactif")
                obj("id" to it["id"].asInt, "reasons" to listOf(reason))
            },
            "ineligibilityReasons" to if (eligible.isEmpty()) listOf(obj("key" to "AT_LEAST_ONE_ELIGIBLE_CONTRACT", "text" to "Aucun contrat éligible")) else emptyList()))
    }

    private fun paymentPlan(coverageId: String): MockResponse {
        val dues = plans[coverageId.toIntOrNull()] ?: return notFound("payment plan", coverageId)
        return ok(obj("remainingAmount" to dues.sumOf { it.amount } - paid(dues), "amountAlreadyPaid" to paid(dues), "dueDates" to dues))
    }

    /** Salesforce's OAuth answer: an access token for the Contact reads. */
    private fun salesforceToken(r: Req): MockResponse {
        // Any client id and secret pass here, whereas Salesforce checks the client's credentials
        // and refuses unknown ones with invalid_client.
        if (r.url.queryParameter("grant_type") != "client_credentials") throw HttpError(400, "unsupported_grant_type")
        val token = UUID.randomUUID().toString()
        // Tokens handed out here stay valid for as long as the server runs, whereas Salesforce
        // sessions end after their timeout.
        salesforceTokens += token
        // The signature is here the Base64 of the token itself, whereas Salesforce's is a Base64
        // HMAC-SHA256 of id and issued_at, keyed with the client secret.
        return ok(obj("access_token" to token, "instance_url" to r.url.newBuilder("/")!!.build().toString().trimEnd('/'),
            "id" to "${r.url.scheme}://${r.url.host}/id/00D000000000001/005000000000001", "token_type" to "Bearer",
            "issued_at" to System.currentTimeMillis().toString(), "signature" to Base64.getEncoder().encodeToString(token.toByteArray())))
    }

    /** Salesforce's own answers: the Contact with its attributes, or a list of errors. */
    private fun contact(r: Req, clientId: String): MockResponse = if (r.raw.headers.values("authorization").none { it.removePrefix("Bearer ") in salesforceTokens })
        ok(listOf(obj("errorCode" to "INVALID_SESSION_ID", "message" to "Session expired or invalid")), 401)
    else contacts[clientId]?.let {
        // Only attributes, Id and the external id are returned, whereas Salesforce also returns
        // the record's other fields that the caller may read.
        ok(obj("attributes" to obj("type" to "Contact", "url" to "/services/data/v57.0/sobjects/Contact/$it"), "Id" to it, "SV_contact_external_id__c" to clientId))
    } ?: ok(listOf(obj("errorCode" to "NOT_FOUND", "message" to "The requested resource does not exist")), 404)

    // ---- Helpers ----

    private fun session(r: Req): Client {
        val tokens = r.raw.headers.values("authorization").map { it.removePrefix("Bearer ") } + r.url.queryParameterValues("token").filterNotNull()
        val cognito = r.raw.headers["svgroup-cognito-token"]?.let { cognitoTokens?.invoke(it) }
        return (tokens.firstNotNullOfOrNull { sessions[it] } ?: cognito)?.let { clients[it] } ?: throw HttpError(401, "Missing or expired token")
    }

    private fun own(r: Req, clientId: String): Client = session(r).also {
        if (it.id != clientId) throw if (clientId in clients) HttpError(403, "Client $clientId is not the signed-in client")
        else HttpError(404, "Unknown client $clientId")
    }

    private fun ownAnimal(r: Req, animalId: String): String =
        animalId.also { if (animalClient[it] != session(r).id) throw HttpError(404, "Unknown animal $it") }

    private fun ownClaim(r: Req, claimId: String): JsonObject =
        claims[claimId.toIntOrNull()]?.takeIf { clientOfContract(it.str("contract_id")) == session(r).id } ?: throw HttpError(404, "Unknown reimbursement $claimId")

    private fun clientOfContract(contractId: String?) = contractAnimal[contractId]?.let { animalClient[it] }
    private fun byLogin(login: String?) = clients.values.filter { it.login.equals(login, ignoreCase = true) }
    private fun claim(id: Int) = claims[id] ?: throw IllegalArgumentException("Unknown claim $id")
    private fun paid(dues: List<DueDate>) = dues.filter { it.status == "PAID" || it.status == "SENT" }.sumOf { it.amount }
    private fun id() = (nextId++).toString()

    private fun attachPdf(claimId: Int, field: String, kind: String, pdf: ByteArray): String =
        id().also { claim(claimId).addProperty(field, it); pdfs["$kind/$it"] = pdf }

    @Synchronized
    private fun addTo(list: String, vararg fields: Pair<String, Any?>): String =
        id().also { lists.getOrPut(list) { mutableListOf() } += obj("id" to it.toInt(), *fields) }

    private fun obj(vararg fields: Pair<String, Any?>): JsonObject = gson.toJsonTree(linkedMapOf(*fields)).asJsonObject
    private fun tree(value: Any): JsonElement = gson.toJsonTree(value)
    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(Date())

    private fun ok(body: Any?, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
    // Always a body: Retrofit 2.9 fails a suspend call without a return type on an empty 204.
    private fun created(id: Any?) = ok(obj("id" to id), 201)
    private fun error(code: Int, message: String) = ok(obj("status" to code, "message" to message), code)
    private fun notFound(what: String, id: String) = error(404, "Unknown $what $id")
    private fun file(bytes: ByteArray, type: String) = MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))

    private fun on(spec: String, handler: (Req, List<String>) -> MockResponse) =
        Regex(spec.replace("{}", "([^/]+)")) to handler

    /** One received request, its body read once. */
    private class Req(val raw: RecordedRequest) {
        val url: HttpUrl = raw.requestUrl!!
        val body: ByteArray = raw.body.readByteArray()
        private val boundary = raw.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
        val isMultipart get() = boundary != null

        fun json(): JsonObject = try {
            JsonParser.parseString(String(body)).asJsonObject
        } catch (e: Exception) {
            throw HttpError(400, "Expected a JSON object")
        }

        fun form(): Form {
            val reader = MultipartReader(Buffer().write(body), boundary ?: throw HttpError(400, "Expected a multipart body"))
            return Form(generateSequence { reader.nextPart() }.map { part ->
                val disposition = part.headers["Content-Disposition"].orEmpty()
                Upload(Regex("""[;\s]name="([^"]*)"""").find(disposition)?.groupValues?.get(1).orEmpty(),
                    Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
                    part.headers["Content-Type"], part.body.readByteArray())
            }.toList())
        }
    }

    /** Multipart fields as text (Retrofit's Gson-encoded strings unquoted) and the files. */
    private class Form(parts: List<Upload>) {
        val files = parts.filter { it.fileName != null }
        val fields = parts.filter { it.fileName == null }.groupBy({ it.name }, { part ->
            String(part.bytes).let { if (it.length > 1 && it.startsWith('"') && it.endsWith('"')) JsonParser.parseString(it).asString else it }
        })
        fun field(name: String) = fields[name]?.firstOrNull()
        fun all(name: String) = fields[name].orEmpty()
    }
}
