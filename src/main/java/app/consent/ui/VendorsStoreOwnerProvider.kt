package app.consent.ui

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the view model store owner from the given producer.
 */
internal class VendorsStoreOwnerProvider(
    private val source: () -> Any?
) : (() -> ViewModelStoreOwner) {

    /**
     * A null or non-owner value from the source makes this cast throw.
     */
    override fun invoke(): ViewModelStoreOwner = source() as ViewModelStoreOwner
}
