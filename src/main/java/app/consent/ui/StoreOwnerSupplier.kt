package app.consent.ui

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the view model store owner from the given producer.
 */
internal class StoreOwnerSupplier(
    private val source: () -> Any?
) : (() -> ViewModelStoreOwner) {

    /**
     * If the source yields null or something that is not an owner, this cast fails.
     */
    override fun invoke(): ViewModelStoreOwner = source() as ViewModelStoreOwner
}
