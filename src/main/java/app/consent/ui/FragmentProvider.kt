package app.consent.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the owning fragment to the view model delegate.
 */
internal class FragmentProvider(
    private val fragment: Fragment
) : (() -> Fragment) {

    /**
     * Returns the same fragment instance on every call and never creates one.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
