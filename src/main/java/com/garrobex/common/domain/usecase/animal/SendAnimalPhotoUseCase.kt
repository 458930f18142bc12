/*
 * Contract for uploading a current-animal photo, declaring IOException and InterruptedException.
 */
package com.garrobex.common.domain.usecase.animal

import java.io.IOException

interface SendAnimalPhotoUseCase {
    @Throws(IOException::class, InterruptedException::class)
    suspend fun execute(input: SendAnimalPhotoUseCaseImpl.Param)
}
