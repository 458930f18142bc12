package com.garrobex.common;

public final class R {
    private R() { }

    public static final class string {
        private string() { }

        public static int ANIMAL_NOT_IDENTIFIED = 2131951616;

        public static int AT_LEAST_ONE_ELIGIBLE_CONTRACT = 2131951617;

        public static int CALL_911 = 2131951618;

        public static int CONTRACT_CANCELLED = 2131951619;

        public static int CONTRACT_FRANCHISE_NOT_DEDUCTIBLE_PER_YEAR = 2131951620;

        public static int CONTRACT_IS_DEATH_CONTRACT = 2131951621;

        public static int CONTRACT_IS_START_TYPE = 2131951622;

        public static int CONTRACT_NOT_ACTIVE = 2131951623;

        public static int CONTRACT_YOUNGER_THAN_15_DAYS = 2131951624;

        public static int DISAGREEMENT_TERMS_AND_CONDITIONS = 2131951625;

        public static int Date_de_reception_de_la_demande = 2131951626;

        public static int IBAN_MISSING_OR_INVALID = 2131951627;

        public static int MISSING_PAYMENTS = 2131951628;

        public static int PAYVET_ACCESS_BLOCKED = 2131951629;

        public static int PHONE_AND_EMAIL_NEEDED = 2131951630;

        public static int _2fa_code_receive = 2131951631;

        public static int _2fa_code_resend = 2131951632;

        public static int _2fa_email_changed_label = 2131951633;

        public static int _2fa_resend_code_label = 2131951634;

        public static int _2fa_validate_code_success = 2131951635;

        public static int about_privacy_policy = 2131951663;

        public static int accountAddress_address1_title = 2131951664;

        public static int accountAddress_address2_title = 2131951665;

        public static int accountAddress_cellphone_title = 2131951666;

        public static int accountAddress_city_title = 2131951667;

        public static int accountAddress_country_title = 2131951668;

        public static int accountAddress_email_title = 2131951669;

        public static int accountAddress_postalCode_title = 2131951670;

        public static int accountAddress_streetNumber_title = 2131951671;

        public static int accountAddress_telephone_title = 2131951672;

        public static int accountPassword_changedSuccessfully = 2131951673;

        public static int accountPassword_confirmationMustMatch = 2131951674;

        public static int accountPassword_mustBeDifferentFromOld = 2131951675;

        public static int accountPassword_newPassword2_title = 2131951676;

        public static int accountPassword_newPassword_title = 2131951677;

        public static int accountPassword_oldPassword_title = 2131951678;

        public static int account_action_logout = 2131951679;

        public static int account_change_iban = 2131951680;

        public static int account_change_iban_subtitle = 2131951681;

        public static int account_change_iban_subtitle_blocked = 2131951682;

        public static int account_contract = 2131951683;

        public static int account_contracts = 2131951684;

        public static int account_coordinates = 2131951685;

        public static int account_data_privacy = 2131951686;

        public static int account_death_declaration = 2131951687;

        public static int account_disconnect_message = 2131951688;

        public static int account_help = 2131951689;

        public static int account_legal_notice = 2131951690;

        public static int account_libraries = 2131951691;

        public static int account_menu_entry_contract_informations = 2131951692;

        public static int account_menu_entry_contract_title = 2131951693;

        public static int account_menu_entry_deathRegistration_title = 2131951694;

        public static int account_menu_entry_help_title = 2131951695;

        public static int account_menu_entry_informations_informations = 2131951696;

        public static int account_menu_entry_informations_title = 2131951697;

        public static int account_menu_entry_legal_title = 2131951698;

        public static int account_menu_entry_password_informations = 2131951699;

        public static int account_menu_entry_password_title = 2131951700;

        public static int account_menu_entry_privacy_title = 2131951701;

        public static int account_menu_entry_send_document_title = 2131951702;

        public static int account_menu_entry_services_informations = 2131951703;

        public static int account_menu_entry_services_title = 2131951704;

        public static int account_menu_entry_sponsorship_informations = 2131951705;

        public static int account_menu_entry_sponsorship_informations_less = 2131951706;

        public static int account_menu_entry_sponsorship_title = 2131951707;

        public static int account_my_password_subtitle = 2131951708;

        public static int account_password = 2131951709;

        public static int account_password_newPasswordError = 2131951710;

        public static int account_password_passwordConfirmationError = 2131951711;

        public static int account_password_updated = 2131951712;

        public static int account_personnal_info = 2131951713;

        public static int account_rib_iban = 2131951714;

        public static int account_sponsorships_sublabel = 2131951715;

        public static int account_sponsorships_sublabel_empty = 2131951716;

        public static int account_title = 2131951717;

        public static int account_upload_document_subtitle = 2131951718;

        public static int add_a_filter = 2131951719;

        public static int advanced_amount = 2131951720;

        public static int alert_choice_image_album = 2131951721;

        public static int alert_choice_image_camera = 2131951722;

        public static int alert_choice_image_scan = 2131951723;

        public static int alert_password_confirmation_content = 2131951724;

        public static int alert_password_confirmation_title = 2131951725;

        public static int alert_password_content = 2131951726;

        public static int alert_password_title = 2131951727;

        public static int alert_remove_file = 2131951728;

        public static int all_is_well = 2131951729;

        public static int android_cgu_url_prod_key = 2131951731;

        public static int android_cgu_url_staging_key = 2131951732;

        public static int android_faq_url_prod_key = 2131951733;

        public static int android_faq_url_staging_key = 2131951734;

        public static int android_fingerprint_action = 2131951735;

        public static int android_fingerprint_authorize_text = 2131951736;

        public static int android_fingerprint_authorize_title = 2131951737;

        public static int android_fingerprint_connect = 2131951738;

        public static int android_fingerprint_connect_message = 2131951739;

        public static int android_fingerprint_connect_title = 2131951740;

        public static int android_fingerprint_success = 2131951741;

        public static int android_fingerprint_text = 2131951742;

        public static int android_fingerprint_title = 2131951743;

        public static int animalCard_policyNumber = 2131951745;

        public static int animalCard_terminated = 2131951746;

        public static int animalPicker_chooseAnother = 2131951747;

        public static int animal_detail_no_identification = 2131951748;

        public static int animal_details_birthdate_header = 2131951749;

        public static int animal_details_birthday = 2131951750;

        public static int animal_details_clinic_header = 2131951751;

        public static int animal_details_clinic_last_visit = 2131951752;

        public static int animal_details_identification = 2131951753;

        public static int animal_details_identification_header = 2131951754;

        public static int animal_details_no_identification = 2131951755;

        public static int animal_details_policy_header = 2131951756;

        public static int animal_details_policy_number = 2131951757;

        public static int animal_lost_step_clinic = 2131951758;

        public static int animal_lost_step_police = 2131951759;

        public static int animal_lost_step_pound = 2131951760;

        public static int animal_lost_step_shelters = 2131951761;

        public static int animal_lost_subtitle = 2131951762;

        public static int animal_promote_label_1 = 2131951763;

        public static int animal_promote_label_2 = 2131951764;

        public static int animal_promote_label_3 = 2131951765;

        public static int app_name_belgium = 2131951767;

        public static int app_name_france = 2131951768;

        public static int app_name_german = 2131951769;

        public static int app_name_italy = 2131951770;

        public static int app_name_spanish = 2131951771;

        public static int application_status_maintenance = 2131951773;

        public static int auth_user_not_found = 2131951774;

        public static int awaiting_moula = 2131951775;

        public static int bb_animal_details_birthdate_header = 2131951776;

        public static int bb_animal_details_birthday = 2131951777;

        public static int bb_card_price_sponsorship = 2131951778;

        public static int bb_claim_conclusion_finish = 2131951779;

        public static int bb_claim_conclusion_success_subtitle = 2131951780;

        public static int bb_claim_conclusion_success_title = 2131951781;

        public static int bb_claim_conclusion_success_title_cat = 2131951782;

        public static int bb_claim_conclusion_success_title_dog = 2131951783;

        public static int bb_claim_customized_treatment_form = 2131951784;

        public static int bb_claim_intro_clinic = 2131951785;

        public static int bb_claim_intro_details = 2131951786;

        public static int bb_claim_intro_documents = 2131951787;

        public static int bb_claim_intro_notice = 2131951788;

        public static int bb_claim_intro_pet_selection = 2131951789;

        public static int bb_claim_intro_title = 2131951790;

        public static int bb_claim_invoice_document = 2131951791;

        public static int bb_claim_join_documents = 2131951792;

        public static int bb_claim_step_claim_type_title = 2131951793;

        public static int bb_claim_visit_type_1 = 2131951794;

        public static int bb_claim_visit_type_2 = 2131951795;

        public static int bb_claim_visit_type_3 = 2131951796;

        public static int bb_content_legal_notice = 2131951797;

        public static int bb_contractDetails_prevention = 2131951798;

        public static int bb_cta_payvet_content = 2131951799;

        public static int bb_headband_payvet_discover = 2131951800;

        public static int bb_payvet_conclusion_slide_description = 2131951801;

        public static int bb_payvet_one_shot_dialog_discover = 2131951802;

        public static int bb_payvet_step4_label2 = 2131951803;

        public static int bb_payvet_step5_label2 = 2131951804;

        public static int bb_reimbursement_advanced_amount_garrobex = 2131951805;

        public static int bb_reimbursement_supported_by_garrobex = 2131951806;

        public static int bb_request_payvet_cancel_alert = 2131951807;

        public static int bb_sponsor_form_content_one = 2131951808;

        public static int bb_sponsorships_ob_shared_title = 2131951809;

        public static int bb_sponsorships_ob_sponsored_subtitle = 2131951810;

        public static int bb_title_customized_treatment_form = 2131951811;

        public static int button_classic_reimbursement = 2131951822;

        public static int button_complete_folder = 2131951823;

        public static int button_continue = 2131951824;

        public static int button_i_understand_everything = 2131951825;

        public static int button_manage_my_preferences = 2131951826;

        public static int button_payvet_begin = 2131951827;

        public static int button_payvet_onboarding = 2131951828;

        public static int button_see_timeline = 2131951829;

        public static int button_send_request_payvet = 2131951830;

        public static int button_settings = 2131951831;

        public static int button_sponsorship_i_sponsored = 2131951832;

        public static int camera_permission_message = 2131951840;

        public static int camera_permission_title = 2131951841;

        public static int camera_retry = 2131951842;

        public static int camera_title = 2131951843;

        public static int card_month_sponsorship = 2131951844;

        public static int card_month_sublabel_sponsorship = 2131951845;

        public static int card_price_sponsorship = 2131951846;

        public static int card_price_sublabel_sponsorship = 2131951847;

        public static int cellphone_number_bottomsheet_content = 2131951848;

        public static int cellphone_number_bottomsheet_title = 2131951849;

        public static int cellphone_signup_info = 2131951850;

        public static int cellphone_signup_placeholder = 2131951851;

        public static int cellphone_signup_title = 2131951852;

        public static int change_country_other_presence = 2131951853;

        public static int change_country_select_country = 2131951854;

        public static int change_country_title = 2131951855;

        public static int chooseAnimal_policy_number = 2131951859;

        public static int chooseAnimal_title = 2131951860;

        public static int claim_ask_document_message = 2131951861;

        public static int claim_back_button = 2131951862;

        public static int claim_conclusion_error = 2131951863;

        public static int claim_conclusion_finish = 2131951864;

        public static int claim_conclusion_sending = 2131951865;

        public static int claim_conclusion_success_subtitle = 2131951866;

        public static int claim_conclusion_success_title = 2131951867;

        public static int claim_conclusion_success_title_cat = 2131951868;

        public static int claim_conclusion_success_title_dog = 2131951869;

        public static int claim_customized_treatment_form = 2131951870;

        public static int claim_details_refund_amount_paid = 2131951871;

        public static int claim_details_refund_in_progress = 2131951872;

        public static int claim_details_refund_on = 2131951873;

        public static int claim_duplicated_message = 2131951874;

        public static int claim_finish_button = 2131951875;

        public static int claim_intro_animal = 2131951876;

        public static int claim_intro_clinic = 2131951877;

        public static int claim_intro_details = 2131951878;

        public static int claim_intro_documents = 2131951879;

        public static int claim_intro_hide = 2131951880;

        public static int claim_intro_notice = 2131951881;

        public static int claim_intro_pet_selection = 2131951882;

        public static int claim_intro_start = 2131951883;

        public static int claim_intro_title = 2131951884;

        public static int claim_invoice_document = 2131951885;

        public static int claim_join_documents = 2131951886;

        public static int claim_missing_documents_label = 2131951887;

        public static int claim_next_button = 2131951888;

        public static int claim_no_new_refund_possible = 2131951889;

        public static int claim_no_reimbursement_in_progress = 2131951890;

        public static int claim_no_reimbursement_title_cat = 2131951891;

        public static int claim_no_reimbursement_title_dog = 2131951892;

        public static int claim_not_refund_message = 2131951893;

        public static int claim_other_documents = 2131951894;

        public static int claim_pending_message = 2131951895;

        public static int claim_processing_label = 2131951896;

        public static int claim_send_claim_button = 2131951897;

        public static int claim_send_files = 2131951898;

        public static int claim_step_animal_title = 2131951899;

        public static int claim_step_claim_amount = 2131951900;

        public static int claim_step_claim_date = 2131951901;

        public static int claim_step_claim_reason = 2131951902;

        public static int claim_step_claim_reason_subhead = 2131951903;

        public static int claim_step_claim_subhead_amount = 2131951904;

        public static int claim_step_claim_type_title = 2131951905;

        public static int claim_step_clinic_title = 2131951906;

        public static int claim_step_staff_title = 2131951907;

        public static int claim_title = 2131951908;

        public static int claim_validate_documents_switch = 2131951909;

        public static int claim_validate_documents_switch_star = 2131951910;

        public static int claim_verify_request = 2131951911;

        public static int claim_visit_type_1 = 2131951912;

        public static int claim_visit_type_2 = 2131951913;

        public static int claim_visit_type_3 = 2131951914;

        public static int clinic_error_get_clinic = 2131951917;

        public static int clinic_error_get_sponsorships = 2131951918;

        public static int clinic_error_get_staff = 2131951919;

        public static int clinic_other_structure = 2131951920;

        public static int cognito_form_identical = 2131951923;

        public static int cognito_form_instruction = 2131951924;

        public static int cognito_form_pass_characters = 2131951925;

        public static int cognito_form_pass_lower = 2131951926;

        public static int cognito_form_pass_number = 2131951927;

        public static int cognito_form_pass_special = 2131951928;

        public static int cognito_form_pass_upper = 2131951929;

        public static int cognito_form_sms = 2131951930;

        public static int cognito_form_subtitle = 2131951931;

        public static int cognito_form_subtitle_confirmation = 2131951932;

        public static int cognito_form_title_confirmation = 2131951933;

        public static int cognito_signin_button = 2131951934;

        public static int cognito_signin_description = 2131951935;

        public static int cognito_signin_title = 2131951936;

        public static int cognito_signup_form_subtitle = 2131951937;

        public static int cognito_signup_form_title = 2131951938;

        public static int content_about_privacy_signup = 2131951959;

        public static int content_legal_notice = 2131951960;

        public static int contract = 2131951961;

        public static int contractDetails_active = 2131951962;

        public static int contractDetails_annualUpperLimit = 2131951963;

        public static int contractDetails_annualUpperLimitAccident = 2131951964;

        public static int contractDetails_annualUpperLimitIllness = 2131951965;

        public static int contractDetails_cancelDate = 2131951966;

        public static int contractDetails_details = 2131951967;

        public static int contractDetails_dueDate = 2131951968;

        public static int contractDetails_effectiveDate = 2131951969;

        public static int contractDetails_excess = 2131951970;

        public static int contractDetails_excessByRefund = 2131951971;

        public static int contractDetails_identification = 2131951972;

        public static int contractDetails_inactive = 2131951973;

        public static int contractDetails_inactiveSince = 2131951974;

        public static int contractDetails_medal = 2131951975;

        public static int contractDetails_options = 2131951976;

        public static int contractDetails_policyNumber = 2131951977;

        public static int contractDetails_prevention = 2131951978;

        public static int contractDetails_renewalDate = 2131951979;

        public static int contractDetails_supportRate = 2131951980;

        public static int contractDetails_title = 2131951981;

        public static int contract_choice_label = 2131951982;

        public static int contract_detail_label = 2131951983;

        public static int contract_detail_label_bb = 2131951984;

        public static int contract_pattern_info = 2131951985;

        public static int coordinate_incorrect_field_cellphone = 2131951986;

        public static int coordinate_incorrect_field_email = 2131951987;

        public static int coordinate_incorrect_field_postalcode = 2131951988;

        public static int coordinate_incorrect_field_telephone = 2131951989;

        public static int country_belgium = 2131951992;

        public static int country_config_error_message = 2131951993;

        public static int country_configuration_error_description = 2131951994;

        public static int country_configuration_error_title = 2131951995;

        public static int country_france = 2131951996;

        public static int country_germany = 2131951997;

        public static int country_italy = 2131951998;

        public static int country_spain = 2131951999;

        public static int cta_payvet_content = 2131952000;

        public static int cta_payvet_title = 2131952001;

        public static int cta_payvet_title_send_request = 2131952002;

        public static int customized_treatment_form_error_get = 2131952003;

        public static int data_error = 2131952004;

        public static int deathDecl_intro = 2131952036;

        public static int deathDecl_start = 2131952037;

        public static int death_reg_conclusion_analyse = 2131952038;

        public static int death_reg_conclusion_bold = 2131952039;

        public static int death_registration = 2131952040;

        public static int death_registration_comment = 2131952041;

        public static int death_registration_comment_placeholder = 2131952042;

        public static int death_registration_comment_title = 2131952043;

        public static int death_registration_confirmation_comment = 2131952044;

        public static int death_registration_confirmation_condolences = 2131952045;

        public static int death_registration_confirmation_title = 2131952046;

        public static int death_registration_file_title = 2131952047;

        public static int death_registration_title = 2131952048;

        public static int death_registration_validate_documents_switch = 2131952049;

        public static int death_registration_validate_switch = 2131952050;

        public static int death_step_animal_title = 2131952051;

        public static int death_tuto_action_start = 2131952052;

        public static int description_app_test = 2131952058;

        public static int dialog_end_belgique_1_bt_not_show = 2131952063;

        public static int dialog_end_belgique_1_bt_ok = 2131952064;

        public static int dialog_end_belgique_1_description_1 = 2131952065;

        public static int dialog_end_belgique_1_description_2 = 2131952066;

        public static int dialog_end_belgique_1_title_part_1 = 2131952067;

        public static int dialog_end_belgique_1_title_part_2 = 2131952068;

        public static int dialog_end_belgique_2_description_part = 2131952069;

        public static int dialog_end_belgique_2_description_part_2 = 2131952070;

        public static int dialog_end_belgique_2_download = 2131952071;

        public static int dialog_end_belgique_2_leave = 2131952072;

        public static int dialog_end_belgique_2_title_part_1 = 2131952073;

        public static int dialog_end_belgique_2_title_part_1_ios = 2131952074;

        public static int dialog_end_belgique_2_title_part_2 = 2131952075;

        public static int document_scan_format_rules = 2131952077;

        public static int document_scan_format_rules_detail = 2131952078;

        public static int dp_my_preferences = 2131952079;

        public static int emailField_signup_info = 2131952082;

        public static int email_check_password_reset_link = 2131952083;

        public static int email_not_received = 2131952084;

        public static int email_send_success = 2131952085;

        public static int emergency_animal_disease_label = 2131952086;

        public static int emergency_animal_lost_label = 2131952087;

        public static int emergency_disease_header_title = 2131952088;

        public static int emergency_disease_poison_header = 2131952089;

        public static int emergency_disease_poison_phone = 2131952090;

        public static int emergency_disease_garrobex_description = 2131952091;

        public static int emergency_disease_garrobex_header = 2131952092;

        public static int emergency_disease_garrobex_informations = 2131952093;

        public static int emergency_disease_garrobex_phone = 2131952094;

        public static int emergency_disease_toxic_header = 2131952095;

        public static int emergency_disease_toxic_phone = 2131952096;

        public static int emergency_header_description = 2131952097;

        public static int emergency_header_title = 2131952098;

        public static int emergency_lost_clinic_header = 2131952099;

        public static int emergency_lost_header = 2131952100;

        public static int emergency_lost_header_description = 2131952101;

        public static int emergency_lost_police_header = 2131952102;

        public static int emergency_lost_pound_label = 2131952103;

        public static int emergency_lost_refuge_label = 2131952104;

        public static int emergency_main_subtitle = 2131952105;

        public static int emergency_main_title = 2131952106;

        public static int emergency_mp_poison_phone = 2131952107;

        public static int emergency_mp_poison_title = 2131952108;

        public static int emergency_mp_garrobex_emergency = 2131952109;

        public static int emergency_mp_garrobex_emergency_details = 2131952110;

        public static int emergency_mp_garrobex_emergency_phone = 2131952111;

        public static int emergency_mp_garrobex_emergency_subnote = 2131952112;

        public static int emergency_mp_toxicological_phone = 2131952113;

        public static int emergency_mp_toxicological_title = 2131952114;

        public static int ending_request_refund = 2131952116;

        public static int error_401 = 2131952125;

        public static int error_404_message = 2131952126;

        public static int error_email_duplicate = 2131952128;

        public static int error_label_eligibility_screen = 2131952130;

        public static int error_navigation = 2131952131;

        public static int error_parsing_data = 2131952132;

        public static int error_problem_download_file = 2131952133;

        public static int error_server = 2131952134;

        public static int error_signin_label = 2131952135;

        public static int error_signup_no_active_contracts = 2131952136;

        public static int firstLogin_changePassword_intro = 2131952152;

        public static int for_label = 2131952153;

        public static int force_update_download_action = 2131952154;

        public static int force_update_title = 2131952155;

        public static int gen_cancel = 2131952157;

        public static int general_resigned = 2131952158;

        public static int generic_XPerLoss = 2131952159;

        public static int generic_XPerMonth = 2131952160;

        public static int generic_XPerYear = 2131952161;

        public static int generic_actions = 2131952162;

        public static int generic_back_label = 2131952163;

        public static int generic_camera = 2131952164;

        public static int generic_cancel = 2131952165;

        public static int generic_changes_saved = 2131952166;

        public static int generic_close = 2131952167;

        public static int generic_confirm = 2131952168;

        public static int generic_default_notification_channel = 2131952169;

        public static int generic_delete = 2131952170;

        public static int generic_disconnect = 2131952171;

        public static int generic_done = 2131952172;

        public static int generic_download = 2131952173;

        public static int generic_edit = 2131952174;

        public static int generic_emptyField = 2131952175;

        public static int generic_empty_message = 2131952176;

        public static int generic_error = 2131952177;

        public static int generic_error_cellphone = 2131952178;

        public static int generic_error_code = 2131952179;

        public static int generic_error_email_format = 2131952180;

        public static int generic_error_empty_city = 2131952181;

        public static int generic_error_empty_postal_code = 2131952182;

        public static int generic_error_noInternet = 2131952183;

        public static int generic_error_postal_code_format = 2131952184;

        public static int generic_error_server = 2131952185;

        public static int generic_error_telephone = 2131952186;

        public static int generic_error_telephone_or_cellphone = 2131952187;

        public static int generic_error_unhandled = 2131952188;

        public static int generic_exit_description = 2131952189;

        public static int generic_exit_title = 2131952190;

        public static int generic_field_mandatory = 2131952191;

        public static int generic_field_optional = 2131952192;

        public static int generic_formUnsavedChanges_continueEditing = 2131952193;

        public static int generic_formUnsavedChanges_discardAndClose = 2131952194;

        public static int generic_formUnsavedChanges_title = 2131952195;

        public static int generic_free = 2131952196;

        public static int generic_good_photo_hint = 2131952197;

        public static int generic_incorrect = 2131952198;

        public static int generic_install_pdf_application = 2131952199;

        public static int generic_join_document = 2131952200;

        public static int generic_loading_label = 2131952201;

        public static int generic_mandatory = 2131952202;

        public static int generic_month = 2131952203;

        public static int generic_next = 2131952204;

        public static int generic_no = 2131952205;

        public static int generic_noThanks = 2131952206;

        public static int generic_no_thanks = 2131952207;

        public static int generic_ok = 2131952208;

        public static int generic_open_file = 2131952209;

        public static int generic_please_try_again = 2131952210;

        public static int generic_resend = 2131952211;

        public static int generic_save = 2131952212;

        public static int generic_saving = 2131952213;

        public static int generic_select_picture = 2131952214;

        public static int generic_start = 2131952215;

        public static int generic_string_less_than = 2131952216;

        public static int generic_string_more_than = 2131952217;

        public static int generic_switch_animal = 2131952218;

        public static int generic_this_is = 2131952219;

        public static int generic_transmission_request = 2131952220;

        public static int generic_upload = 2131952221;

        public static int generic_validate = 2131952222;

        public static int generic_version = 2131952223;

        public static int generic_view_all = 2131952224;

        public static int generic_voucher = 2131952225;

        public static int generic_welcome = 2131952226;

        public static int generic_year = 2131952227;

        public static int generic_years = 2131952228;

        public static int generic_yes = 2131952229;

        public static int generic_yesPlease = 2131952230;

        public static int generic_your_animal = 2131952231;

        public static int headband_payvet_button = 2131952237;

        public static int headband_payvet_discover = 2131952238;

        public static int headband_payvet_text_payvet = 2131952239;

        public static int headband_payvet_text_payvet_description = 2131952240;

        public static int headband_sponsorship_discover = 2131952241;

        public static int hint_date_generic = 2131952243;

        public static int home_button_use_payvet = 2131952244;

        public static int iban_incorrect_format = 2131952245;

        public static int image_picker_remove_file_abort = 2131952247;

        public static int image_picker_remove_file_subtitle = 2131952248;

        public static int image_picker_remove_file_title = 2131952249;

        public static int image_picker_remove_file_valid = 2131952250;

        public static int ios_biometrics_always = 2131952254;

        public static int ios_biometrics_faceID_question = 2131952255;

        public static int ios_biometrics_faceID_title = 2131952256;

        public static int ios_biometrics_never = 2131952257;

        public static int ios_biometrics_notThisTime = 2131952258;

        public static int ios_biometrics_reason = 2131952259;

        public static int ios_biometrics_touchID_question = 2131952260;

        public static int ios_biometrics_touchID_title = 2131952261;

        public static int ios_infoplist_NSCameraUsageDescription = 2131952262;

        public static int ios_infoplist_NSFaceIDUsageDescription = 2131952263;

        public static int ios_infoplist_NSLocationAlwaysUsageDescription = 2131952264;

        public static int ios_infoplist_NSLocationWhenInUseUsageDescription = 2131952265;

        public static int ios_infoplist_NSPhotoLibraryUsageDescription = 2131952266;

        public static int ios_infoplist_NSUserTrackingUsageDescription = 2131952267;

        public static int jj_claim_conclusion_success_subtitle = 2131952269;

        public static int jj_claim_conclusion_success_title = 2131952270;

        public static int jj_claim_conclusion_success_title_cat = 2131952271;

        public static int jj_claim_conclusion_success_title_dog = 2131952272;

        public static int jj_claim_intro_clinic = 2131952273;

        public static int jj_claim_intro_details = 2131952274;

        public static int jj_claim_intro_documents = 2131952275;

        public static int jj_claim_intro_notice = 2131952276;

        public static int jj_claim_intro_pet_selection = 2131952277;

        public static int jj_claim_intro_title = 2131952278;

        public static int jj_claim_visit_type_1 = 2131952279;

        public static int jj_claim_visit_type_2 = 2131952280;

        public static int jj_claim_visit_type_3 = 2131952281;

        public static int jj_content_legal_notice = 2131952282;

        public static int jj_refund_confirmation_thanks_cat = 2131952283;

        public static int jj_refund_confirmation_thanks_dog = 2131952284;

        public static int label_address_payvet = 2131952285;

        public static int label_advice_photo = 2131952286;

        public static int label_all = 2131952287;

        public static int label_clinic_code_payvet = 2131952288;

        public static int label_comment = 2131952289;

        public static int label_general_change = 2131952290;

        public static int label_iban = 2131952291;

        public static int label_iban_change_warning = 2131952292;

        public static int label_iban_changed = 2131952293;

        public static int label_iban_help = 2131952294;

        public static int label_loading_navigation = 2131952295;

        public static int label_loading_refunds = 2131952296;

        public static int label_name_payvet = 2131952297;

        public static int label_no_referrals = 2131952298;

        public static int label_refund = 2131952299;

        public static int label_reset = 2131952300;

        public static int label_return_payvet_folder = 2131952301;

        public static int label_send = 2131952302;

        public static int label_status_details_pending_reimbursed = 2131952303;

        public static int label_status_details_reimbursed = 2131952304;

        public static int label_success_change_iban = 2131952305;

        public static int loginForm_action_lostPassword_title = 2131952319;

        public static int loginForm_action_lostUsername_title = 2131952320;

        public static int loginForm_action_submit_title = 2131952321;

        public static int loginForm_action_submit_title_loading = 2131952322;

        public static int loginForm_dialog_code_prop_message = 2131952323;

        public static int loginForm_dialog_code_prop_title = 2131952324;

        public static int loginForm_dialog_password_message = 2131952325;

        public static int loginForm_dialog_password_title = 2131952326;

        public static int loginForm_dialog_police_number_message = 2131952327;

        public static int loginForm_dialog_police_number_tel = 2131952328;

        public static int loginForm_dialog_police_number_title = 2131952329;

        public static int loginForm_email_code = 2131952330;

        public static int loginForm_error_appNeedsUpdate_action = 2131952331;

        public static int loginForm_error_appNeedsUpdate_message = 2131952332;

        public static int loginForm_error_invalidLoginOrPassword = 2131952333;

        public static int loginForm_error_noToken_action = 2131952334;

        public static int loginForm_error_noToken_message = 2131952335;

        public static int loginForm_field_password_error_empty = 2131952336;

        public static int loginForm_field_password_placeholder = 2131952337;

        public static int loginForm_field_password_title = 2131952338;

        public static int loginForm_field_rememberMe_title = 2131952339;

        public static int loginForm_field_username_error_empty = 2131952340;

        public static int loginForm_field_username_error_format = 2131952341;

        public static int loginForm_field_username_info = 2131952342;

        public static int loginForm_field_username_placeholder = 2131952343;

        public static int loginForm_field_username_title = 2131952344;

        public static int loginForm_placeholder = 2131952345;

        public static int loginForm_signup_placeholder = 2131952346;

        public static int loginForm_signup_title = 2131952347;

        public static int loginForm_subtitle = 2131952348;

        public static int logout_alert_button_logout = 2131952349;

        public static int logout_alert_button_stay = 2131952350;

        public static int logout_alert_text = 2131952351;

        public static int lostLoginForm_contact = 2131952354;

        public static int lostLoginForm_description = 2131952355;

        public static int lostLoginForm_title = 2131952356;

        public static int lostPasswordForm_action_back_title = 2131952357;

        public static int lostPasswordForm_action_submit_title = 2131952358;

        public static int lostPasswordForm_action_submit_title_loading = 2131952359;

        public static int lostPasswordForm_description = 2131952360;

        public static int lostPasswordForm_field_username_error_empty = 2131952361;

        public static int lostPasswordForm_field_username_error_format = 2131952362;

        public static int lostPasswordForm_field_username_placeholder = 2131952363;

        public static int lostPasswordForm_field_username_title = 2131952364;

        public static int lostPasswordForm_status_done_button = 2131952365;

        public static int lostPasswordForm_status_done_label = 2131952366;

        public static int lostPasswordForm_title = 2131952367;

        public static int lostUsernameForm_action_back_title = 2131952368;

        public static int lostUsernameForm_action_submit_title = 2131952369;

        public static int lostUsernameForm_action_submit_title_loading = 2131952370;

        public static int lostUsernameForm_field_username_error_empty = 2131952371;

        public static int lostUsernameForm_field_username_error_format = 2131952372;

        public static int lostUsernameForm_field_username_placeholder = 2131952373;

        public static int lostUsernameForm_field_username_title = 2131952374;

        public static int lostUsernameForm_status_done_button = 2131952375;

        public static int lostUsernameForm_status_done_label = 2131952376;

        public static int lostUsernameForm_title = 2131952377;

        public static int maintenance_state_access_client = 2131952394;

        public static int maintenance_state_bb = 2131952395;

        public static int maintenance_state_jj = 2131952396;

        public static int maintenance_state_sv = 2131952397;

        public static int maintenance_state_title = 2131952398;

        public static int medical_problem_subtitle = 2131952428;

        public static int message_error_get_schedule = 2131952430;

        public static int message_warning_covid_19 = 2131952431;

        public static int myAnimals_title = 2131952494;

        public static int my_sponsorships_title = 2131952495;

        public static int no_cellphone_button_title = 2131952499;

        public static int no_security_token_error = 2131952502;

        public static int number_contracts = 2131952504;

        public static int on_date_generic = 2131952507;

        public static int open_chat = 2131952508;

        public static int open_chat_description = 2131952509;

        public static int other_vet = 2131952543;

        public static int outstanding_amount_label = 2131952552;

        public static int ownerCode_signup_info = 2131952553;

        public static int ownerCode_signup_placeholder = 2131952554;

        public static int ownerCode_signup_title = 2131952555;

        public static int password1_signup_title = 2131952557;

        public static int password2_signup_title = 2131952558;

        public static int password_confirmation_field_title = 2131952559;

        public static int password_confirmation_resend_code = 2131952560;

        public static int password_confirmation_subtitle = 2131952561;

        public static int password_confirmation_title = 2131952562;

        public static int pavet_request_sent = 2131952568;

        public static int payvet_account_on_boarding_button_confidential = 2131952569;

        public static int payvet_account_on_boarding_subtitle_1 = 2131952570;

        public static int payvet_account_on_boarding_subtitle_2 = 2131952571;

        public static int payvet_account_on_boarding_subtitle_3 = 2131952572;

        public static int payvet_account_on_boarding_title_1 = 2131952573;

        public static int payvet_account_on_boarding_title_2 = 2131952574;

        public static int payvet_account_on_boarding_title_3 = 2131952575;

        public static int payvet_alert_error_caption = 2131952576;

        public static int payvet_alert_error_content = 2131952577;

        public static int payvet_alert_error_subtitle = 2131952578;

        public static int payvet_alert_error_title = 2131952579;

        public static int payvet_alert_loading_clinic = 2131952580;

        public static int payvet_alert_loading_subtitle = 2131952581;

        public static int payvet_alert_loading_title = 2131952582;

        public static int payvet_alert_success_cgv = 2131952583;

        public static int payvet_alert_success_clinic = 2131952584;

        public static int payvet_amount_error = 2131952585;

        public static int payvet_animal_choice_button = 2131952586;

        public static int payvet_animal_list_eligible_title = 2131952587;

        public static int payvet_animal_list_ineligible_title = 2131952588;

        public static int payvet_button_help_request = 2131952589;

        public static int payvet_button_join_document = 2131952590;

        public static int payvet_caption_invoice = 2131952591;

        public static int payvet_carousel_pass_step = 2131952592;

        public static int payvet_cgu_link = 2131952593;

        public static int payvet_cgu_url = 2131952594;

        public static int payvet_cgv_button_text = 2131952595;

        public static int payvet_cgv_checkbox = 2131952596;

        public static int payvet_cgv_description = 2131952597;

        public static int payvet_cgv_label = 2131952598;

        public static int payvet_cgv_link = 2131952599;

        public static int payvet_clinic_code_error = 2131952600;

        public static int payvet_clinic_code_error_length = 2131952601;

        public static int payvet_clinic_code_generic_error = 2131952602;

        public static int payvet_clinic_error = 2131952603;

        public static int payvet_clinic_error_eligible = 2131952604;

        public static int payvet_clinic_visit_date = 2131952605;

        public static int payvet_clinic_visit_name = 2131952606;

        public static int payvet_conclusion_slide_description = 2131952607;

        public static int payvet_conclusion_slide_information = 2131952608;

        public static int payvet_conclusion_slide_title = 2131952609;

        public static int payvet_confidentiality_link = 2131952610;

        public static int payvet_confirmation_band = 2131952611;

        public static int payvet_confirmation_follow = 2131952612;

        public static int payvet_confirmation_title = 2131952613;

        public static int payvet_contact_title = 2131952614;

        public static int payvet_contact_verification_code_received = 2131952615;

        public static int payvet_contact_verification_contact = 2131952616;

        public static int payvet_contact_verification_success = 2131952617;

        public static int payvet_debit_date_planned = 2131952618;

        public static int payvet_dialog_refusal_message = 2131952619;

        public static int payvet_dialog_refusal_subtitle = 2131952620;

        public static int payvet_error_band = 2131952621;

        public static int payvet_error_part_1 = 2131952622;

        public static int payvet_error_part_2 = 2131952623;

        public static int payvet_error_part_3 = 2131952624;

        public static int payvet_error_title_label = 2131952625;

        public static int payvet_errot_not_eligible = 2131952626;

        public static int payvet_file_label = 2131952627;

        public static int payvet_files_size_label = 2131952628;

        public static int payvet_first_slide_description = 2131952629;

        public static int payvet_form_amount_label = 2131952630;

        public static int payvet_form_amount_placeholder = 2131952631;

        public static int payvet_form_amount_title = 2131952632;

        public static int payvet_form_code_clinic_label = 2131952633;

        public static int payvet_form_code_clinic_label_without_ast = 2131952634;

        public static int payvet_form_code_clinic_placeholder = 2131952635;

        public static int payvet_form_intro_hide = 2131952636;

        public static int payvet_form_invoice_label = 2131952637;

        public static int payvet_form_label_cgv = 2131952638;

        public static int payvet_form_label_mandatory_field = 2131952639;

        public static int payvet_form_other_files_label = 2131952640;

        public static int payvet_form_send_request = 2131952641;

        public static int payvet_fourth_slide_description = 2131952642;

        public static int payvet_fourth_slide_title = 2131952643;

        public static int payvet_guide_tabLayout_text = 2131952644;

        public static int payvet_label_how_it_works = 2131952645;

        public static int payvet_label_invoice = 2131952646;

        public static int payvet_label_switch_invoice = 2131952647;

        public static int payvet_new_cgu_description = 2131952648;

        public static int payvet_new_cgu_title = 2131952649;

        public static int payvet_onboarding_intro_first_slide = 2131952650;

        public static int payvet_one_shot_dialog_contact_us = 2131952651;

        public static int payvet_one_shot_dialog_deploying = 2131952652;

        public static int payvet_one_shot_dialog_discover = 2131952653;

        public static int payvet_one_shot_dialog_free = 2131952654;

        public static int payvet_one_shot_dialog_important = 2131952655;

        public static int payvet_one_shot_dialog_title = 2131952656;

        public static int payvet_one_shot_dialog_veterinary = 2131952657;

        public static int payvet_request_error_subtitle = 2131952658;

        public static int payvet_request_intro_label = 2131952659;

        public static int payvet_request_sub_title_form = 2131952660;

        public static int payvet_request_success_subtitle = 2131952661;

        public static int payvet_request_success_subtitle_doubt = 2131952662;

        public static int payvet_request_success_subtitle_evolution = 2131952663;

        public static int payvet_request_success_title = 2131952664;

        public static int payvet_request_success_title_request_send = 2131952665;

        public static int payvet_request_title_form = 2131952666;

        public static int payvet_request_title_form_android = 2131952667;

        public static int payvet_second_slide_description = 2131952668;

        public static int payvet_second_slide_title = 2131952669;

        public static int payvet_slide_info = 2131952670;

        public static int payvet_step2_label1 = 2131952671;

        public static int payvet_step2_label2 = 2131952672;

        public static int payvet_step3_label2 = 2131952673;

        public static int payvet_step4_label1 = 2131952674;

        public static int payvet_step4_label2 = 2131952675;

        public static int payvet_step5_label1 = 2131952676;

        public static int payvet_step5_label2 = 2131952677;

        public static int payvet_step6_label1 = 2131952678;

        public static int payvet_step6_label2 = 2131952679;

        public static int payvet_steps_bill_photo = 2131952680;

        public static int payvet_steps_clinic_code = 2131952681;

        public static int payvet_steps_use_payvet = 2131952682;

        public static int payvet_steps_validate = 2131952683;

        public static int payvet_subtitle_account = 2131952684;

        public static int payvet_subtitle_popup_clinic = 2131952685;

        public static int payvet_third_slide_description = 2131952686;

        public static int payvet_third_slide_title = 2131952687;

        public static int payvet_title_clinic = 2131952688;

        public static int payvet_title_payment_3x = 2131952689;

        public static int payvet_title_popup_clinic = 2131952690;

        public static int payvet_validate_cgv = 2131952691;

        public static int payvet_validate_confidentiality = 2131952692;

        public static int pdf_file = 2131952693;

        public static int pdf_file_choose_title = 2131952694;

        public static int pending_payvet = 2131952695;

        public static int photo_hint_guide = 2131952696;

        public static int popup_refund_delay_be = 2131952700;

        public static int popup_refund_delay_fr = 2131952701;

        public static int preference_showInactiveContracts = 2131952702;

        public static int privacy_policy = 2131952704;

        public static int privacy_policy_label = 2131952705;

        public static int refund_ask_refunds = 2131952709;

        public static int refund_clinic_default = 2131952710;

        public static int refund_confirmation_comment = 2131952711;

        public static int refund_confirmation_thanks = 2131952712;

        public static int refund_confirmation_title = 2131952713;

        public static int refund_detail_amount = 2131952714;

        public static int refund_detail_amount_given_label = 2131952715;

        public static int refund_detail_amount_refunded_label = 2131952716;

        public static int refund_detail_cancel_dates = 2131952717;

        public static int refund_detail_clinic_visit = 2131952718;

        public static int refund_detail_consult = 2131952719;

        public static int refund_detail_contract_details = 2131952720;

        public static int refund_detail_contract_plan = 2131952721;

        public static int refund_detail_due = 2131952722;

        public static int refund_detail_insured_animal = 2131952723;

        public static int refund_detail_pending_alert = 2131952724;

        public static int refund_detail_planned_transfer = 2131952725;

        public static int refund_detail_receipt_date = 2131952726;

        public static int refund_detail_receipt_date_label = 2131952727;

        public static int refund_detail_recept_date = 2131952728;

        public static int refund_detail_refused_info = 2131952729;

        public static int refund_detail_request_not_be_considered = 2131952730;

        public static int refund_detail_see_detail = 2131952731;

        public static int refund_detail_spent = 2131952732;

        public static int refund_detail_status_closed = 2131952733;

        public static int refund_detail_status_in_progress = 2131952734;

        public static int refund_detail_transfer_date = 2131952735;

        public static int refund_detail_transfer_date_label = 2131952736;

        public static int refund_detail_treatment_date = 2131952737;

        public static int refund_detail_treatment_date_label = 2131952738;

        public static int refund_detail_treatment_status = 2131952739;

        public static int refund_detail_visit_date = 2131952740;

        public static int refund_detail_visit_date_label = 2131952741;

        public static int refund_empty_animal_refund = 2131952742;

        public static int refund_error_get_refund = 2131952743;

        public static int refund_folder_to_complete = 2131952744;

        public static int refund_guide_ask_refund_button = 2131952745;

        public static int refund_guide_header_1 = 2131952746;

        public static int refund_guide_header_2 = 2131952747;

        public static int refund_guide_step_1 = 2131952748;

        public static int refund_guide_step_1_button = 2131952749;

        public static int refund_guide_step_2 = 2131952750;

        public static int refund_header_date_asked = 2131952751;

        public static int refund_header_date_default = 2131952752;

        public static int refund_header_date_payment = 2131952753;

        public static int refund_header_date_treatment = 2131952754;

        public static int refund_header_given_amount = 2131952755;

        public static int refund_header_refunded_amount = 2131952756;

        public static int refund_header_status = 2131952757;

        public static int refund_header_year_default = 2131952758;

        public static int refund_history = 2131952759;

        public static int refund_home_empty_state = 2131952760;

        public static int refund_home_empty_state_animal_is_well = 2131952761;

        public static int refund_home_empty_state_species = 2131952762;

        public static int refund_incorrect_amount = 2131952763;

        public static int refund_label_refunded = 2131952764;

        public static int refund_last_step_other_documents = 2131952765;

        public static int refund_laststep_care_sheet = 2131952766;

        public static int refund_laststep_care_sheet_bb = 2131952767;

        public static int refund_laststep_checkbox = 2131952768;

        public static int refund_laststep_header = 2131952769;

        public static int refund_laststep_header_bb = 2131952770;

        public static int refund_laststep_veto_invoice = 2131952771;

        public static int refund_laststep_veto_invoice_bb = 2131952772;

        public static int refund_list_label_refunded = 2131952773;

        public static int refund_list_label_spent = 2131952774;

        public static int refund_list_label_status = 2131952775;

        public static int refund_list_label_transfer = 2131952776;

        public static int refund_list_my_refunds = 2131952777;

        public static int refund_my_refunds = 2131952778;

        public static int refund_no_refunds = 2131952779;

        public static int refund_not_refunded = 2131952780;

        public static int refund_ongoing = 2131952781;

        public static int refund_pending = 2131952782;

        public static int refund_request_visit_date_error = 2131952783;

        public static int refund_status_closed = 2131952784;

        public static int refund_status_error = 2131952785;

        public static int refund_status_finished = 2131952786;

        public static int refund_status_processing = 2131952787;

        public static int refund_status_refundable = 2131952788;

        public static int refund_step1_visit_label = 2131952789;

        public static int refund_step2_accident_title = 2131952790;

        public static int refund_step2_description_1 = 2131952791;

        public static int refund_step2_description_2 = 2131952792;

        public static int refund_step2_description_3 = 2131952793;

        public static int refund_step2_disease_title = 2131952794;

        public static int refund_step2_invoice_amount_currency = 2131952795;

        public static int refund_step2_invoice_amount_description = 2131952796;

        public static int refund_step2_prevention_title = 2131952797;

        public static int refund_step2_reason_label = 2131952798;

        public static int refund_step3_commentary = 2131952799;

        public static int refund_step3_invoice_amount_label = 2131952800;

        public static int refund_step3_reason_label = 2131952801;

        public static int refund_step3_totalAmountHint = 2131952802;

        public static int refund_step3_visit_date_label = 2131952803;

        public static int refund_step_ask_refund = 2131952804;

        public static int refund_step_download_treatment_form = 2131952805;

        public static int refund_step_meet_veterinary = 2131952806;

        public static int refund_step_no_fds = 2131952807;

        public static int refund_step_garrobex_request = 2131952808;

        public static int refund_title = 2131952809;

        public static int refund_title_follow_guide = 2131952810;

        public static int refund_to_be_completed = 2131952811;

        public static int refund_tuto_action_start = 2131952812;

        public static int refund_tuto_checkbox = 2131952813;

        public static int refund_tuto_header_1 = 2131952814;

        public static int refund_tuto_information = 2131952815;

        public static int refund_tuto_title = 2131952816;

        public static int refund_type_accident = 2131952817;

        public static int refund_type_cost_for = 2131952818;

        public static int refund_type_disease = 2131952819;

        public static int refund_type_prevention = 2131952820;

        public static int refund_view_all_refunds = 2131952821;

        public static int refund_visit_date_invalid = 2131952822;

        public static int refund_wizard_title = 2131952823;

        public static int refunds_see_all = 2131952824;

        public static int refunds_step1_clinic_title = 2131952825;

        public static int refunds_step1_vet_title = 2131952826;

        public static int reimbursement_advanced_amount_garrobex = 2131952827;

        public static int reimbursement_already_received = 2131952828;

        public static int reimbursement_already_received_information = 2131952829;

        public static int reimbursement_already_received_information_payvet = 2131952830;

        public static int reimbursement_awaiting_analysis = 2131952831;

        public static int reimbursement_awaiting_paiement = 2131952832;

        public static int reimbursement_canceled = 2131952833;

        public static int reimbursement_debit_date = 2131952834;

        public static int reimbursement_debit_processing = 2131952835;

        public static int reimbursement_debited = 2131952836;

        public static int reimbursement_debited_v2 = 2131952837;

        public static int reimbursement_detail_care_cost = 2131952838;

        public static int reimbursement_detail_clinic_name = 2131952839;

        public static int reimbursement_detail_clinic_name_android = 2131952840;

        public static int reimbursement_detail_part_clinic = 2131952841;

        public static int reimbursement_detail_sinister_date = 2131952842;

        public static int reimbursement_detail_transfer_pre = 2131952843;

        public static int reimbursement_download_file_return = 2131952844;

        public static int reimbursement_download_notification = 2131952845;

        public static int reimbursement_error = 2131952846;

        public static int reimbursement_header_amount_advanced = 2131952847;

        public static int reimbursement_header_amount_declared = 2131952848;

        public static int reimbursement_header_amount_declared_light = 2131952849;

        public static int reimbursement_label_cancel_payvet = 2131952850;

        public static int reimbursement_next_debit_day = 2131952851;

        public static int reimbursement_not_supported = 2131952852;

        public static int reimbursement_notification_support = 2131952853;

        public static int reimbursement_refused_payment = 2131952854;

        public static int reimbursement_remaining_expenses = 2131952855;

        public static int reimbursement_remaining_upperlimit = 2131952856;

        public static int reimbursement_return_folder_expired = 2131952857;

        public static int reimbursement_supported = 2131952858;

        public static int reimbursement_supported_by_garrobex = 2131952859;

        public static int reimbursement_to_complete_information = 2131952860;

        public static int reimbursement_to_complete_information_bold = 2131952861;

        public static int reimbursement_visite_android = 2131952862;

        public static int reimbursement_waiting_validation = 2131952863;

        public static int reimbursment_detail_my_payvet_request = 2131952864;

        public static int remaining_amount_label = 2131952865;

        public static int request_payvet_accepted_alert = 2131952866;

        public static int request_payvet_analysis_alert = 2131952867;

        public static int request_payvet_cancel_alert = 2131952868;

        public static int request_payvet_expired_alert = 2131952869;

        public static int request_payvet_incomplete_alert = 2131952870;

        public static int request_payvet_waiting_validation_alert = 2131952871;

        public static int retry_action = 2131952872;

        public static int garrobex_logo_title = 2131952873;

        public static int scanning_error_message = 2131952874;

        public static int scanning_error_title = 2131952875;

        public static int section_country_picker_title = 2131952884;

        public static int segmented_refund_in_progress = 2131952885;

        public static int send_code_button = 2131952888;

        public static int send_declaration = 2131952889;

        public static int send_document_chose_file = 2131952890;

        public static int send_document_conclusion_analisys = 2131952891;

        public static int send_document_data_treatment = 2131952892;

        public static int send_document_explanation = 2131952893;

        public static int send_document_max_size = 2131952894;

        public static int send_document_section_document = 2131952895;

        public static int send_document_success = 2131952896;

        public static int send_document_too_large_file = 2131952897;

        public static int send_document_validate_switch = 2131952898;

        public static int send_new_email_resent_password = 2131952899;

        public static int send_new_request = 2131952900;

        public static int species_cat = 2131952905;

        public static int species_default = 2131952906;

        public static int species_dog = 2131952907;

        public static int sponsor_form_content_four = 2131952908;

        public static int sponsor_form_content_one = 2131952909;

        public static int sponsor_form_content_one_bb = 2131952910;

        public static int sponsor_form_content_three = 2131952911;

        public static int sponsor_form_content_two = 2131952912;

        public static int sponsor_segmented = 2131952913;

        public static int sponsor_sub_content_four = 2131952914;

        public static int sponsors_segmented = 2131952915;

        public static int sponsorship_alert_loading_title = 2131952916;

        public static int sponsorship_email_label = 2131952917;

        public static int sponsorship_email_label_example = 2131952918;

        public static int sponsorship_error_email = 2131952919;

        public static int sponsorship_error_post = 2131952920;

        public static int sponsorship_firstname_hint = 2131952921;

        public static int sponsorship_firstname_label = 2131952922;

        public static int sponsorship_i_sponsor_button = 2131952923;

        public static int sponsorship_item_how_it_work = 2131952924;

        public static int sponsorship_item_list_invite = 2131952925;

        public static int sponsorship_name_hint = 2131952926;

        public static int sponsorship_name_label = 2131952927;

        public static int sponsorship_send_request_button = 2131952928;

        public static int sponsorship_status_invitation_pending = 2131952929;

        public static int sponsorship_status_invitation_prospect = 2131952930;

        public static int sponsorship_status_invitation_received = 2131952931;

        public static int sponsorship_status_invited = 2131952932;

        public static int sponsorship_status_prospect = 2131952933;

        public static int sponsorship_status_subscribed = 2131952934;

        public static int sponsorship_status_validated = 2131952935;

        public static int sponsorship_success_subtitle = 2131952936;

        public static int sponsorship_success_title = 2131952937;

        public static int sponsorships_ob_offer_subtitle = 2131952938;

        public static int sponsorships_ob_offer_title = 2131952939;

        public static int sponsorships_ob_shared_subtitle = 2131952940;

        public static int sponsorships_ob_shared_title = 2131952941;

        public static int sponsorships_ob_shared_title_bb = 2131952942;

        public static int sponsorships_ob_sponsored_subtitle = 2131952943;

        public static int sponsorships_ob_sponsored_subtitle_bb = 2131952944;

        public static int sponsorships_ob_sponsored_title = 2131952945;

        public static int status_schedule_unpaid = 2131952947;

        public static int subtitle_debit_dates = 2131952967;

        public static int subtitle_new_login = 2131952968;

        public static int subtitle_payvet_conclusion_onboarding = 2131952969;

        public static int subtitle_reset_password = 2131952970;

        public static int subtitle_reset_password_confirmation = 2131952971;

        public static int summary_amount_label = 2131952973;

        public static int tab_account = 2131952976;

        public static int tab_animal = 2131952977;

        public static int tab_animals = 2131952978;

        public static int tab_emergency = 2131952979;

        public static int tab_refunds = 2131952980;

        public static int tab_sponsporship_invite = 2131952981;

        public static int tab_vets = 2131952982;

        public static int taken_amount_label = 2131952983;

        public static int title_about_privacy_signup = 2131952997;

        public static int title_animal_lost = 2131952998;

        public static int title_app_test = 2131952999;

        public static int title_change_iban = 2131953000;

        public static int title_customized_treatment_form = 2131953001;

        public static int title_discover_payvet = 2131953002;

        public static int title_error_eligibility_payvet = 2131953003;

        public static int title_legal_notice = 2131953004;

        public static int title_manage_preferences = 2131953005;

        public static int title_medical_problem = 2131953006;

        public static int title_my_files = 2131953007;

        public static int title_my_referrals = 2131953008;

        public static int title_my_schedule = 2131953009;

        public static int title_new_login = 2131953010;

        public static int title_notification = 2131953011;

        public static int title_notification_refund = 2131953012;

        public static int title_payment_3x = 2131953013;

        public static int title_refunds_details = 2131953014;

        public static int title_refunds_history = 2131953015;

        public static int title_reset_password = 2131953016;

        public static int title_sponsor_form = 2131953017;

        public static int title_sponsorships = 2131953018;

        public static int title_sponsorships_my_guests = 2131953019;

        public static int title_sponsorships_my_referrals = 2131953020;

        public static int title_use_payvet = 2131953021;

        public static int total_amount_remaining = 2131953024;

        public static int update_title = 2131953033;

        public static int upload_document_privacy_policy_text = 2131953034;

        public static int upload_in_progress = 2131953035;

        public static int url_faq = 2131953036;

        public static int view_error_retry_action = 2131953038;

        public static int wizard_action_next = 2131953042;

        public static int wizard_action_previous = 2131953043;

        public static int wizard_action_send = 2131953044;

        public static int wizard_unsavedAlert_abort = 2131953045;

        public static int wizard_unsavedAlert_stay = 2131953046;

        public static int wizard_unsavedAlert_subtitle = 2131953047;

        public static int wizard_unsavedAlert_title = 2131953048;

        public static int your_country = 2131953049;
    }
}
