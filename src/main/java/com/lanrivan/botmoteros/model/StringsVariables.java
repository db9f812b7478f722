/*
 * Collects string keys as public static final constants, each holding a value identical to its own
 * identifier, grouped loosely by prefix such as login_, register_, orders_, availability_,
 * schedule_, signature_ and error_. No method is defined; code that refers to a key through its
 * constant gets a compile-time error on a misspelled name, where a misspelled literal would only
 * fail to match. Because the values are compile-time constants, Java inlines them into the classes
 * that use them, so changing a value means recompiling those classes as well.
 */
package com.lanrivan.botmoteros.model;

public class StringsVariables {

    /**
     * Each value must stay exactly equal to its key text, case included; since name and value are
     * the same, a search for either finds every use.
     */
    public static final String register_alert_ok = "register_alert_ok";
    public static final String login_alert_button_ok = "login_alert_button_ok";
    public static final String orders_view_button_accept = "orders_view_button_accept";
    public static final String login_view_label_welcome = "login_view_label_welcome";
    /**
     * The error title, message, button and specific conditions (incorrect login, no network, no
     * network with cache, bad schedule data, unauthorized user) are separate constants, so a new
     * error condition needs a constant of its own.
     */
    public static final String error_title = "error_title";
    public static final String error_message = "error_message";
    public static final String error_accept = "error_accept";
    public static final String error_attention = "error_attention";
    public static final String error_login_incorrect_data = "error_login_incorrect_data";
    public static final String error_network_not_available = "error_network_not_available";
    /**
     * One menu constant per entry: orders, history, schedule and exit.
     */
    public static final String menu_orders = "menu_orders";
    public static final String menu_history = "menu_history";
    public static final String menu_schedule = "menu_schedule";
    public static final String menu_exit = "menu_exit";
    public static final String general_phone_text = "general_phone_text";
    public static final String get_customer = "get_customer";
    public static final String availability_readyToWork = "availability_readyToWork";
    public static final String availability_yourNextShiftStartsIn = "availability_yourNextShiftStartsIn";
    public static final String availability_yourTurnAlreadyStartedAt = "availability_yourTurnAlreadyStartedAt";
    /**
     * availability_counter_day and availability_counter_days are two distinct keys; nothing here
     * derives one from the other, so code must choose between them explicitly.
     */
    public static final String availability_counter_day = "availability_counter_day";
    public static final String availability_counter_days = "availability_counter_days";
    public static final String availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork = "availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork";
    public static final String availability_endShift = "availability_endShift";
    public static final String availability_endShift_alert_title = "availability_endShift_alert_title";
    public static final String availability_endShift_alert_message = "availability_endShift_alert_message";
    /**
     * The value keeps the capital O of Ok, so a case-sensitive lookup of
     * availability_endShift_alert_ok would not match it.
     */
    public static final String availability_endShift_alert_Ok = "availability_endShift_alert_Ok";
    public static final String availability_endShift_alert_cancel = "availability_endShift_alert_cancel";
    public static final String availability_youMustStartYourShiftIn = "availability_youMustStartYourShiftIn";
    public static final String availability_thankYouForYourWork = "availability_thankYouForYourWork";
    /**
     * These long keys are used word for word; the number in the name is only part of the key text
     * and sets no timing anywhere in this class.
     */
    public static final String availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift = "availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift";
    public static final String availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift = "availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift";
    public static final String error_network_not_available_cache = "error_network_not_available_cache";
    public static final String error_schedule_data = "error_schedule_data";
    public static final String schedule_title = "schedule_title";
    public static final String history_title = "history_title";
    /**
     * Declaration order has no effect: this login key sits among the product keys, and any
     * grouping comes from the prefix alone.
     */
    public static final String login_alert_button_cancel = "login_alert_button_cancel";
    public static final String products_toppings= "products_toppings";
    public static final String products_choices = "products_choices";
    public static final String orders_cell_empty_welcome = "orders_cell_empty_welcome";
    public static final String orders_cell_empty_firstLabel = "orders_cell_empty_firstLabel";
    public static final String orders_cell_empty_secondLabel = "orders_cell_empty_secondLabel";
    /**
     * One order-step key per step name (accepted, arrived, delivered, restaurant, collected), with
     * signature_label_cash declared between them.
     */
    public static final String orders_cell_step_accepted = "orders_cell_step_accepted";
    public static final String signature_label_cash = "signature_label_cash";
    public static final String orders_cell_step_arrived = "orders_cell_step_arrived";
    public static final String orders_cell_step_delivered = "orders_cell_step_delivered";
    public static final String orders_cell_step_restaurant = "orders_cell_step_restaurant";
    public static final String orders_cell_step_collected = "orders_cell_step_collected";
    public static final String products_footer_total = "products_footer_total";
    public static final String alert_address_open = "alert_address_open";
    public static final String alert_address_cancel = "alert_address_cancel";
    public static final String alert_address_title = "alert_address_title";
    public static final String products_subtotal = "products_subtotal";
    public static final String products_header_products = "products_header_products";
    public static final String products_header_fees = "products_header_fees";
    public static final String error_unauthorized_user = "error_unauthorized_user";
    public static final String orders_view_swipe = "orders_view_swipe";
    public static final String  orders_view_tabBarTitle = "orders_view_tabBarTitle";
    public static final String  orders_view_title = "orders_view_title";
    public static final String  signature_legal = "signature_legal";
    public static final String  signature_button_accept = "signature_button_accept";
    public static final String  signature_button_cancel= "signature_button_cancel";
    public static final String  signature_title_pickedUp= "signature_title_pickedUp";
    public static final String  signature_title_delivered= "signature_title_delivered";
    public static final String  orders_view_label_trafficManager= "orders_view_label_trafficManager";
    /**
     * history_label_paid and orders_view_label_paid are separate constants, so changing one leaves
     * the other as it is.
     */
    public static final String  history_label_paid= "history_label_paid";
    public static final String  orders_view_label_paid= "orders_view_label_paid";


    public static final String orders_view_label_cash = "orders_view_label_cash";
    public static final String orders_view_label_client = "orders_view_label_client";
    public static final String orders_view_label_canceled = "orders_view_label_canceled";
    public static final String orders_view_label_comments = "orders_view_label_comments";
    public static final String orders_products = "orders_products";
    public static final String orders_view_button_continue = "orders_view_button_continue";
    public static final String pay_restaurant = "pay_restaurant";

    /**
     * These fee and discount keys match OrderNode's fee fields only in wording; nothing in this
     * class connects a key to a field.
     */
    public static final String container_charge = "container_charge";
    public static final String delivery_fee = "delivery_fee";
    public static final String discount_amount = "discount_amount";
    public static final String discount_code = "discount_code";
    public static final String voucher_amount = "voucher_amount";
    public static final String voucher_code = "voucher_code";
    public static final String service_fee = "service_fee";

    public static final String service_tax = "service_tax";
    /**
     * The three pull-to-refresh keys cover loading, message and release.
     */
    public static final String pull_refresh_list_loading = "pull_refresh_list_loading";
    public static final String pull_refresh_list_message = "pull_refresh_list_message";
    public static final String pull_refresh_list_release = "pull_refresh_list_release";

    /**
     * Register and login keys follow in mixed order, with one constant for each hint, button,
     * link, title and alert text.
     */
    public static final String register_view_button_apply = "register_view_button_apply";

    public static final String register_view_hint_name = "register_view_hint_name";
    public static final String login_view_link_canNotEnter = "login_view_link_canNotEnter";
    public static final String register_alert_text = "register_alert_text";
    public static final String register_alert_title = "register_alert_title";
    public static final String login_alert_text = "login_alert_text";
    public static final String login_alert_title = "login_alert_title";

    public static final String login_view_button_apply = "login_view_button_apply";


    public static final String register_view_button_back = "register_view_button_back";

    public static final String  register_view_text_title = "register_view_text_title";

    public static final String  register_view_text_description = "register_view_text_description";
    public static final String  register_view_hint_phone = "register_view_hint_phone";
    public static final String  register_view_hint_email = "register_view_hint_email";
    public static final String  register_view_hint_surname = "register_view_hint_surname";
    public static final String  register_view_link_termsAndConditions = "register_view_link_termsAndConditions";

    public static final String  login_view_button_enter = "login_view_button_enter";

    public static final String  login_view_hint_name = "login_view_hint_name";

    public static final String  login_view_hint_password = "login_view_hint_password";

    /**
     * terms_view_text and terms_view_button cover the terms view, and the schedule_label_ keys
     * below cover tomorrow, today and yesterday.
     */
    public static final String  terms_view_text = "terms_view_text";

    public static final String  terms_view_button = "terms_view_button";

    public static final String  schedule_label_tomorrow = "schedule_label_tomorrow";

    public static final String  schedule_label_today = "schedule_label_today";
    public static final String  schedule_label_yesterday = "schedule_label_yesterday";

}
