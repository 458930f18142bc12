/*
 * Binds the vendor list screen in two levels: the root is searched only for main_layout, and every
 * other view is then looked up inside that main view. The found views are packed into
 * VendorsListViews, which is then wrapped with the root, cast to CoordinatorLayout, in a
 * VendorsListBinding. A missing id at either level fails through throwMissingId, which receives
 * the view that was searched.
 */
package app.consent.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.consent.databinding.VendorsListBinding
import app.consent.databinding.VendorsListViews
import com.onetrust.otpublishers.headless.R

/**
 * ViewBinding implementation for VendorsListBinding
 */
internal object VendorsListBinder : (View) -> VendorsListBinding {
    override fun invoke(root: View): VendorsListBinding {
        var id: Int
        id = R.id.main_layout
        // Typed as plain View so the lookup accepts any widget class; its RelativeLayout cast
        // waits until all child lookups have run.
        val main = root.findViewById<View>(id) ?: throwMissingId(root, id)
        id = R.id.VL_page_title
        // From here on, lookups are scoped to main, so a view with one of these ids that sits
        // outside main_layout, even elsewhere under root, is reported as missing.
        val VLPageTitle = main.findViewById<TextView>(id) ?: throwMissingId(main, id)
        id = R.id.all_consent_toggle
        val allConsentToggle = main.findViewById<SwitchCompat>(id) ?: throwMissingId(main, id)
        id = R.id.all_leg_int_toggle
        val allLegIntToggle = main.findViewById<SwitchCompat>(id) ?: throwMissingId(main, id)
        id = R.id.allow_all_toggle
        val allowAllToggle = main.findViewById<SwitchCompat>(id) ?: throwMissingId(main, id)
        id = R.id.back_from_vendorlist
        val backFromVendorlist = main.findViewById<ImageView>(id) ?: throwMissingId(main, id)
        id = R.id.button_general_vendors
        val buttonGeneralVendors = main.findViewById<AppCompatButton>(id) ?: throwMissingId(main, id)
        id = R.id.button_google_vendors
        val buttonGoogleVendors = main.findViewById<AppCompatButton>(id) ?: throwMissingId(main, id)
        id = R.id.button_iab_vendors
        val buttonIabVendors = main.findViewById<AppCompatButton>(id) ?: throwMissingId(main, id)
        id = R.id.consent_text
        val consentText = main.findViewById<TextView>(id) ?: throwMissingId(main, id)
        id = R.id.filter_vendors
        val filterVendors = main.findViewById<ImageView>(id) ?: throwMissingId(main, id)
        id = R.id.footer_layout
        val footerLayout = main.findViewById<RelativeLayout>(id) ?: throwMissingId(main, id)
        id = R.id.leg_int_text
        val legIntText = main.findViewById<TextView>(id) ?: throwMissingId(main, id)
        id = R.id.rv_vendors_list
        val rvVendorsList = main.findViewById<RecyclerView>(id) ?: throwMissingId(main, id)
        id = R.id.search_bar_layout
        val searchBarLayout = main.findViewById<LinearLayout>(id) ?: throwMissingId(main, id)
        id = R.id.search_vendor
        val searchVendor = main.findViewById<SearchView>(id) ?: throwMissingId(main, id)
        id = R.id.tab_layout
        val tabLayout = main.findViewById<CardView>(id) ?: throwMissingId(main, id)
        id = R.id.vendor_allow_all_title
        val vendorAllowAllTitle = main.findViewById<TextView>(id) ?: throwMissingId(main, id)
        id = R.id.vendors_confirm_choices_btn
        val vendorsConfirmChoicesBtn = main.findViewById<Button>(id) ?: throwMissingId(main, id)
        // If main is not a RelativeLayout, ClassCastException is raised here, only after the
        // eighteen child lookups above have succeeded.
        val mainLayout = main as RelativeLayout
        id = R.id.view2
        // view2 and view3 are bound as plain View, so no widget type is required of them.
        val view2 = main.findViewById<View>(id) ?: throwMissingId(main, id)
        id = R.id.view3
        val view3 = main.findViewById<View>(id) ?: throwMissingId(main, id)
        // mainLayout fills both the first and the twentieth slot, so those two VendorsListViews
        // properties name the same RelativeLayout.
        val views = VendorsListViews(
            mainLayout,
            VLPageTitle,
            allConsentToggle,
            allLegIntToggle,
            allowAllToggle,
            backFromVendorlist,
            buttonGeneralVendors,
            buttonGoogleVendors,
            buttonIabVendors,
            consentText,
            filterVendors,
            footerLayout,
            legIntText,
            rvVendorsList,
            searchBarLayout,
            searchVendor,
            tabLayout,
            vendorAllowAllTitle,
            vendorsConfirmChoicesBtn,
            mainLayout,
            view2,
            view3,
        )
        // The root cast runs last, so a missing view or a main that is not a RelativeLayout is
        // reported before a root of the wrong type triggers ClassCastException.
        return VendorsListBinding(
            root as CoordinatorLayout,
            views,
        )
    }
}
