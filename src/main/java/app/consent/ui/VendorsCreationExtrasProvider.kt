package app.consent.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default creation extras, or empty extras when it has none.
 */
internal class VendorsCreationExtrasProvider(
    factoryProducer: (() -> Any?)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {

    /**
     * Falls back to CreationExtras.Empty when the owner does not implement
     * HasDefaultViewModelProviderFactory, so the result is never null.
     */
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
