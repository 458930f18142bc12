package app.consent.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of the lazily resolved owner.
 */
internal class StoreSupplier(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelStore) {

    /**
     * Reading value resolves the owner only when the store is first needed.
     */
    override fun invoke(): ViewModelStore {
        return lazyOwner
            .value
            .viewModelStore
    }
}
