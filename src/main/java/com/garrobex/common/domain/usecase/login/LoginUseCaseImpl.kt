/*
 * Logs a client in and prepares the session around it. execute runs login on the IO dispatcher,
 * which loads the country configuration, clears cached animal images, authenticates, fetches the
 * client's animals and contracts, refreshes stored animals with breeds and species, picks the
 * current animal and tags Crashlytics. Only a successful login goes on to register the client's
 * customer id with the Marketing Cloud SDK. Both steps catch exceptions and return them as Result
 * failures, so execute returns a single result holding both outcomes.
 */
package com.garrobex.common.domain.usecase.login

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.core.models.ClientLoginEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginUseCaseImpl(
    private val clientRepository: ClientRepository,
    private val marketingCloudRepository: MarketingCloudRepository,
    private val configurationRepository: ConfigurationRepository,
    private val animalRepository: AnimalRepository,
    private val toolkitRepository: ToolkitRepository,
    private val dispactcherIO: CoroutineDispatcher,
) : LoginUseCase {

    data class Param(
        val username: String,
        val password: String,
        val rememberMe: Boolean,
        val useFingerPrint: Boolean
    )

    override suspend fun execute(input: Param): LoginUseCase.LoginUseCaseResult {
        val loginResult = login(input)
        if (loginResult.isFailure) {
            // On a failed login the Marketing Cloud SDK is never started, and that step is
            // reported as success(Unit).
            return LoginUseCase.LoginUseCaseResult(
                loginResult = loginResult,
                sFMCSdkResult = Result.success(Unit)
            )
        }
        /**
         * A successful login always carries a LoginResult built from the login entity. If the
         * check failed anyway, requireNotNull would throw straight out of execute instead of
         * producing a Result failure.
         */
        val clientLoginEntity = requireNotNull(loginResult.getOrNull()?.clientLogin)
        val initSFMCSdkResult = initSFMCSdk(clientLoginEntity)
        return LoginUseCase.LoginUseCaseResult(
            loginResult = loginResult,
            sFMCSdkResult = initSFMCSdkResult
        )
    }

    private suspend fun login(input: Param): Result<LoginUseCase.LoginResult> = withContext(dispactcherIO) {
        try {
            val configuration = configurationRepository.getCurrentCountryConfig()

            // Images are cleared before authenticating, so even a failed login leaves the image
            // cache empty.
            animalRepository.clearAnimalImages()
            // If no country configuration exists, configuration!! throws a NullPointerException,
            // which the catch below turns into a failure result. The same brands are then reused
            // for the fetch.
            val clientLoginEntity = clientRepository.clientLogin(
                userName = input.username,
                password = input.password,
                rememberMe = input.rememberMe,
                useFingerPrint = input.useFingerPrint,
                brandsArray = configuration!!.brands
            )

            val clientResponse = clientRepository.fetchClientAnimalsAndContracts(
                clientId = clientLoginEntity.id,
                brands = configuration.brands
            )

            val breeds = toolkitRepository.getBreeds()
            val species = toolkitRepository.getSpecies()
            val animalEntities = animalRepository.refresh(
                clientId = clientLoginEntity.id,
                animals = clientResponse.animals,
                breeds = breeds,
                species = species
            )
            // Animals without contracts are dropped. From here on only this filtered list drives
            // the current-animal choice, the live data, image loading and the contract counts.
            val animalEntitiesFiltered = animalEntities.filter { it.contracts.isNotEmpty() }
            // This must run before updateAnimalsLiveData, because it sets isCurrent in place on
            // these same entities and the published list should carry those flags. Its return
            // value is ignored.
            initCurrentAnimal(animalEntitiesFiltered)
            animalRepository.updateAnimalsLiveData(animalEntitiesFiltered)
            animalRepository.loadImages(animalEntitiesFiltered)
            initFirebaseCrashlytics(clientResponse)

            // A missing lastConnexion forces a password update. For example, two animals whose
            // contracts are [active, inactive] and [active] give activeContractsCount 2 and
            // inactiveContractsCount 1.
            return@withContext Result.success(
                LoginUseCase.LoginResult(
                    clientLogin = clientLoginEntity,
                    shouldForceUpdatePassword = clientLoginEntity.lastConnexion == null,
                    activeContractsCount = animalEntitiesFiltered.sumOf {
                        it.contracts.count { contact -> contact.isActive }
                    },
                    inactiveContractsCount = animalEntitiesFiltered.sumOf {
                        it.contracts.count { contact -> !contact.isActive }
                    }
                )
            )
        } catch (error: Exception) {
            Timber.e(error, this::class.java.simpleName)
            return@withContext Result.failure(error)
        }
    }

    private suspend fun initSFMCSdk(clientLoginEntity: ClientLoginEntity) = withContext(dispactcherIO) {
        try {
            // A failure fetching the customer id is caught below and returned as a failure,
            // without touching the SDK.
            val customerId = marketingCloudRepository.getCustomerId(clientLoginEntity.id)

            // Waits until the Marketing Cloud SDK is ready and the customer id is set
            suspendCoroutine<Unit> { continuation ->
                SFMCSdk.requestSdk(object : SFMCSdkReadyListener {
                    // The profile id is set before resuming, so execute only returns once the
                    // identity is applied. A continuation may be resumed only once per suspension.
                    override fun ready(sdk: SFMCSdk) {
                        sdk.identity.setProfileId(customerId)
                        continuation.resume(Unit)
                    }
                })
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e.message)
            Result.failure(e)
        }
    }

    /**
     * Sets USER_EMAIL only when an email exists, and lists every fetched animal, not just those
     * with contracts. For example, animals 3 "Rex" and 5 "Mia" give "[PET 3-Rex , PET 5-Mia ]".
     */
    override suspend fun initFirebaseCrashlytics(client: ClientResponse) {
        FirebaseCrashlytics.getInstance().setCustomKey("USER_ID", client.id)
        client.email?.let {
            FirebaseCrashlytics.getInstance().setCustomKey("USER_EMAIL", it)
        }
        FirebaseCrashlytics.getInstance().setCustomKey(
            "USER_ANIMALS",
            client.animals.map { animal ->
                "PET ${animal.id}-${animal.name} "
            }.toList().toString()
        )

    }

    /**
     * Reads the stored current animal and publishes it first. A single animal that differs from
     * the stored one replaces it. With several animals, the first one replaces a stored animal
     * that is missing from the list, or fills in when none is stored. For example, stored id 7
     * with list ids [4, 9] saves 4. An empty list saves nothing and flags nothing.
     */
    override suspend fun initCurrentAnimal(animalEntities: List<AnimalEntity>): List<AnimalEntity> {
        var currentAnimal = animalRepository.getCurrentAnimal()?.also {
            animalRepository.updateCurrentAnimalLiveData(it)
        }
        Timber.d("currentAnimalId=${currentAnimal?.id}")
        val severalAnimals = animalEntities.size > 1
        val isCurrentAnimalNotInNewAnimals =
            currentAnimal?.id?.let {
                !animalEntities.map { animalEntity -> animalEntity.id }.contains(it)
            } ?: true
        val shouldChooseAnimal = severalAnimals && isCurrentAnimalNotInNewAnimals
        Timber.d("severalAnimals=$severalAnimals, currentAnimalNotInList=$isCurrentAnimalNotInNewAnimals, shouldPickAnAnimal=$shouldChooseAnimal")

        //One animal == current animal in db
        if (animalEntities.size == 1 && currentAnimal?.id != animalEntities[0].id) {
            currentAnimal = animalEntities[0]
            animalRepository.saveCurrentAnimal(currentAnimal)
        }

        //Several animals and current animal not in list of animals
        if (shouldChooseAnimal && animalEntities.isNotEmpty()) {
            currentAnimal = animalEntities[0]
            animalRepository.saveCurrentAnimal(currentAnimal)
        }
        // Exactly one entity ends up flagged when the chosen id is in the list, and none are
        // flagged otherwise.
        animalEntities.forEach {
            it.isCurrent = it.id == currentAnimal?.id
        }

        return animalEntities
    }
}
