/*
 * Loads the signed-in client's clinics from a per-client cache or from the API and publishes them
 * through ClinicsDataSource. The client id is read from the shared Cache under CLIENT_ID, and when
 * it is absent nothing loads and only an error is logged. getClinicsLiveData returns the data
 * source's live data at once and starts a background fetch when that data is empty or a refresh is
 * requested.
 */
package com.garrobex.common.domain.repository.clinic

import androidx.lifecycle.LiveData
import com.garrobex.common.data.local.cache.CacheDataSource
import com.garrobex.common.data.local.clinics.ClinicsDataSource
import com.garrobex.common.data.model.ClinicResponse
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.transformer.toClinicEntity
import com.garrobex.common.domain.model.ClinicEntity
import com.garrobex.data.db.cache.Cache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ClinicRepositoryImpl(
    private val clientApiService: ClientApiService,
    private val clinicsDataSource: ClinicsDataSource,
    private val clientLoginDataSource: Cache,
    private val clinicsCacheDataSource: CacheDataSource<List<ClinicResponse>>
) : ClinicRepository {

    companion object {
        const val CLIENT_ID = "CLIENT_ID"
    }

    /**
     * Marks a fetch in progress; any call that arrives meanwhile returns at once, without waiting
     * and without fetching.
     */
    @Volatile
    private var fetchClinicsRunning = false

    override suspend fun fetchClinics(invalidate: Boolean) {
        // if fetchClinics called by many components...only 1 instance will call the API and update LD
        if (fetchClinicsRunning) return
        fetchClinicsRunning = true
        try {
            clientLoginDataSource.read<String?>(CLIENT_ID)?.let { clientId ->
                val cache = clinicsCacheDataSource.get(clientId)

                // The cache is used only when no refresh is requested and it holds at least one
                // clinic; an empty cached list leads to an API call.
                val clinics = if (!invalidate && !cache.isNullOrEmpty()) {
                    Timber.d("get clinics from cache")
                    cache
                } else {
                    Timber.d("invalidate clinics cache")
                    val data = clientApiService.clientClinics(clientId)
                    // The value returned by set becomes the list that is mapped and published
                    // below.
                    clinicsCacheDataSource.set(clientId, data)
                }
                setClinics(clinics.map {
                    it.toClinicEntity()
                })
            } ?: Timber.e("fetchClinics | Tried to get clientId from memory : failed")
        } finally {
            // Reset on every path, including a missing client id or an exception, so later calls
            // can fetch again.
            fetchClinicsRunning = false
        }
    }

    override fun getClinicsLiveData(invalidate: Boolean): LiveData<List<ClinicEntity>> {
        val clinics = clinicsDataSource.getClinics()
        // if clinics is null or empty or invalidate provided by param : fetch
        clinics.value.let {
            // The background fetch always passes true, so it skips the per-client cache even when
            // only the live data was empty; observers see the result when the fetch finishes.
            if (it.isNullOrEmpty() || invalidate) {
                Timber.i("invalidate or no clinics in liveData: invalidate=$invalidate")
                CoroutineScope(Dispatchers.IO).launch {
                    fetchClinics(true)
                }
            }
        }

        return clinics
    }

    private suspend fun setClinics(list: List<ClinicEntity>?) {
        Timber.d("set clinics:$list")
        clinicsDataSource.setClinics(list)
    }

    // destroy my live data
    override suspend fun disconnect() {
        // Publishes an empty list rather than null, and because the list is empty, the next
        // getClinicsLiveData call starts a new fetch.
        clinicsDataSource.setClinics(emptyList())
        clinicsCacheDataSource.clearCache()
    }

}
