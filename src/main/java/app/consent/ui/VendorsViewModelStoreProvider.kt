package app.consent.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of the lazily resolved owner.
 */
internal class VendorsViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelStore) {

    /**
     * The owner is resolved on the first read of lazyOwner.value, not when this provider is
     * created.
     */
    override fun invoke(): ViewModelStore {
        return lazyOwner
            .value
            .viewModelStore
    }
}
