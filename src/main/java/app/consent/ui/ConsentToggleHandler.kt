/*
 * Handles one consent switch change on the fragment's view model: it reports the change to the SDK
 * if one is set, records the id and its group, refreshes state, then clears or reapplies the
 * all-consent setting.
 */
package app.consent.ui

/**
 * Applies a consent toggle for the given id and refreshes the view model state.
 */
internal class ConsentToggleHandler(
    private val fragment: ConsentFragment
) : ((String, Boolean) -> Unit) {
    override fun invoke(
        id: String,
        isOn: Boolean
    ) {
        with(fragment.viewModel) {
            sdk?.updateSDKConsentStatus(id, isOn)
            // The id is added whether the switch turned on or off.
            selectedIds += id
            idMapper
                .groupFor(id)
                ?.let { group ->
                    vendorGroups.put(
                        group,
                        selectedIds,
                    )
                }
            updateState()
            if (!isOn) {
                allConsentEnabled.value = false
            } else {
                applyAll()
            }
        }
    }
}
