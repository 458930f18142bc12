package app.consent.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of the lazily resolved owner.
 */
internal class ViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelStore) {

    /**
     * The owner is resolved through lazyOwner on first use here, not at construction.
     */
    override fun invoke(): ViewModelStore {
        return lazyOwner
            .value
            .viewModelStore
    }
}
