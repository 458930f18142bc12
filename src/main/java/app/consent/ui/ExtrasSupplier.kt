package app.consent.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default creation extras, or empty extras when it has none.
 */
internal class ExtrasSupplier(
    factoryProducer: (() -> Any?)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {

    /**
     * The as? yields null for owners lacking HasDefaultViewModelProviderFactory. Those fall back
     * to CreationExtras.Empty, so a non-null result is always returned.
     */
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
