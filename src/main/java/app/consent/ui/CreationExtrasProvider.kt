package app.consent.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default creation extras, or empty extras when it has none.
 */
internal class CreationExtrasProvider(
    factoryProducer: (() -> Any?)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {

    /**
     * Owners without a default factory get CreationExtras.Empty, so callers never receive null.
     * The owner is resolved lazily on this call.
     */
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
