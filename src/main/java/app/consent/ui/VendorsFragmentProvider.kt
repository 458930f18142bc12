package app.consent.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the owning fragment to the view model delegate.
 */
internal class VendorsFragmentProvider(
    private val fragment: Fragment
) : (() -> Fragment) {

    /**
     * Returns the fragment captured at construction, unchanged, on each call.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
