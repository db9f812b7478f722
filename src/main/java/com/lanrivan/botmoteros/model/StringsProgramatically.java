/*
 * Holds the texts shown to the user across the app's screens, dialogs, lists and error messages as
 * mutable String properties, each starting with a built-in English value. Reading goes through a
 * getter and replacing goes through a setter. No method reads or changes any field except its own
 * pair, so a getter always returns either the initial value or the last value passed to its setter
 * on that same object. The fields are instance fields, not static, so a new object starts again
 * from the built-in values and a replacement made on one object is not seen by another. Nothing
 * validates, converts or synchronizes, and no call does more than one read or one assignment.
 */
package com.lanrivan.botmoteros.model;

/**
 * No constructor is declared, so Java supplies the no-argument one and all initial values come
 * from the field initializers below. Every field has exactly one getter and one setter, named get
 * or set followed by the field name with its first letter in upper case. The accessor pairs are
 * not declared in field order, so look one up by its name rather than by its position.
 */
public class StringsProgramatically {

	/**
	 * The login texts are kept apart from texts elsewhere that read the same. This "Welcome" and
	 * orders_cell_empty_welcome are two fields, so setting one leaves the other at its old value.
	 */
	private String login_view_label_welcome = "Welcome";
	private String login_view_hint_name = "Name";
	private String login_view_hint_password = "Password";
	private String login_view_link_canNotEnter = "Unable to login";
	private String login_view_button_enter = "ENTER";
	private String login_view_button_apply = "APPLY FOR MEMBERSHIP";
	/**
	 * These four fields supply one dialog's title, body and two button labels. They are
	 * independent values, so a translation that changes the body must also set the title and
	 * buttons separately. Here the confirming label reads "Call" rather than the "Ok" or "Accept"
	 * defaults used by other groups.
	 */
	private String login_alert_title = "Call traffic manager";
	private String login_alert_text = "I'm experiencing problems with my accont and I wish to call traffic manager.";
	private String login_alert_button_ok = "Call";
	private String login_alert_button_cancel = "Cancel";

	/**
	 * register_view_hint_name starts with the same value as login_view_hint_name, and
	 * register_view_hint_phone with the same value as general_phone_text. Each of these pairs is
	 * still two separate fields, so updating one does not update its twin.
	 */
	private String register_view_hint_name = "Name";
	private String register_view_hint_surname = "Surname";
	private String register_view_hint_email = "Email";
	private String register_view_hint_phone = "Phone";
	private String register_view_button_apply = "Apply for membership";
	private String register_view_button_back = "I already have an account";
	private String register_view_link_termsAndConditions = "I accept the terms and conditions.";
	private String register_view_text_title = "Rapid Parcel is a delivery service takeout. You need to own bike for membership";
	private String register_view_text_description = "Complete these fields and within days we will contact you to complete your register as a delivery";
	/**
	 * Title, body and a single confirming label. Unlike the login dialog group, this group has no
	 * cancel text.
	 */
	private String register_alert_title = "Apply received";
	private String register_alert_text = "We'll call you back to this phone number when your applicaiton has been analyzed_ We'll also send you an email.";
	private String register_alert_ok = "Ok";

	private String orders_view_tabBarTitle = "Orders";
	private String orders_view_title = "Orders list";
	/**
	 * The trailing space is part of the stored value and the getter returns it unchanged. Nothing
	 * in this class trims or pads, so a replacement set through the setter keeps exactly the
	 * spacing it is given.
	 */
	private String orders_view_label_cash = "cash ";
	private String orders_view_button_continue = "Continue";
	private String orders_view_label_comments = "Comments";
	private String orders_view_label_client = "Client";
	private String orders_view_button_accept = "Accept";
	private String orders_view_label_paid = "Paid";
	private String orders_view_label_canceled = "CANCELED";
	private String orders_view_label_trafficManager = "Traffic manager";
	/**
	 * Five step labels held as independent strings. The class links them in no way: there is no
	 * order, index or current-step field, so nothing here records which step applies.
	 */
	private String orders_cell_step_accepted = "Accepted";
	private String orders_cell_step_restaurant = "Restaurant";
	private String orders_cell_step_collected = "Collected";
	private String orders_cell_step_arrived = "Arrived";
	private String orders_cell_step_delivered = "Delivered";
	/**
	 * The three orders_cell_empty fields form a welcome line plus two explanatory lines. Each one
	 * can be replaced on its own without touching the other two.
	 */
	private String orders_cell_empty_welcome = "Welcome";
	private String orders_cell_empty_firstLabel = "Here you can find your asigned orders";
	private String orders_cell_empty_secondLabel = "Although orders will be shown when they're asigned, you can also can reload this list by doing a pull refresh";
	private String orders_view_swipe = "Swipe";
	private String orders_products = "Products";
	

	private String general_phone_text = "Phone";
	
	/**
	 * menu_orders repeats orders_view_tabBarTitle, and menu_history repeats history_title. The
	 * number of days appears only inside the text. Nothing in this class counts or filters days,
	 * so if that period changes, both strings have to be updated as well.
	 */
	private String menu_orders = "Orders";
	private String menu_history = "Last 15 days";
	private String menu_schedule = "Schedule";
	private String menu_exit = "Exit";
	
	private String signature_title_pickedUp = "Picked up";
	private String signature_title_delivered = "Delivery";
	/**
	 * Unlike orders_view_label_cash, which ends with a space only, this value has a space at both
	 * ends. The two are not interchangeable wherever the exact spacing shows.
	 */
	private String signature_label_cash = " cash ";
	private String signature_button_accept = "Accept";
	private String signature_button_cancel = "Cancel";
	private String signature_legal = "Your personal data have been included in a file for <<COMPANY NAME>> (hereinafter 'the company' or 'we'), with VAT number XXXXXXX and registered office at XXXX";
	
	private String history_title = "Last 15 days";
	/**
	 * Starts with the same value as orders_view_label_paid, but it is a separate field.
	 */
	private String history_label_paid = "Paid";
	
	private String schedule_title = "Schedules";
	/**
	 * The three relative-day words are fixed labels. No date is stored or calculated here, so
	 * whether today, tomorrow or yesterday applies is decided outside this class.
	 */
	private String schedule_label_today = "Today";  
	private String schedule_label_tomorrow = "Tomorrow";
	private String schedule_label_yesterday = "Yesterday";

	private String terms_view_text = "";  
	private String terms_view_button = "";
	
	private String alert_address_title = "Address";
	private String alert_address_open = "Open maps";
	private String alert_address_cancel = "Cancel";
	
	/**
	 * error_title, error_message and error_accept make up a general title, body and button, and
	 * error_attention is a second title text. The more specific messages below have no title or
	 * button of their own in this class.
	 */
	private String error_title = "Error";
	private String error_message = "There's been an error in your data connection. Please check your data connection and try again.";
	private String error_accept = "Accept";
	private String error_attention = "Attention";
	private String error_login_incorrect_data = "Any data entered is incorrect";
	/**
	 * One sentence covers both the user and the key case. There is no separate text for either
	 * case alone.
	 */
	private String error_unauthorized_user = "Unauthorized user or invalid apiKey";
	private String error_schedule_data = "No data are currently scheduling. Try to access later";
	/**
	 * The cache message repeats the whole plain network message and adds one more sentence.
	 * Because they are separate fields, changing the shared wording means setting both of them.
	 */
	private String error_network_not_available = "No data network or WiFi enabled";
	private String error_network_not_available_cache = "No data network or WiFi enabled. This information is cached";
	
	/**
	 * Three pull-to-refresh texts, one for each stage the values describe. Only strings are held
	 * here, never any gesture or loading state.
	 */
	private String pull_refresh_list_message = "Pull to refresh";
	private String pull_refresh_list_release = "Release to refresh";
	private String pull_refresh_list_loading = "Loading";
	
	private String pay_restaurant = "Pay";
	private String get_customer = "Get";

	/**
	 * The 30-minute figure in these two texts is plain text. This class has no time value,
	 * duration or check, so if that rule changes, the strings must be updated through their
	 * initializers or setters.
	 */
	private String availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift = "You will be able to give us your availability 30 minutes before your next shift.";
	private String availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift = "You can only be available to work 30 minutes before your shift";
	private String availability_readyToWork = "I AM READY TO WORK";
	private String availability_yourNextShiftStartsIn = "Your next shift starts in:";
	private String availability_thankYouForYourWork = "Thank you for your work!";
	/**
	 * This value ends with a period, while availability_readyToWork has none and is in upper case.
	 * Differences in style like these come only from the stored values, because no formatting is
	 * applied in this class.
	 */
	private String availability_endShift = "End shift.";	
	private String availability_yourTurnAlreadyStartedAt = "Your turn already started at:";
	private String availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork = "Click on the button below as soon as you are ready to work";
	private String availability_youMustStartYourShiftIn = "You must start your shift in:";

	
	/**
	 * These four fields form a confirmation dialog. Its confirming and cancelling labels start
	 * with the same values as several other field pairs, yet every one of them is set
	 * independently.
	 */
	private String availability_endShift_alert_title = "Warning";
	private String availability_endShift_alert_message = "You're about to end your shift, are you sure?";
	private String availability_endShift_alert_Ok = "Accept";
	private String availability_endShift_alert_cancel = "Cancel";
	
	/**
	 * The singular and plural forms are stored as two fields. The class holds no count and never
	 * chooses between them.
	 */
	private String availability_counter_day = "Day";
	private String availability_counter_days = "Days";
	
	/**
	 * Header, footer and line labels for a product breakdown. Only label text is kept, never
	 * prices, quantities or totals.
	 */
	private String products_header_fees = "Fees and discounts";
	private String products_footer_total = "Total";
	private String products_choices = "Choices";
	private String products_toppings = "Toppings";
	private String products_subtotal = "Subtotal";
	
	/**
	 * Fee, tax, discount and voucher texts are labels only. No amount, currency or sign is stored,
	 * so these fields take part in no arithmetic.
	 */
	private String delivery_fee = "Delivery Fee";
	private String service_fee = "Service Fee";
	private String service_tax = "Service tax";
	private String container_charge = "Container Charge";
	private String discount_code = "Discount Code";
	private String discount_amount = "Discount Amount";
	private String voucher_code = "Voucher Code";
	private String voucher_amount = "Voucher Amount";
	/**
	 * Declared after the fee labels, but it starts with the same value as orders_products. The two
	 * fields change independently.
	 */
	private String products_header_products = "Products";
	
	/**
	 * Returns the field as it currently is, with no copying. Java Strings are immutable, so a
	 * caller cannot alter the stored text through the returned reference and must use the setter
	 * instead.
	 */
	public String getAvailability_counter_day() {
		return availability_counter_day;
	}

	/**
	 * Every setter is a plain assignment with no null check, trimming or length limit. For
	 * example, calling setAvailability_counter_day(null) makes getAvailability_counter_day()
	 * return null from then on, until another value is set.
	 */
	public void setAvailability_counter_day(String availability_counter_day) {
		this.availability_counter_day = availability_counter_day;
	}

	public String getAvailability_counter_days() {
		return availability_counter_days;
	}

	public void setAvailability_counter_days(String availability_counter_days) {
		this.availability_counter_days = availability_counter_days;
	}

	public String getAvailability_endShift_alert_title() {
		return availability_endShift_alert_title;
	}

	/**
	 * The parameter has the same name as the field, which is why the assignment needs "this." on
	 * the left. Without it, the parameter would be assigned to itself and the field would keep its
	 * old value.
	 */
	public void setAvailability_endShift_alert_title(
			String availability_endShift_alert_title) {
		this.availability_endShift_alert_title = availability_endShift_alert_title;
	}

	public String getAvailability_endShift_alert_message() {
		return availability_endShift_alert_message;
	}

	public void setAvailability_endShift_alert_message(
			String availability_endShift_alert_message) {
		this.availability_endShift_alert_message = availability_endShift_alert_message;
	}

	public String getAvailability_endShift_alert_Ok() {
		return availability_endShift_alert_Ok;
	}

	public void setAvailability_endShift_alert_Ok(
			String availability_endShift_alert_Ok) {
		this.availability_endShift_alert_Ok = availability_endShift_alert_Ok;
	}

	public String getAvailability_endShift_alert_cancel() {
		return availability_endShift_alert_cancel;
	}

	public void setAvailability_endShift_alert_cancel(
			String availability_endShift_alert_cancel) {
		this.availability_endShift_alert_cancel = availability_endShift_alert_cancel;
	}

	/**
	 * Even the longest accessor names are built from the field name in the same way, with get or
	 * set and a capital first letter. Code that matches bean properties by name relies on that
	 * spelling, so renaming a field without renaming both of its accessors breaks such a match.
	 */
	public String getAvailability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift() {
		return availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift;
	}

	public void setAvailability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift(
			String availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift) {
		this.availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift = availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift;
	}

	public String getAvailability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift() {
		return availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift;
	}

	public void setAvailability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift(
			String availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift) {
		this.availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift = availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift;
	}

	public String getAvailability_readyToWork() {
		return availability_readyToWork;
	}

	public void setAvailability_readyToWork(String availability_readyToWork) {
		this.availability_readyToWork = availability_readyToWork;
	}

	public String getAvailability_yourNextShiftStartsIn() {
		return availability_yourNextShiftStartsIn;
	}

	public void setAvailability_yourNextShiftStartsIn(
			String availability_yourNextShiftStartsIn) {
		this.availability_yourNextShiftStartsIn = availability_yourNextShiftStartsIn;
	}

	public String getAvailability_thankYouForYourWork() {
		return availability_thankYouForYourWork;
	}

	public void setAvailability_thankYouForYourWork(
			String availability_thankYouForYourWork) {
		this.availability_thankYouForYourWork = availability_thankYouForYourWork;
	}

	public String getAvailability_endShift() {
		return availability_endShift;
	}

	public void setAvailability_endShift(String availability_endShift) {
		this.availability_endShift = availability_endShift;
	}

	public String getAvailability_yourTurnAlreadyStartedAt() {
		return availability_yourTurnAlreadyStartedAt;
	}

	public void setAvailability_yourTurnAlreadyStartedAt(
			String availability_yourTurnAlreadyStartedAt) {
		this.availability_yourTurnAlreadyStartedAt = availability_yourTurnAlreadyStartedAt;
	}

	public String getAvailability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork() {
		return availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork;
	}

	public void setAvailability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork(
			String availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork) {
		this.availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork = availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork;
	}

	public String getAvailability_youMustStartYourShiftIn() {
		return availability_youMustStartYourShiftIn;
	}

	public void setAvailability_youMustStartYourShiftIn(
			String availability_youMustStartYourShiftIn) {
		this.availability_youMustStartYourShiftIn = availability_youMustStartYourShiftIn;
	}

	/**
	 * The orders_products and signature_legal pairs sit apart from the rest of their groups.
	 * Placement has no effect, because Java resolves each accessor by its name and parameter
	 * types.
	 */
	public String getOrders_products() {
		return orders_products;
	}

	public void setOrders_products(String orders_products) {
		this.orders_products = orders_products;
	}

	public String getSignature_legal() {
		return signature_legal;
	}

	public void setSignature_legal(String signature_legal) {
		this.signature_legal = signature_legal;
	}

	/**
	 * Each of the three pull-refresh getters returns only its own field. Nothing ties the loading,
	 * message and release texts together.
	 */
	public String getPull_refresh_list_loading() {
		return pull_refresh_list_loading;
	}

	public void setPull_refresh_list_loading(String pull_refresh_list_loading) {
		this.pull_refresh_list_loading = pull_refresh_list_loading;
	}

	public String getPull_refresh_list_message() {
		return pull_refresh_list_message;
	}

	public void setPull_refresh_list_message(String pull_refresh_list_message) {
		this.pull_refresh_list_message = pull_refresh_list_message;
	}

	public String getPull_refresh_list_release() {
		return pull_refresh_list_release;
	}

	public void setPull_refresh_list_release(String pull_refresh_list_release) {
		this.pull_refresh_list_release = pull_refresh_list_release;
	}

	public String getTerms_view_text() {
		return terms_view_text;
	}

	public void setTerms_view_text(String terms_view_text) {
		this.terms_view_text = terms_view_text;
	}

	public String getTerms_view_button() {
		return terms_view_button;
	}

	public void setTerms_view_button(String terms_view_button) {
		this.terms_view_button = terms_view_button;
	}

	/**
	 * The two network texts have their accessors here, away from error_title, error_message and
	 * error_accept further down. All of these are independent fields.
	 */
	public String getError_network_not_available() {
		return error_network_not_available;
	}

	public void setError_network_not_available(String error_network_not_available) {
		this.error_network_not_available = error_network_not_available;
	}

	public String getError_network_not_available_cache() {
		return error_network_not_available_cache;
	}

	public void setError_network_not_available_cache(
			String error_network_not_available_cache) {
		this.error_network_not_available_cache = error_network_not_available_cache;
	}

	/**
	 * schedule_label_yesterday has its accessors here, while today and tomorrow are further down.
	 * All three behave alike.
	 */
	public String getSchedule_label_yesterday() {
		return schedule_label_yesterday;
	}

	public void setSchedule_label_yesterday(String schedule_label_yesterday) {
		this.schedule_label_yesterday = schedule_label_yesterday;
	}

	public String getError_login_incorrect_data() {
		return error_login_incorrect_data;
	}

	public void setError_login_incorrect_data(String error_login_incorrect_data) {
		this.error_login_incorrect_data = error_login_incorrect_data;
	}

	public String getError_unauthorized_user() {
		return error_unauthorized_user;
	}

	public void setError_unauthorized_user(String error_unauthorized_user) {
		this.error_unauthorized_user = error_unauthorized_user;
	}

	public String getError_schedule_data() {
		return error_schedule_data;
	}

	public void setError_schedule_data(String error_schedule_data) {
		this.error_schedule_data = error_schedule_data;
	}

	/**
	 * The register title and description accessors come before the other register accessors. The
	 * order of methods has no effect at run time.
	 */
	public String getRegister_view_text_title() {
		return register_view_text_title;
	}

	public void setRegister_view_text_title(String register_view_text_title) {
		this.register_view_text_title = register_view_text_title;
	}

	public String getRegister_view_text_description() {
		return register_view_text_description;
	}

	public void setRegister_view_text_description(
			String register_view_text_description) {
		this.register_view_text_description = register_view_text_description;
	}

	public String getError_attention() {
		return error_attention;
	}

	public void setError_attention(String error_attention) {
		this.error_attention = error_attention;
	}

	/**
	 * The login accessors follow the same order as their field declarations, from the welcome
	 * label through the dialog's cancel label.
	 */
	public String getLogin_view_label_welcome() {
		return login_view_label_welcome;
	}

	public void setLogin_view_label_welcome(String login_view_label_welcome) {
		this.login_view_label_welcome = login_view_label_welcome;
	}

	public String getLogin_view_hint_name() {
		return login_view_hint_name;
	}

	public void setLogin_view_hint_name(String login_view_hint_name) {
		this.login_view_hint_name = login_view_hint_name;
	}

	public String getLogin_view_hint_password() {
		return login_view_hint_password;
	}

	public void setLogin_view_hint_password(String login_view_hint_password) {
		this.login_view_hint_password = login_view_hint_password;
	}

	public String getLogin_view_link_canNotEnter() {
		return login_view_link_canNotEnter;
	}

	public void setLogin_view_link_canNotEnter(String login_view_link_canNotEnter) {
		this.login_view_link_canNotEnter = login_view_link_canNotEnter;
	}

	public String getLogin_view_button_enter() {
		return login_view_button_enter;
	}

	public void setLogin_view_button_enter(String login_view_button_enter) {
		this.login_view_button_enter = login_view_button_enter;
	}

	public String getLogin_view_button_apply() {
		return login_view_button_apply;
	}

	public void setLogin_view_button_apply(String login_view_button_apply) {
		this.login_view_button_apply = login_view_button_apply;
	}

	public String getLogin_alert_title() {
		return login_alert_title;
	}

	public void setLogin_alert_title(String login_alert_title) {
		this.login_alert_title = login_alert_title;
	}

	public String getLogin_alert_text() {
		return login_alert_text;
	}

	public void setLogin_alert_text(String login_alert_text) {
		this.login_alert_text = login_alert_text;
	}

	public String getLogin_alert_button_ok() {
		return login_alert_button_ok;
	}

	public void setLogin_alert_button_ok(String login_alert_button_ok) {
		this.login_alert_button_ok = login_alert_button_ok;
	}

	public String getLogin_alert_button_cancel() {
		return login_alert_button_cancel;
	}

	public void setLogin_alert_button_cancel(String login_alert_button_cancel) {
		this.login_alert_button_cancel = login_alert_button_cancel;
	}

	public String getRegister_view_hint_name() {
		return register_view_hint_name;
	}

	public void setRegister_view_hint_name(String register_view_hint_name) {
		this.register_view_hint_name = register_view_hint_name;
	}

	public String getRegister_view_hint_surname() {
		return register_view_hint_surname;
	}

	public void setRegister_view_hint_surname(String register_view_hint_surname) {
		this.register_view_hint_surname = register_view_hint_surname;
	}

	public String getRegister_view_hint_email() {
		return register_view_hint_email;
	}

	public void setRegister_view_hint_email(String register_view_hint_email) {
		this.register_view_hint_email = register_view_hint_email;
	}

	public String getRegister_view_hint_phone() {
		return register_view_hint_phone;
	}

	public void setRegister_view_hint_phone(String register_view_hint_phone) {
		this.register_view_hint_phone = register_view_hint_phone;
	}

	public String getRegister_view_button_apply() {
		return register_view_button_apply;
	}

	public void setRegister_view_button_apply(String register_view_button_apply) {
		this.register_view_button_apply = register_view_button_apply;
	}

	public String getRegister_view_button_back() {
		return register_view_button_back;
	}

	public void setRegister_view_button_back(String register_view_button_back) {
		this.register_view_button_back = register_view_button_back;
	}

	public String getRegister_view_link_termsAndConditions() {
		return register_view_link_termsAndConditions;
	}

	public void setRegister_view_link_termsAndConditions(
			String register_view_link_termsAndConditions) {
		this.register_view_link_termsAndConditions = register_view_link_termsAndConditions;
	}

	public String getRegister_alert_title() {
		return register_alert_title;
	}

	public void setRegister_alert_title(String register_alert_title) {
		this.register_alert_title = register_alert_title;
	}

	public String getRegister_alert_text() {
		return register_alert_text;
	}

	public void setRegister_alert_text(String register_alert_text) {
		this.register_alert_text = register_alert_text;
	}

	public String getRegister_alert_ok() {
		return register_alert_ok;
	}

	public void setRegister_alert_ok(String register_alert_ok) {
		this.register_alert_ok = register_alert_ok;
	}

	/**
	 * From here to the step labels, the orders accessors follow field order, except for the
	 * traffic-manager pair noted below.
	 */
	public String getOrders_view_tabBarTitle() {
		return orders_view_tabBarTitle;
	}

	public void setOrders_view_tabBarTitle(String orders_view_tabBarTitle) {
		this.orders_view_tabBarTitle = orders_view_tabBarTitle;
	}

	public String getOrders_view_title() {
		return orders_view_title;
	}

	public void setOrders_view_title(String orders_view_title) {
		this.orders_view_title = orders_view_title;
	}

	public String getOrders_view_label_cash() {
		return orders_view_label_cash;
	}

	public void setOrders_view_label_cash(String orders_view_label_cash) {
		this.orders_view_label_cash = orders_view_label_cash;
	}

	public String getOrders_view_button_continue() {
		return orders_view_button_continue;
	}

	public void setOrders_view_button_continue(String orders_view_button_continue) {
		this.orders_view_button_continue = orders_view_button_continue;
	}

	public String getOrders_view_label_comments() {
		return orders_view_label_comments;
	}

	public void setOrders_view_label_comments(String orders_view_label_comments) {
		this.orders_view_label_comments = orders_view_label_comments;
	}

	/**
	 * This pair is placed before the client pair, even though its field is declared after the
	 * client field.
	 */
	public String getOrders_view_label_trafficManager() {
		return orders_view_label_trafficManager;
	}

	public void setOrders_view_label_trafficManager(String orders_view_label_trafficManager) {
		this.orders_view_label_trafficManager = orders_view_label_trafficManager;
	}

	public String getOrders_view_label_client() {
		return orders_view_label_client;
	}

	public void setOrders_view_label_client(String orders_view_label_client) {
		this.orders_view_label_client = orders_view_label_client;
	}

	public String getOrders_view_button_accept() {
		return orders_view_button_accept;
	}

	public void setOrders_view_button_accept(String orders_view_button_accept) {
		this.orders_view_button_accept = orders_view_button_accept;
	}

	public String getOrders_view_label_paid() {
		return orders_view_label_paid;
	}

	public void setOrders_view_label_paid(String orders_view_label_paid) {
		this.orders_view_label_paid = orders_view_label_paid;
	}

	public String getOrders_view_label_canceled() {
		return orders_view_label_canceled;
	}

	public void setOrders_view_label_canceled(String orders_view_label_canceled) {
		this.orders_view_label_canceled = orders_view_label_canceled;
	}

	public String getOrders_cell_step_accepted() {
		return orders_cell_step_accepted;
	}

	public void setOrders_cell_step_accepted(String orders_cell_step_accepted) {
		this.orders_cell_step_accepted = orders_cell_step_accepted;
	}

	public String getOrders_cell_step_restaurant() {
		return orders_cell_step_restaurant;
	}

	public void setOrders_cell_step_restaurant(String orders_cell_step_restaurant) {
		this.orders_cell_step_restaurant = orders_cell_step_restaurant;
	}

	public String getOrders_cell_step_collected() {
		return orders_cell_step_collected;
	}

	public void setOrders_cell_step_collected(String orders_cell_step_collected) {
		this.orders_cell_step_collected = orders_cell_step_collected;
	}

	public String getOrders_cell_step_arrived() {
		return orders_cell_step_arrived;
	}

	public void setOrders_cell_step_arrived(String orders_cell_step_arrived) {
		this.orders_cell_step_arrived = orders_cell_step_arrived;
	}

	public String getOrders_cell_step_delivered() {
		return orders_cell_step_delivered;
	}

	public void setOrders_cell_step_delivered(String orders_cell_step_delivered) {
		this.orders_cell_step_delivered = orders_cell_step_delivered;
	}

	public String getGeneral_phone_text() {
		return general_phone_text;
	}

	public void setGeneral_phone_text(String general_phone_text) {
		this.general_phone_text = general_phone_text;
	}

	public String getMenu_orders() {
		return menu_orders;
	}

	public void setMenu_orders(String menu_orders) {
		this.menu_orders = menu_orders;
	}

	public String getMenu_history() {
		return menu_history;
	}

	public void setMenu_history(String menu_history) {
		this.menu_history = menu_history;
	}

	public String getMenu_schedule() {
		return menu_schedule;
	}

	public void setMenu_schedule(String menu_schedule) {
		this.menu_schedule = menu_schedule;
	}

	public String getMenu_exit() {
		return menu_exit;
	}

	public void setMenu_exit(String menu_exit) {
		this.menu_exit = menu_exit;
	}

	/**
	 * Signature accessors, except for signature_legal, whose pair appears earlier next to
	 * orders_products.
	 */
	public String getSignature_title_pickedUp() {
		return signature_title_pickedUp;
	}

	public void setSignature_title_pickedUp(String signature_title_pickedUp) {
		this.signature_title_pickedUp = signature_title_pickedUp;
	}

	public String getSignature_title_delivered() {
		return signature_title_delivered;
	}

	public void setSignature_title_delivered(String signature_title_delivered) {
		this.signature_title_delivered = signature_title_delivered;
	}

	public String getSignature_label_cash() {
		return signature_label_cash;
	}

	public void setSignature_label_cash(String signature_label_cash) {
		this.signature_label_cash = signature_label_cash;
	}

	public String getSignature_button_accept() {
		return signature_button_accept;
	}

	public void setSignature_button_accept(String signature_button_accept) {
		this.signature_button_accept = signature_button_accept;
	}

	public String getSignature_button_cancel() {
		return signature_button_cancel;
	}

	public void setSignature_button_cancel(String signature_button_cancel) {
		this.signature_button_cancel = signature_button_cancel;
	}

	public String getHistory_title() {
		return history_title;
	}

	public void setHistory_title(String history_title) {
		this.history_title = history_title;
	}

	public String getHistory_label_paid() {
		return history_label_paid;
	}

	public void setHistory_label_paid(String history_label_paid) {
		this.history_label_paid = history_label_paid;
	}

	public String getSchedule_title() {
		return schedule_title;
	}

	public void setSchedule_title(String schedule_title) {
		this.schedule_title = schedule_title;
	}

	public String getSchedule_label_today() {
		return schedule_label_today;
	}

	public void setSchedule_label_today(String schedule_label_today) {
		this.schedule_label_today = schedule_label_today;
	}

	public String getSchedule_label_tomorrow() {
		return schedule_label_tomorrow;
	}

	public void setSchedule_label_tomorrow(String schedule_label_tomorrow) {
		this.schedule_label_tomorrow = schedule_label_tomorrow;
	}

	public String getAlert_address_title() {
		return alert_address_title;
	}

	public void setAlert_address_title(String alert_address_title) {
		this.alert_address_title = alert_address_title;
	}

	public String getAlert_address_open() {
		return alert_address_open;
	}

	public void setAlert_address_open(String alert_address_open) {
		this.alert_address_open = alert_address_open;
	}

	public String getAlert_address_cancel() {
		return alert_address_cancel;
	}

	public void setAlert_address_cancel(String alert_address_cancel) {
		this.alert_address_cancel = alert_address_cancel;
	}

	/**
	 * These three pairs serve the general error title, body and button. error_attention's pair
	 * appears earlier, among the register accessors.
	 */
	public String getError_title() {
		return error_title;
	}

	public void setError_title(String error_title) {
		this.error_title = error_title;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public String getError_accept() {
		return error_accept;
	}

	public void setError_accept(String error_accept) {
		this.error_accept = error_accept;
	}

	/**
	 * The second empty-list label's accessors come before those of the welcome line and the first
	 * label.
	 */
	public String getOrders_cell_empty_secondLabel() {
		return orders_cell_empty_secondLabel;
	}

	public void setOrders_cell_empty_secondLabel(String orders_cell_empty_secondLabel) {
		this.orders_cell_empty_secondLabel = orders_cell_empty_secondLabel;
	}

	public String getOrders_cell_empty_welcome() {
		return orders_cell_empty_welcome;
	}

	public void setOrders_cell_empty_welcome(String orders_cell_empty_welcome) {
		this.orders_cell_empty_welcome = orders_cell_empty_welcome;
	}

	public String getOrders_cell_empty_firstLabel() {
		return orders_cell_empty_firstLabel;
	}

	public void setOrders_cell_empty_firstLabel(String orders_cell_empty_firstLabel) {
		this.orders_cell_empty_firstLabel = orders_cell_empty_firstLabel;
	}

	public String getOrders_view_swipe() {
		return orders_view_swipe;
	}

	public void setOrders_view_swipe(String orders_view_swipe) {
		this.orders_view_swipe = orders_view_swipe;
	}

	public String getPay_restaurant() {
		return pay_restaurant;
	}

	public void setPay_restaurant(String pay_restaurant) {
		this.pay_restaurant = pay_restaurant;
	}

	public String getGet_customer() {
		return get_customer;
	}

	public void setGet_customer(String get_customer) {
		this.get_customer = get_customer;
	}

	/**
	 * Each fee setter replaces one label for this object and leaves every other label, and every
	 * other object, as it was.
	 */
	public String getDelivery_fee() {
		return delivery_fee;
	}

	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}

	public String getService_fee() {
		return service_fee;
	}

	public void setService_fee(String service_fee) {
		this.service_fee = service_fee;
	}

	public String getService_tax() {
		return service_tax;
	}

	public void setService_tax(String service_tax) {
		this.service_tax = service_tax;
	}

	public String getContainer_charge() {
		return container_charge;
	}

	public void setContainer_charge(String container_charge) {
		this.container_charge = container_charge;
	}

	public String getDiscount_code() {
		return discount_code;
	}

	public void setDiscount_code(String discount_code) {
		this.discount_code = discount_code;
	}

	public String getDiscount_amount() {
		return discount_amount;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public String getVoucher_code() {
		return voucher_code;
	}

	public void setVoucher_code(String voucher_code) {
		this.voucher_code = voucher_code;
	}

	public String getVoucher_amount() {
		return voucher_amount;
	}

	public void setVoucher_amount(String voucher_amount) {
		this.voucher_amount = voucher_amount;
	}

	/**
	 * The product section accessors return label text only. Calling one setter leaves the header,
	 * footer, choices, toppings and subtotal labels otherwise untouched.
	 */
	public String getProducts_header_fees() {
		return products_header_fees;
	}

	public void setProducts_header_fees(String products_header_fees) {
		this.products_header_fees = products_header_fees;
	}

	public String getProducts_footer_total() {
		return products_footer_total;
	}

	public void setProducts_footer_total(String products_footer_total) {
		this.products_footer_total = products_footer_total;
	}

	public String getProducts_choices() {
		return products_choices;
	}

	public void setProducts_choices(String products_choices) {
		this.products_choices = products_choices;
	}

	public String getProducts_toppings() {
		return products_toppings;
	}

	public void setProducts_toppings(String products_toppings) {
		this.products_toppings = products_toppings;
	}

	public String getProducts_subtotal() {
		return products_subtotal;
	}

	public void setProducts_subtotal(String products_subtotal) {
		this.products_subtotal = products_subtotal;
	}

	/**
	 * The last accessor pair. products_header_products and orders_products start equal, but they
	 * can hold different texts once either setter is called.
	 */
	public String getProducts_header_products() {
		return products_header_products;
	}

	public void setProducts_header_products(String products_header_products) {
		this.products_header_products = products_header_products;
	}

}
