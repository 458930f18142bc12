package app.consent.ui

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the view model store owner from the given producer.
 */
internal class StoreOwnerProvider(
    private val source: () -> Any?
) : (() -> ViewModelStoreOwner) {

    /**
     * If the producer returns null or a non-owner, this cast throws.
     */
    override fun invoke(): ViewModelStoreOwner = source() as ViewModelStoreOwner
}
