/*
 * Logs a client in by reading the current country config, fetching the client's animals and
 * contracts, refreshing the stored animals, choosing a current animal and tagging Crashlytics,
 * then links the client to the Marketing Cloud SDK. execute runs login first and starts the SDK
 * step only if login succeeded. Both steps run on the injected dispatcher and return exceptions as
 * Result failures rather than throwing. initCurrentAnimal and initFirebaseCrashlytics are called
 * from within login but are also exposed as interface overrides.
 */
package com.garrobex.common.domain.usecase.login

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.garrobex.common.data.model.AnimalResponse
import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepository
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.core.models.ClientLoginEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CognitoLoginUseCaseImpl(private val clientRepository: ClientRepository,
                              private val marketingCloudRepository: MarketingCloudRepository,
                              private val configurationRepository: ConfigurationRepository,
                              private val animalRepository: AnimalRepository,
                              private val toolkitRepository: ToolkitRepository,
                              private val dispactcherIO: CoroutineDispatcher
) : CognitoLoginUseCase {

    override suspend fun execute(input: Param): CognitoLoginUseCase.CognitoLoginUseCaseResult {
        val loginResult = login(input)
        if (loginResult.isFailure) {
            // On login failure the SDK step is skipped and reported as success(null), so callers
            // only need to inspect the login result.
            return CognitoLoginUseCase.CognitoLoginUseCaseResult(loginResult, Result.success(null))
        }

        val loginEntity = requireNotNull(loginResult.getOrNull()?.clientLogin)
        val initSdkMarketingCloudResult = initSFMCSdk(loginEntity)
        return CognitoLoginUseCase.CognitoLoginUseCaseResult(loginResult, initSdkMarketingCloudResult)
    }


    private suspend fun login(input: Param): Result<CognitoLoginUseCase.CognitoLoginResult> {
        return withContext(dispactcherIO) {
            try {
                val currentCountryConfig: CountryConfig? = configurationRepository.getCurrentCountryConfig()

                animalRepository.clearAnimalImages()
                // A missing country config makes this throw, and the catch below turns that into a
                // failed Result.
                val clientResponse = clientRepository.fetchClientAnimalsAndContracts(input.id, currentCountryConfig!!.brands)
                val breedsEntity = toolkitRepository.getBreeds()
                val speciesEntity = toolkitRepository.getSpecies()
                val allAnimals = animalRepository.refresh(input.id, clientResponse.animals, breedsEntity, speciesEntity)

                // Only animals with at least one contract go on to current-animal selection, live
                // data and image loading, although all animals were passed to refresh.
                val animalsWithContracts: List<AnimalEntity> = allAnimals.filter { it.contracts.isNotEmpty() }
                // Runs before updateAnimalsLiveData because it sets isCurrent on these same
                // entities, which are then published.
                this@CognitoLoginUseCaseImpl.initCurrentAnimal(animalsWithContracts)
                animalRepository.updateAnimalsLiveData(animalsWithContracts)
                animalRepository.loadImages(animalsWithContracts)
                this@CognitoLoginUseCaseImpl.initFirebaseCrashlytics(clientResponse)

                // For example, animals with contracts [active, inactive] and [active] give 2
                // active and 1 inactive.
                val numberOfActiveContracts: Int = animalsWithContracts.sumOf { animal -> animal.contracts.count { it.isActive } }
                val numberOfInactiveContracts: Int = animalsWithContracts.sumOf { animal -> animal.contracts.count { !it.isActive } }

                // The login entity carries only the client id; its other fields are null and the
                // flag is false.
                Result.success(CognitoLoginUseCase.CognitoLoginResult(ClientLoginEntity(input.id, null, null, null), false, numberOfActiveContracts, numberOfInactiveContracts ))
            } catch (exception: Exception) {
                Timber.e(exception, this::class.java.simpleName)
                Result.failure(exception)
            }
        }
    }

    private suspend fun initSFMCSdk(client: ClientLoginEntity): Result<Unit> {
        return withContext(dispactcherIO) {
            try {
                val customerId: String = marketingCloudRepository.getCustomerId(client.id)
                // Suspends until the requestSdk callback resumes it; if that callback never runs,
                // this call never returns.
                suspendCoroutine { continuation: Continuation<Unit> ->
                    // once the Marketing Cloud SDK is ready, set the user info
                    SFMCSdk.requestSdk { sdk: SFMCSdk ->
                        sdk.identity.setProfileId(customerId)
                        Timber.d("MarketingCloud SDK - Ready")
                        continuation.resume(Unit)
                    }
                }
                Result.success(Unit)
            } catch (exception: Exception) {
                Timber.e(exception.message)
                Result.failure(exception)
            }
        }

    }

    override suspend fun initFirebaseCrashlytics(client: ClientResponse) {
        FirebaseCrashlytics.getInstance().setCustomKey("USER_ID", client.id)

        client.email?.let {
            FirebaseCrashlytics.getInstance().setCustomKey("USER_EMAIL", it)
        }

        // Two animals (1, Rex) and (2, Mia) are stored as "[PET 1-Rex , PET 2-Mia ]", because each
        // entry ends with a space and the list is rendered by toString.
        FirebaseCrashlytics.getInstance()
            .setCustomKey("USER_ANIMALS", client.animals.map { animal: AnimalResponse ->
                StringBuilder().append("PET ")
                    .append(animal.id).append("-")
                    .append(animal.name).append(" ").toString()
            }.toList().toString())
    }

    override suspend fun initCurrentAnimal(animals: List<AnimalEntity>): List<AnimalEntity> {
        // The stored current animal is published to live data before the checks below, even if it
        // is missing from the new list.
        var currentAnimal: AnimalEntity? = animalRepository.getCurrentAnimal()
        if (currentAnimal != null) {
            animalRepository.updateCurrentAnimalLiveData(currentAnimal)
        }
        Timber.d("currentAnimalId=" + currentAnimal?.id)
        val severalAnimals: Boolean = animals.size > 1
        // A null current animal counts as not being in the list.
        val currentAnimalNotInList: Boolean = currentAnimal?.id?.let { !animals.map(AnimalEntity::id).contains(it) } ?: true
        val shouldPickAnAnimal = severalAnimals && currentAnimalNotInList
        Timber.d("severalAnimals=" + severalAnimals + ", currentAnimalNotInList=" + currentAnimalNotInList + ", shouldPickAnAnimal=" + shouldPickAnAnimal)

        // With exactly one animal, it becomes current and is saved unless it already is.
        if (animals.size == 1) {
            if (currentAnimal?.id != animals[0].id) {
                currentAnimal = animals[0]
                animalRepository.saveCurrentAnimal(currentAnimal)
            }
        }

        // With several animals and no stored current animal among them, the first one is chosen.
        // With none, nothing is saved.
        if (shouldPickAnAnimal && animals.isNotEmpty()) {
            currentAnimal = animals[0]
            animalRepository.saveCurrentAnimal(currentAnimal)
        }

        // Sets isCurrent in place on the given entities, true only where the id matches. For an
        // empty list nothing is marked, and the same list instance is returned.
        for (animal in animals) {
            animal.isCurrent = animal.id == currentAnimal?.id
        }

        return animals
    }

    data class Param(val id: String)
}
