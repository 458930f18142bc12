/*
 * Declares every tracked event as a member of a sealed hierarchy, grouped by flow. A when over
 * Events must therefore cover every group. Each group fixes its category string once in its
 * constructor. Members are either data objects with a constant name or plain classes whose name is
 * built from a constructor argument.
 */
package com.garrobex.tagging.models

/**
 * The events of the tagging plan, grouped by flow. [name] is the Firebase event name and the
 * Datadog action name; [flowCategory] names the flow in Datadog log messages, empty for none.
 */
sealed class Events(val flowCategory: String, val name: String) {

    /**
     * Passes "Claim" once for all its members, so each member supplies only its name.
     */
    sealed class ClaimEvent(name: String) : Events("Claim", name) {
        /**
         * As a data object, each event has a single instance, equality by identity and a readable
         * toString.
         */
        data object AttachForm : ClaimEvent("attach_form")
        data object AttachOther : ClaimEvent("attach_other")
        data object AttachVetInvoice : ClaimEvent("attach_vet_invoice")
        data object Attachments : ClaimEvent("attachments")
        data object CertifyAccuracy : ClaimEvent("certify_accuracy")
        data object ClaimGoBack : ClaimEvent("claim_go_back")
        data object ClaimGoNext : ClaimEvent("claim_go_next")
        data object CloseClaimFlow : ClaimEvent("close_claim_flow")
        data object Confirmation : ClaimEvent("confirmation")
        data object FlowSelectPet : ClaimEvent("flow_select_pet")
        data object Info : ClaimEvent("info")
        data object OtherStructure : ClaimEvent("other_structure")
        data object OtherVet : ClaimEvent("other_vet")
        data object ReasonSelection : ClaimEvent("reason_selection")
        data object RefundRequestCancel : ClaimEvent("refund_request_cancel")
        data object RefundRequestFailure : ClaimEvent("refund_request_failure")
        data object RefundRequestLeaveIntro : ClaimEvent("refund_request_leave_intro")
        data object RefundsDownloadTreatmentForm : ClaimEvent("refunds_download_treatment_form")
        data object RefundsTapRequestButton : ClaimEvent("refunds_tap_request_button")
        data object SelectAccident : ClaimEvent("select_accident")
        data object SelectIllness : ClaimEvent("select_illness")
        data object SelectPrevention : ClaimEvent("select_prevention")
        data object ShowTerminatedContracts : ClaimEvent("show_terminated_contracts")
        data object StartClaimFlow : ClaimEvent("start_claim_flow")
        data object Submitting : ClaimEvent("submitting")
        data object VetSelection : ClaimEvent("vet_selection")
        /**
         * The name carries the index: PetSelected(2) gives "pet_selected_2". As a plain class
         * rather than a data object, two instances with the same index are not equal.
         */
        class PetSelected(index: Int) : ClaimEvent("pet_selected_$index")
        /**
         * Clinic(0) gives "clinic_0". Each index produces a distinct event name.
         */
        class Clinic(index: Int) : ClaimEvent("clinic_$index")
        /**
         * Vet(3) gives "vet_3". The name is built the same way as Clinic and PetSelected.
         */
        class Vet(index: Int) : ClaimEvent("vet_$index")
    }

    /**
     * Every member of this group reports the "Login" category.
     */
    sealed class LoginEvent(name: String) : Events("Login", name) {
        data object CloseCountrySelection : LoginEvent("close_country_selection")
        data object Connection : LoginEvent("connection")
        data object CountryChange : LoginEvent("country_change")
        data object LoginFailed : LoginEvent("login_failed")
        data object LoginNoToken : LoginEvent("login_no_token")
        data object LoginToolkitErrror : LoginEvent("login_toolkit_errror")
        data object OwnerCodeLost : LoginEvent("owner_code_lost")
        data object PasswordInfo : LoginEvent("password_info")
        data object PasswordLost : LoginEvent("password_lost")
        data object PolicyNumberInfo : LoginEvent("policy_number_info")
        data object SaleforceSKInitError : LoginEvent("saleforce_sk_init_error")
        data object SubmitLogin : LoginEvent("submit_login")
        data object SubmitOwnerCodeLost : LoginEvent("submit_owner_code_lost")
        data object SubmitPasswordLost : LoginEvent("submit_password_lost")
        /**
         * The country string is appended as given: CountrySelection("fr") gives
         * "country_selection_fr", so the name can take as many values as callers pass.
         */
        class CountrySelection(country: String) : LoginEvent("country_selection_$country")
    }

    /**
     * Every name in this group begins with mfa_, and the group's category is "MFA".
     */
    sealed class MFAEvent(name: String) : Events("MFA", name) {
        data object MFAAutosigninError : MFAEvent("mfa_autosignin_error")
        data object MFAAutosigninSuccess : MFAEvent("mfa_autosignin_success")
        data object MFAChangePasswordFailed : MFAEvent("mfa_change_password_failed")
        data object MFAChangePasswordSuccess : MFAEvent("mfa_change_password_success")
        data object MFACheckUsernameCognitoFailure : MFAEvent("mfa_check_username_cognito_failure")
        data object MFACheckUsernameCognitoSuccess : MFAEvent("mfa_check_username_cognito_success")
        data object MFACheckUsernameDuplicatedemail : MFAEvent("mfa_check_username_duplicatedemail")
        data object MFACheckUsernameFailed : MFAEvent("mfa_check_username_failed")
        data object MFACheckUsernameSuccess : MFAEvent("mfa_check_username_success")
        data object MFALoginLegacyFailed : MFAEvent("mfa_login_legacy_failed")
        data object MFALoginLegacySuccess : MFAEvent("mfa_login_legacy_success")
        data object MFALostPasswordLegacyFailure : MFAEvent("mfa_lost_password_legacy_failure")
        data object MFALostPasswordLegacySuccess : MFAEvent("mfa_lost_password_legacy_success")
        data object MFALostUsernameLegacyFailure : MFAEvent("mfa_lost_username_legacy_failure")
        data object MFALostUsernameLegacySuccess : MFAEvent("mfa_lost_username_legacy_success")
        data object MFALostUsernameLegacyTapInfo : MFAEvent("mfa_lost_username_legacy_tap_info")
        data object MFAResetPasswordConfirmationFailed : MFAEvent("mfa_reset_password_confirmation_failed")
        data object MFAResetPasswordConfirmationSuccess : MFAEvent("mfa_reset_password_confirmation_success")
        data object MFAResetPasswordFailed : MFAEvent("mfa_reset_password_failed")
        data object MFAResetPasswordSuccess : MFAEvent("mfa_reset_password_success")
        data object MFASigninConfirmationFailed : MFAEvent("mfa_signin_confirmation_failed")
        data object MFASigninConfirmationSuccess : MFAEvent("mfa_signin_confirmation_success")
        data object MFASigninFailed : MFAEvent("mfa_signin_failed")
        data object MFASigninFetchError : MFAEvent("mfa_signin_fetch_error")
        data object MFASigninFetchSuccess : MFAEvent("mfa_signin_fetch_success")
        data object MFASigninSuccess : MFAEvent("mfa_signin_success")
        data object MFASignoutFailed : MFAEvent("mfa_signout_failed")
        data object MFASignoutSuccess : MFAEvent("mfa_signout_success")
        data object MFASignupFailed : MFAEvent("mfa_signup_failed")
        data object MFASignupNotAllowed : MFAEvent("mfa_signup_not_allowed")
        data object MFASignupSuccess : MFAEvent("mfa_signup_success")
        data object MFASignupSuccessButTimeout : MFAEvent("mfa_signup_success_but_timeout")
        data object MFASplashscreenToolkitError : MFAEvent("mfa_splashscreen_toolkit_error")
    }

    /**
     * Names in this group carry no flow prefix, unlike the MFA names, so the "Sponsorship"
     * category is their only flow marker.
     */
    sealed class SponsorshipEvent(name: String) : Events("Sponsorship", name) {
        data object BannerDiscoverReferral : SponsorshipEvent("banner_discover_referral")
        data object HowDoesItWork : SponsorshipEvent("how_does_it_work")
        data object Invite : SponsorshipEvent("invite")
        data object MyReferrals : SponsorshipEvent("my_referrals")
        data object NewReferred : SponsorshipEvent("new_referred")
        data object OnBoardingNew : SponsorshipEvent("on_boarding_new")
        data object OnBoardingNext : SponsorshipEvent("on_boarding_next")
        data object PeopleReferred : SponsorshipEvent("people_referred")
        data object PrivacyPolicy : SponsorshipEvent("privacy_policy")
        data object Referral : SponsorshipEvent("referral")
        data object Referred : SponsorshipEvent("referred")
        data object SendRequest : SponsorshipEvent("send_request")
        data object SponsorshipRequestFailure : SponsorshipEvent("sponsorship_request_failure")
    }

    /**
     * Category "Emergency". The names repeat the emergency_ prefix, so they differ from similar
     * names elsewhere, such as privacy_policy in the sponsorship group.
     */
    sealed class EmergencyEvent(name: String) : Events("Emergency", name) {
        data object EmergencyCall : EmergencyEvent("emergency_call")
        data object EmergencyOpenChat : EmergencyEvent("emergency_open_chat")
        data object EmergencyPrivacyPolicy : EmergencyEvent("emergency_privacy_policy")
    }

    /**
     * Category "DeathDeclaration", shared by the cancel and failure events.
     */
    sealed class DeathDeclarationEvent(name: String) : Events("DeathDeclaration", name) {
        data object DeathDeclarationCancel : DeathDeclarationEvent("death_declaration_cancel")
        data object DeathDeclarationFailure : DeathDeclarationEvent("death_declaration_failure")
    }

    /**
     * Passes an empty category, which, per the class doc, marks events outside any flow. Empty
     * also has an empty name.
     */
    sealed class NoCategory(name: String) : Events("", name) {
        data object Empty : NoCategory("")
    }
}
