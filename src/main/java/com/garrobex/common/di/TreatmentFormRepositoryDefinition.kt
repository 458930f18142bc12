/*
 * Provides the treatment form repository from the client API service and the PDF data source, both
 * taken from the scope by explicit type.
 */
package com.garrobex.common.di

import com.garrobex.common.data.local.pdf.PdfDataSource
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.repository.treatmentForm.TreatmentFormRepository
import com.garrobex.common.domain.repository.treatmentForm.TreatmentFormRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This function type literal is the same type as Function2<Scope, ParametersHolder,
 * TreatmentFormRepository>, the shape Koin uses for a definition.
 */
object TreatmentFormRepositoryDefinition : (Scope, ParametersHolder) -> TreatmentFormRepository {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TreatmentFormRepository {
        return TreatmentFormRepositoryImpl(
            clientApiService = scope.get<ClientApiService>(),
            pdfDataSource = scope.get<PdfDataSource>()
        )
    }
}
