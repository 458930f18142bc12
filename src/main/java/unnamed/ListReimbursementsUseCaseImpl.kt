package unnamed

import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.utils.parseyyyyMMdd
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase

class ListReimbursementsUseCaseImpl(
    private val reimbursementRepository: ReimbursementRepository
) : ListReimbursementsUseCase {

    private var list: List<AppReimbursementEntity> = listOf()

    override suspend fun execute(
        forceRefresh: Boolean, contractId: String, clientId: String
    ): List<AppReimbursementEntity> {

        // A non-empty cached list of the same contract is returned unless forceRefresh is set; an
        // empty result is fetched again on every call.
        if (list.isNotEmpty() && !forceRefresh && list.first().contratId.toString() == contractId) return this.list

        this.list = reimbursementRepository.listReimbursementsByClient(forceRefresh, clientId = clientId).filter {
            it.contratId.toString() == contractId
        }.sortedByDescending {
            // Entries with a null sinisterDate compare as smallest, so they end up last.
            it.sinisterDate?.parseyyyyMMdd()
        }

        return this.list

    }
}
