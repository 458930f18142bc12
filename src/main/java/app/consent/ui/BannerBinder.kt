/*
 * Turns an inflated banner layout into a BannerBinding by looking up each child view by id under
 * the given root and casting the root to RelativeLayout. Every lookup goes through throwMissingId
 * on a null result. So a layout that lacks any expected id fails at bind time with a
 * NullPointerException naming the missing resource, rather than later at first use.
 * VendorsListBinder uses the same helper.
 */
package app.consent.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.consent.databinding.BannerBinding
import com.onetrust.otpublishers.headless.R

/**
 * ViewBinding implementation for BannerBinding
 */
internal object BannerBinder : (View) -> BannerBinding {
    override fun invoke(root: View): BannerBinding {
        // One mutable id is reassigned before each lookup, and that same variable is what
        // throwMissingId receives, so the reported resource name belongs to the lookup that
        // failed.
        var id: Int
        id = R.id.alert_notice_text
        // findViewById searches the root and all its descendants, so if an id is reused deeper in
        // the tree, this returns whichever match the search reaches first.
        val alertNoticeText = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_additional_desc_after_desc
        val bannerAdditionalDescAfterDesc = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_additional_desc_after_dpd
        val bannerAdditionalDescAfterDpd = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_additional_desc_after_title
        val bannerAdditionalDescAfterTitle = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_IAB_desc
        val bannerIABDesc = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_IAB_title
        val bannerIABTitle = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        // The cast comes after six successful lookups, so a missing id among them is reported
        // before a root that is not a RelativeLayout would raise ClassCastException.
        val root_ = root as RelativeLayout
        id = R.id.banner_logo
        val bannerLogo = root.findViewById<ImageView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_title
        val bannerTitle = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.banner_top_layout
        val bannerTopLayout = root.findViewById<LinearLayout>(id) ?: throwMissingId(root, id)
        id = R.id.btn_accept_cookies
        val btnAcceptCookies = root.findViewById<Button>(id) ?: throwMissingId(root, id)
        id = R.id.btn_reject_cookies
        val btnRejectCookies = root.findViewById<Button>(id) ?: throwMissingId(root, id)
        id = R.id.button_layout
        val buttonLayout = root.findViewById<LinearLayout>(id) ?: throwMissingId(root, id)
        id = R.id.close_banner
        val closeBanner = root.findViewById<ImageView>(id) ?: throwMissingId(root, id)
        id = R.id.close_banner_button
        val closeBannerButton = root.findViewById<Button>(id) ?: throwMissingId(root, id)
        id = R.id.close_banner_text
        val closeBannerText = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.cookie_policy_banner
        val cookiePolicyBanner = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.cookies_setting
        val cookiesSetting = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.cookies_setting_button
        val cookiesSettingButton = root.findViewById<Button>(id) ?: throwMissingId(root, id)
        id = R.id.cookies_text_layout
        val cookiesTextLayout = root.findViewById<ScrollView>(id) ?: throwMissingId(root, id)
        id = R.id.floating_button_layout
        val floatingButtonLayout = root.findViewById<LinearLayout>(id) ?: throwMissingId(root, id)
        id = R.id.show_vendors_list
        val showVendorsList = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.small_banner_close
        val smallBannerClose = root.findViewById<ImageView>(id) ?: throwMissingId(root, id)
        id = R.id.small_banner_title
        val smallBannerTitle = root.findViewById<TextView>(id) ?: throwMissingId(root, id)
        id = R.id.small_banner_top_layout
        val smallBannerTopLayout = root.findViewById<RelativeLayout>(id) ?: throwMissingId(root, id)
        // root_ is passed in both the first and the eighth constructor slots, so those two
        // BannerBinding properties refer to the same RelativeLayout.
        return BannerBinding(
            root_,
            alertNoticeText,
            bannerAdditionalDescAfterDesc,
            bannerAdditionalDescAfterDpd,
            bannerAdditionalDescAfterTitle,
            bannerIABDesc,
            bannerIABTitle,
            root_,
            bannerLogo,
            bannerTitle,
            bannerTopLayout,
            btnAcceptCookies,
            btnRejectCookies,
            buttonLayout,
            closeBanner,
            closeBannerButton,
            closeBannerText,
            cookiePolicyBanner,
            cookiesSetting,
            cookiesSettingButton,
            cookiesTextLayout,
            floatingButtonLayout,
            showVendorsList,
            smallBannerClose,
            smallBannerTitle,
            smallBannerTopLayout,
        )
    }
}

/**
 * Throws the error reported when a required view is missing from the layout.
 */
internal fun throwMissingId(view: View, id: Int): Nothing {
    // getResourceName throws Resources.NotFoundException when the id has no resource entry, and in
    // that case that exception, not the NullPointerException below, reaches the caller.
    val resourceName = view.resources.getResourceName(id)
    // The message carries the package:type/entry form returned by getResourceName, so the failing
    // layout id can be read directly from the error.
    throw NullPointerException("Missing required view with ID: $resourceName")
}
