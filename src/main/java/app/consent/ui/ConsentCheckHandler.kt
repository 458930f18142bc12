package app.consent.ui

/**
 * Reports whether consent is given for the given id.
 */
internal class ConsentCheckHandler(
    private val fragment: ConsentFragment
) : ((String) -> Boolean) {
    /**
     * The consent answer comes from the view model's consent repository.
     */
    override fun invoke(id: String): Boolean = when (id == null) {
        true -> false
        else -> fragment.viewModel.consentRepository.hasConsent(id)
    }
}
