package app.consent.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the owning fragment to the view model delegate.
 */
internal class FragmentSupplier(
    private val fragment: Fragment
) : (() -> Fragment) {

    /**
     * Always hands back the fragment given at construction.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
