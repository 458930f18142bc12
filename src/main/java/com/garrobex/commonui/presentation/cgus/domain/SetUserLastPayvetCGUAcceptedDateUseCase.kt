/*
 * Records acceptance of the Payvet CGU by marking the current client as subscribable and sending
 * that update through the client repository. It needs both the current client and the country's
 * brand list. If either is missing, it returns a failure before any update. The login token for
 * the update is read from the cache.
 */
package com.garrobex.commonui.presentation.cgus.domain

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import com.garrobex.domain.UseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SetUserLastPayvetCGUAcceptedDateUseCase(
    private val dispatcherIo: CoroutineDispatcher,
    private val userRepository: ClientRepository,
    private val configRepository: ConfigurationRepository,
    private val clientLoginDataSource: Cache
) : UseCase<Result<Unit>>(dispatcherIo) {
    override suspend fun execute(): Result<Unit> {
        // Switches to the IO dispatcher for the repository and cache calls below.
        return withContext(dispatcherIo) {
            val user = userRepository.getCurrentClient()
                ?: return@withContext Result.failure(IllegalStateException())
            // The brand list of the current country config is sent as brandsArray.
            val masterKeys = configRepository.getCurrentCountryConfig()?.brands
                ?: return@withContext Result.failure(IllegalStateException())
            // Current time in the device's default zone, formatted with a numeric offset such as
            // +0100.
            val payvetCGUAcceptedDate = completeDate.format(Calendar.getInstance().time)
            val updatedUser = user.copy(
                payvetSubscribable = true,
                payvetSubscriptionDate = payvetCGUAcceptedDate
            )
            // The login entity cached under CLIENT_MEMORY supplies the token; when none is cached
            // the token is null and is passed on as the string "null".
            val token = (clientLoginDataSource.read("CLIENT_MEMORY") as ClientLoginEntity?)?.token
            userRepository.updateClient(
                email = updatedUser.email,
                telephone = updatedUser.telephone,
                cellphone = updatedUser.cellphone,
                streetNumber = updatedUser.streetNumber,
                address1 = updatedUser.address1,
                address2 = updatedUser.address2,
                postalCode = updatedUser.postalCode,
                city = updatedUser.city,
                country = updatedUser.country,
                brandsArray = masterKeys,
                payvetSubscribable = updatedUser.payvetSubscribable,
                token = token.toString()
            )
            // Success follows once updateClient returns; an exception it throws propagates out of
            // execute instead of becoming a failure Result.
            Result.success(Unit)
        }
    }
}

/**
 * File-level formatter shared by every call of execute.
 */
private val completeDate: SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
