/*
 * Sends a photo for the current animal, then records it through the repository.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.repository.animal.AnimalRepository
import java.io.File
import java.io.IOException

class SendAnimalPhotoUseCaseImpl(
    private val animalRepository: AnimalRepository
) : SendAnimalPhotoUseCase {
    data class Param(val photo: File)

    @Throws(IOException::class, InterruptedException::class)
    override suspend fun execute(input: Param) {
        /**
         * Throws via !! when no current animal is set.
         */
        val currentAnimalId = animalRepository.getCurrentAnimal()!!.id
        animalRepository.sendAnimalPhotoRequest(currentAnimalId, input.photo)
        /**
         * Reached only when the send returns without throwing.
         */
        animalRepository.setAnimalPhoto(currentAnimalId, input.photo)
    }

}
