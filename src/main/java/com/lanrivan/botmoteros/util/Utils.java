/*
 * Static helpers for an Android app: reading text assets, copying streams, encoding bitmaps as
 * Base64, checking network, Play Services, location, airplane mode and battery, switching locale,
 * building localized UI text, reading a time offset and formatting money. Localized text is
 * applied in two steps. First, assignStrings is called once per key and translation pair to fill a
 * StringsProgramatically object. Then changeStrings reads that object and writes each non-null
 * value into the views of one screen, leaving the layout's own text wherever a view or a
 * translation is missing. getCurrentTime, getCurrentTimeDate and formatAmount share the private
 * SharedPreferences file "profile", reading the time offset and the currency symbol stored there
 * under keys taken from string resources; changeLanguage sets the default Locale, which also
 * decides the decimal separator formatAmount gets from String.format.
 */
package com.lanrivan.botmoteros.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.locationclockin.LocationClockInServiceController;
import com.lanrivan.botmoteros.locationclockin.LocationService;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.model.ViewType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no fields; every method is static and takes the Activity, Context, stream or view it acts
 * on as an argument, so no call order between methods is needed apart from the assignStrings then
 * changeStrings sequence.
 */
public class Utils {





	/**
	 * Reads an asset by its path relative to the assets folder and returns its bytes decoded as
	 * UTF-8 text. The buffer is sized from available() and filled by a single read call, then the
	 * stream is closed before decoding.
	 */
	public static String loadJSONFromAsset(Activity activity, String path) {
		String json = null;
		try {

			InputStream is = activity.getAssets().open(path);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			// Naming the charset keeps decoding independent of the device's default charset; the
			// UnsupportedEncodingException this constructor can throw is itself an IOException and
			// so lands in the catch below.
			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			// Any IOException while opening, reading or decoding prints the stack trace and yields
			// null, so callers must treat null as "asset not loaded".
			return null;
		}
		return json;

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, and closes neither stream. Returns true
	 * when the whole input was copied; any exception ends the copy and returns false, so the
	 * output may then hold only part of the input.
	 */
	public static boolean CopyStream(InputStream is, OutputStream os)
	{
		try{
		// The chunk size only limits memory per pass; the total copied is unbounded and decided by
		// the input reaching its end.
		final int buffer_size=1024;
		byte[] bytes=new byte[buffer_size];
		for(;;)
		{
			int count= is.read(bytes, 0, buffer_size);
			if(count==-1)
				break;
			// Only count bytes are written because a chunk can be short: a 2500-byte input is
			// written as 1024, 1024 and 452 bytes, and the following read returns -1.
			os.write(bytes, 0, count);
		}
		// Reached only after read has returned -1, so true always means the input was read to its
		// end and every chunk was written.
		return true;
		}
		catch(Exception ex){
			return false;
		}
	}

	/**
	 * Compresses the bitmap to JPEG and Base64-encodes the bytes; JPEG has no alpha channel, so
	 * transparency is lost. Base64.DEFAULT wraps lines every 76 characters and ends with a
	 * newline, so whoever decodes the string must accept line breaks.
	 */
	public static String encodeTobase64(Bitmap image)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting and gives the largest output; the whole
		// compressed image is held in memory, and again as the encoded string.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);


		// The complete encoded string is written to logcat at error level under the tag LOOK.
		Log.e("LOOK", imageEncoded);
		return imageEncoded;
	}

	/**
	 * Returns true only when the system reports an active network that is in the connected state;
	 * with no active network getActiveNetworkInfo gives null and the result is false. It checks
	 * link state only, not whether any server answers. An Activity argument binds to this
	 * overload, which behaves exactly like the Context version below.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Same test for callers that only hold a Context.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Counts whitespace-only text as blank: "   " trims to length 0 and returns true, while " a "
	 * returns false. A null EditText throws NullPointerException.
	 */
	public static boolean isBlank(EditText editText) {

				if ( editText.getText()== null || editText.getText().toString().trim().length() == 0 )
					return true;

		return false;
	}

	public static boolean emailMaskOK(EditText editText) {
		return (editText.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]+"));
	}

	/**
	 * Sets the process-wide default Locale, which later String.format calls such as those in
	 * formatAmount use, and pushes a Configuration holding only that locale into the context's
	 * resources; null display metrics keep the current ones. Views already inflated keep their
	 * text, so only resources looked up after this call use the new locale.
	 */
	public static void changeLanguage (Locale locale, Context context){
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale =  locale;
		context.getResources().updateConfiguration(config, null);
	}



	/**
	 * Stores one translated string under its key. A key must match a case
	 * exactly, including letter case. Unknown keys are ignored, and a null key throws
	 * NullPointerException from the string switch.
	 */
	public static void assignStrings(String key,String translation,StringsProgramatically stringsCountry)
	{

		// Each case calls the setter whose name matches the key. A new translatable string needs a
		// case here and, to reach the screen, a matching read in changeStrings. Calling again with
		// the same key calls the same setter again with the newer translation.
		switch (key)
		{

			case "login_view_label_welcome":
				stringsCountry.setLogin_view_label_welcome(translation);
				break;
			case "login_view_hint_name":
				stringsCountry.setLogin_view_hint_name(translation);
				break;
			case "login_view_hint_password":
				stringsCountry.setLogin_view_hint_password(translation);
				break;
			case "login_view_link_canNotEnter":
				stringsCountry.setLogin_view_link_canNotEnter(translation);
				break;
			case "login_view_button_enter":
				stringsCountry.setLogin_view_button_enter(translation);
				break;
			case "login_view_button_apply":
				stringsCountry.setLogin_view_button_apply(translation);
				break;
			case "login_alert_title":
				stringsCountry.setLogin_alert_title(translation);
				break;
			case "login_alert_text":
				stringsCountry.setLogin_alert_text(translation);
				break;
			case "login_alert_button_ok":
				stringsCountry.setLogin_alert_button_ok(translation);
				break;
			case "login_alert_button_cancel":
				stringsCountry.setLogin_alert_button_cancel(translation);
				break;
			case "register_view_hint_name":
				stringsCountry.setRegister_view_hint_name(translation);
				break;
			case "register_view_hint_surname":
				stringsCountry.setRegister_view_hint_surname(translation);
				break;
			case "register_view_hint_email":
				stringsCountry.setRegister_view_hint_email(translation);
				break;
			case "register_view_hint_phone":
				stringsCountry.setRegister_view_hint_phone(translation);
				break;
			case "register_view_button_apply":
				stringsCountry.setRegister_view_button_apply(translation);
				break;
			case "register_view_button_back":
				stringsCountry.setRegister_view_button_back(translation);
				break;
			case "register_view_text_title":
				stringsCountry.setRegister_view_text_title(translation);
				break;
			case "register_view_text_description":
				stringsCountry.setRegister_view_text_description(translation);
				break;
			case "register_view_link_termsAndConditions":
				stringsCountry.setRegister_view_link_termsAndConditions(translation);
				break;
			case "register_alert_title":
				stringsCountry.setRegister_alert_title(translation);
				break;
			case "register_alert_text":
				stringsCountry.setRegister_alert_text(translation);
				break;
			case "register_alert_ok":
				stringsCountry.setRegister_alert_ok(translation);
				break;
			case "orders_view_tabBarTitle":
				stringsCountry.setOrders_view_tabBarTitle(translation);
				break;
			case "orders_view_title":
				stringsCountry.setOrders_view_title(translation);
				break;
			case "orders_view_label_cash":
				stringsCountry.setOrders_view_label_cash(translation);
				break;
			case "orders_view_label_comments":
				stringsCountry.setOrders_view_label_comments(translation);
				break;
			case "orders_view_label_trafficManager":
				stringsCountry.setOrders_view_label_trafficManager(translation);
				break;
			case "orders_view_label_client":
				stringsCountry.setOrders_view_label_client(translation);
				break;
			case "orders_view_button_continue":
				stringsCountry.setOrders_view_button_continue(translation);
				break;
			case "orders_view_button_accept":
				stringsCountry.setOrders_view_button_accept(translation);
				break;
			case "orders_view_label_paid":
				stringsCountry.setOrders_view_label_paid(translation);
				break;
			case "orders_view_label_canceled":
				stringsCountry.setOrders_view_label_canceled(translation);
				break;
			case "orders_cell_step_accepted":
				stringsCountry.setOrders_cell_step_accepted(translation);
				break;
			case "orders_cell_step_restaurant":
				stringsCountry.setOrders_cell_step_restaurant(translation);
				break;
			case "orders_cell_step_collected":
				stringsCountry.setOrders_cell_step_collected(translation);
				break;
			case "orders_cell_step_arrived":
				stringsCountry.setOrders_cell_step_arrived(translation);
				break;
			case "orders_cell_step_delivered":
				stringsCountry.setOrders_cell_step_delivered(translation);
				break;
			case "orders_cell_empty_welcome":
				stringsCountry.setOrders_cell_empty_welcome(translation);
				break;
			case "orders_cell_empty_firstLabel":
				stringsCountry.setOrders_cell_empty_firstLabel(translation);
				break;
			case "orders_cell_empty_secondLabel":
				stringsCountry.setOrders_cell_empty_secondLabel(translation);
				break;
			case "orders_products":
				stringsCountry.setOrders_products(translation);
				break;
			case "orders_view_swipe":
				stringsCountry.setOrders_view_swipe(translation);
				break;
			case "general_phone_text":
				stringsCountry.setGeneral_phone_text(translation);
				break;
			case "menu_orders":
				stringsCountry.setMenu_orders(translation);
				break;
			case "menu_history":
				stringsCountry.setMenu_history(translation);
				break;
			case "menu_schedule":
				stringsCountry.setMenu_schedule(translation);
				break;
			case "menu_exit":
				stringsCountry.setMenu_exit(translation);
				break;
			case "signature_title_pickedUp":
				stringsCountry.setSignature_title_pickedUp(translation);
				break;
			case "signature_title_delivered":
				stringsCountry.setSignature_title_delivered(translation);
				break;
			case "signature_label_cash":
				stringsCountry.setSignature_label_cash(translation);
				break;
			case "signature_button_accept":
				stringsCountry.setSignature_button_accept(translation);
				break;
			case "signature_button_cancel":
				stringsCountry.setSignature_button_cancel(translation);
				break;
			case "signature_legal":
				stringsCountry.setSignature_legal(translation);
				break;
			case "history_title":
				stringsCountry.setHistory_title(translation);
				break;
			case "history_label_paid":
				stringsCountry.setHistory_label_paid(translation);
				break;
			case "schedule_title":
				stringsCountry.setSchedule_title(translation);
				break;
			case "schedule_label_today":
				stringsCountry.setSchedule_label_today(translation);
				break;
			case "schedule_label_tomorrow":
				stringsCountry.setSchedule_label_tomorrow(translation);
				break;
			case "schedule_label_yesterday":
				stringsCountry.setSchedule_label_yesterday(translation);
				break;
			case "alert_address_title":
				stringsCountry.setAlert_address_title(translation);
				break;
			case "alert_address_open":
				stringsCountry.setAlert_address_open(translation);
				break;
			case "alert_address_cancel":
				stringsCountry.setAlert_address_cancel(translation);
				break;
			case "error_title":
				stringsCountry.setError_title(translation);
				break;
			case "error_message":
				stringsCountry.setError_message(translation);
				break;
			case "error_accept":
				stringsCountry.setError_accept(translation);
				break;
			case "error_attention":
				stringsCountry.setError_attention(translation);
				break;
			case "error_login_incorrect_data":
				stringsCountry.setError_login_incorrect_data(translation);
				break;
			case "error_unauthorized_user":
				stringsCountry.setError_unauthorized_user(translation);
				break;
			case "error_schedule_data":
				stringsCountry.setError_schedule_data(translation);
				break;
			case "error_network_not_available":
				stringsCountry.setError_network_not_available(translation);
				break;
			case "error_network_not_available_cache":
				stringsCountry.setError_network_not_available_cache(translation);
				break;
			case "terms_view_text":
				stringsCountry.setTerms_view_text(translation);
				break;
			case "terms_view_button":
				stringsCountry.setTerms_view_button(translation);
				break;
			case "pull_refresh_list_loading":
				stringsCountry.setPull_refresh_list_loading(translation);
				break;
			case "pull_refresh_list_message":
				stringsCountry.setPull_refresh_list_message(translation);
				break;
			case "pull_refresh_list_release":
				stringsCountry.setPull_refresh_list_release(translation);
				break;
			case "pay_restaurant":
				stringsCountry.setPay_restaurant(translation);
				break;
			case "get_customer":
				stringsCountry.setGet_customer(translation);
				break;
			case "availability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift":
				stringsCountry.setAvailability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift(translation);
				break;
			case "availability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift":
				stringsCountry.setAvailability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift(translation);
				break;
			case "availability_readyToWork":
				stringsCountry.setAvailability_readyToWork(translation);
				break;
			case "availability_yourNextShiftStartsIn":
				stringsCountry.setAvailability_yourNextShiftStartsIn(translation);
				break;
			case "availability_thankYouForYourWork":
				stringsCountry.setAvailability_thankYouForYourWork(translation);
				break;
			case "availability_endShift":
				stringsCountry.setAvailability_endShift(translation);
				break;
			case "availability_yourTurnAlreadyStartedAt":
				stringsCountry.setAvailability_yourTurnAlreadyStartedAt(translation);
				break;
			case "availability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork":
				stringsCountry.setAvailability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork(translation);
				break;
			case "availability_youMustStartYourShiftIn":
				stringsCountry.setAvailability_youMustStartYourShiftIn(translation);
				break;
			case "availability_endShift_alert_title":
				stringsCountry.setAvailability_endShift_alert_title(translation);
				break;
			case "availability_endShift_alert_message":
				stringsCountry.setAvailability_endShift_alert_message(translation);
				break;
			case "availability_endShift_alert_Ok":
				stringsCountry.setAvailability_endShift_alert_Ok(translation);
				break;
			case "availability_endShift_alert_cancel":
				stringsCountry.setAvailability_endShift_alert_cancel(translation);
				break;
			case "availability_counter_day":
				stringsCountry.setAvailability_counter_day(translation);
				break;
			case "availability_counter_days":
				stringsCountry.setAvailability_counter_days(translation);
				break;

			// None of the product, fee, discount and voucher keys from here to the end of the
			// switch is read by changeStrings.
			case "products_header_fees":
				stringsCountry.setProducts_header_fees(translation);
				break;


			case "products_header_products":
				stringsCountry.setProducts_header_products(translation);
				break;

			case "products_footer_total":
				stringsCountry.setProducts_footer_total(translation);
				break;

			case "products_choices":
				stringsCountry.setProducts_choices(translation);
				break;

			case "products_toppings":
				stringsCountry.setProducts_toppings(translation);
				break;

			case "products_subtotal":
				stringsCountry.setProducts_subtotal(translation);
				break;

			case "delivery_fee":
				stringsCountry.setDelivery_fee(translation);
				break;

			case "service_fee":
				stringsCountry.setService_fee(translation);
				break;

			case "service_tax":
				stringsCountry.setService_tax(translation);
				break;

			case "container_charge":
				stringsCountry.setContainer_charge(translation);
				break;

			case "discount_code":
				stringsCountry.setDiscount_code(translation);
				break;

			case "discount_amount":
				stringsCountry.setDiscount_amount(translation);
				break;

			case "voucher_amount":
				stringsCountry.setVoucher_amount(translation);
				break;

		}



	}




	/**
	 * Dispatches on viewType by equals against the ViewType constants, so a null viewType throws
	 * NullPointerException. Most branches find views through act. The orders and ordersWelcome
	 * branches search row views inside viewRoot, so viewRoot may be null for every other type.
	 * customLayout is read only in the orders branch and must be non-null there. Each assignment
	 * checks both the view and the translation, so a missing view or a null string leaves the
	 * current text untouched.
	 */
	public static void changeStrings(Activity act,String viewType,StringsProgramatically stringsCountry,String customLayout,View viewRoot){


		if(viewType.equals(ViewType.login)){

			TextView welcome  = (TextView)act.findViewById(R.id.welcome);
			EditText user = (EditText)act.findViewById(R.id.user);
			EditText password = (EditText)act.findViewById(R.id.password);
			TextView textNoAcces = (TextView)act.findViewById(R.id.textNoAcces);
			TextView noAcces = (TextView)act.findViewById(R.id.noAcces);
			TextView incorrectDate = (TextView)act.findViewById(R.id.incorrectDate);
			Button buttonEnter = (Button)act.findViewById(R.id.buttonEnter);
			Button buttonMember = (Button)act.findViewById(R.id.buttonHaveAccount);

			if(welcome!=null && stringsCountry.getLogin_view_label_welcome()!=null){
				welcome.setText(stringsCountry.getLogin_view_label_welcome());
			}
			if(user!=null && stringsCountry.getLogin_view_hint_name()!=null){
				user.setHint(stringsCountry.getLogin_view_hint_name());
			}
			if(password!=null && stringsCountry.getLogin_view_hint_password()!=null){
				password.setHint(stringsCountry.getLogin_view_hint_password());
			}
			if(textNoAcces!=null && stringsCountry.getLogin_view_link_canNotEnter()!=null){
				textNoAcces.setText(stringsCountry.getLogin_view_link_canNotEnter());
			}

			// noAcces receives the login alert title, not the canNotEnter link text, and the
			// UnderlineSpan from index 0 to the string's length underlines all of it.
			if(noAcces!=null && stringsCountry.getLogin_alert_title()!=null){
				SpannableString content = new SpannableString(stringsCountry.getLogin_alert_title());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				noAcces.setText(content);

			}
			if(buttonEnter!=null && stringsCountry.getLogin_view_button_enter()!=null){
				buttonEnter.setText(stringsCountry.getLogin_view_button_enter());
			}
			if(buttonMember!=null && stringsCountry.getLogin_view_button_apply()!=null){
				buttonMember.setText(stringsCountry.getLogin_view_button_apply());
			}
			// Only the incorrect-login message text is set here; whether incorrectDate is visible
			// is not changed by this method.
			if(incorrectDate!=null && stringsCountry.getError_login_incorrect_data()!=null){
				incorrectDate.setText(stringsCountry.getError_login_incorrect_data());
			}


		}
		else if(viewType.equals(ViewType.register)){

			TextView textFormTitle = (TextView)act.findViewById(R.id.textFormTitle);
			TextView textFormDescription = (TextView)act.findViewById(R.id.textFormDescription);
			TextView textTermsAndConditions = (TextView)act.findViewById(R.id.textTermsAndConditions);
			EditText name = (EditText)act.findViewById(R.id.name);
			EditText surname = (EditText)act.findViewById(R.id.surname);
			EditText phoneNumber = (EditText)act.findViewById(R.id.phoneNumber);
			EditText email = (EditText)act.findViewById(R.id.email);
			Button buttonBeMember = (Button)act.findViewById(R.id.buttonBeMember);
			Button buttonHaveAccount = (Button)act.findViewById(R.id.buttonHaveAccount);

			if(name!=null && stringsCountry.getRegister_view_hint_name()!=null){
				name.setHint(stringsCountry.getRegister_view_hint_name());
			}
			if(surname!=null && stringsCountry.getRegister_view_hint_surname()!=null){
				surname.setHint(stringsCountry.getRegister_view_hint_surname());
			}

			if(email!=null && stringsCountry.getRegister_view_hint_email()!=null){
				email.setHint(stringsCountry.getRegister_view_hint_email());
			}
			if(phoneNumber!=null && stringsCountry.getRegister_view_hint_phone()!=null){
				phoneNumber.setHint(stringsCountry.getRegister_view_hint_phone());
			}
			if(buttonBeMember!=null && stringsCountry.getRegister_view_button_apply()!=null){
				buttonBeMember.setText(stringsCountry.getRegister_view_button_apply());
			}
			if(buttonHaveAccount!=null && stringsCountry.getRegister_view_button_back()!=null){
				buttonHaveAccount.setText(stringsCountry.getRegister_view_button_back());
			}
			if(textFormTitle!=null && stringsCountry.getRegister_view_text_title()!=null){
				textFormTitle.setText(stringsCountry.getRegister_view_text_title());
			}
			if(textFormDescription!=null && stringsCountry.getRegister_view_text_description()!=null){
				textFormDescription.setText(stringsCountry.getRegister_view_text_description());
			}

			if(textTermsAndConditions!=null && stringsCountry.getRegister_view_link_termsAndConditions()!=null){
				SpannableString content = new SpannableString(stringsCountry.getRegister_view_link_termsAndConditions());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				textTermsAndConditions.setText(content);
			}
			
		}
		else if(viewType.equals(ViewType.registerConfirmation)){

			TextView formSent = (TextView)act.findViewById(R.id.formSent);
			TextView textFormTitle = (TextView)act.findViewById(R.id.textFormTitle);
			TextView textFormDescription = (TextView)act.findViewById(R.id.textFormDescription);
			TextView textTermsAndConditions = (TextView)act.findViewById(R.id.textTermsAndConditions);
			Button buttonHaveAccount = (Button)act.findViewById(R.id.buttonHaveAccount);

			// The confirmation reuses the register form's views. textFormTitle shows the alert
			// text, while formSent shows the alert title.
			if(textFormTitle!=null && stringsCountry.getRegister_alert_text()!=null){
				textFormTitle.setText(stringsCountry.getRegister_alert_text());
			}
			// Description and terms are set to empty text whether or not any translation exists,
			// so when those views are present they are blanked rather than left with the register
			// wording.
			if(textFormDescription!=null){
				textFormDescription.setText("");
			}
			if(textTermsAndConditions!=null){
				textTermsAndConditions.setText("");
			}
			if(formSent!=null && stringsCountry.getRegister_alert_title()!=null){
				formSent.setText(stringsCountry.getRegister_alert_title());
			}
			if(buttonHaveAccount!=null && stringsCountry.getRegister_alert_ok()!=null){
				buttonHaveAccount.setText(stringsCountry.getRegister_alert_ok());
			}
		}
		else if(viewType.equals(ViewType.orders)){

			// The cash label and the step labels belong to the row passed as viewRoot, whereas the
			// pull-to-refresh list is looked up on the activity.
			TextView change  = (TextView)viewRoot.findViewById(R.id.change);

			TextView textView1  = (TextView)viewRoot.findViewById(R.id.textView1);
			TextView textView2  = (TextView)viewRoot.findViewById(R.id.textView2);
			TextView textView3  = (TextView)viewRoot.findViewById(R.id.textView3);
			TextView textView4  = (TextView)viewRoot.findViewById(R.id.textView4);
			TextView textView5  = (TextView)viewRoot.findViewById(R.id.textView5);

			PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) act.findViewById(R.id.layoutOrders);

			if(change!=null && stringsCountry.getOrders_view_label_cash()!=null){
				change.setText(stringsCountry.getOrders_view_label_cash());
			}
			// textView1 to textView5 receive the five order steps in this order: accepted,
			// restaurant, collected, arrived, delivered.
			if(textView1!=null && stringsCountry.getOrders_cell_step_accepted()!=null){
				textView1.setText(stringsCountry.getOrders_cell_step_accepted());
			}
			if(textView2!=null && stringsCountry.getOrders_cell_step_restaurant()!=null){
				textView2.setText(stringsCountry.getOrders_cell_step_restaurant());
			}
			if(textView3!=null && stringsCountry.getOrders_cell_step_collected()!=null){
				textView3.setText(stringsCountry.getOrders_cell_step_collected());
			}
			if(textView4!=null && stringsCountry.getOrders_cell_step_arrived()!=null){
				textView4.setText(stringsCountry.getOrders_cell_step_arrived());
			}
			if(textView5!=null && stringsCountry.getOrders_cell_step_delivered()!=null){
				textView5.setText(stringsCountry.getOrders_cell_step_delivered());
			}
			// The three refresh labels come from the DataController singleton's strings object
			// rather than from the stringsCountry argument. The check is on that object, and each
			// label is passed on as the object returns it.
			if(mPullRefreshLayoutOrders!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutOrders.getLoadingLayoutProxy().setPullLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_message());
			}
			if(mPullRefreshLayoutOrders!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutOrders.getLoadingLayoutProxy().setRefreshingLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_loading());
			}
			if(mPullRefreshLayoutOrders!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutOrders.getLoadingLayoutProxy().setReleaseLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_release());
			}

			// equalsIgnoreCase lets "Layout_Steps" match too. A layout name other than these two
			// leaves both the continue button and the canceled label as they are.
			if (customLayout.equalsIgnoreCase("layout_steps")) {

				Button buttonAccept  = (Button)viewRoot.findViewById(R.id.buttonAccept);
				if(buttonAccept!=null && stringsCountry.getOrders_view_button_continue()!=null){
					buttonAccept.setText(stringsCountry.getOrders_view_button_continue());
				}

			}
			else if (customLayout.equalsIgnoreCase("layout_canceled")) {
				TextView canceled = (TextView)viewRoot.findViewById(R.id.canceled);
				if(canceled!=null && stringsCountry.getOrders_view_label_canceled()!=null){
					canceled.setText(stringsCountry.getOrders_view_label_canceled());
				}

			}

		}
		else if(viewType.equals(ViewType.ordersWelcome)){

			// Here the ids welcome and textView1 are searched inside viewRoot and take the
			// empty-list strings, unlike the login branch, which finds its welcome view on the
			// activity.
			TextView welcome = (TextView)viewRoot.findViewById(R.id.welcome);
			TextView welcome2 = (TextView)viewRoot.findViewById(R.id.welcome2);
			TextView textView1  = (TextView)viewRoot.findViewById(R.id.textView1);

			PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) act.findViewById(R.id.layoutOrders);

			if(welcome!=null && stringsCountry.getOrders_cell_empty_welcome()!=null){
				welcome.setText(stringsCountry.getOrders_cell_empty_welcome());
			}
			if(welcome2!=null && stringsCountry.getOrders_cell_empty_firstLabel()!=null){
				welcome2.setText(stringsCountry.getOrders_cell_empty_firstLabel());
			}
			if(textView1!=null && stringsCountry.getOrders_cell_empty_secondLabel()!=null){
				textView1.setText(stringsCountry.getOrders_cell_empty_secondLabel());
			}
			if(mPullRefreshLayoutOrders!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutOrders.getLoadingLayoutProxy().setPullLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_message());
			}
			if(mPullRefreshLayoutOrders!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutOrders.getLoadingLayoutProxy().setRefreshingLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_loading());
			}
			if(mPullRefreshLayoutOrders!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutOrders.getLoadingLayoutProxy().setReleaseLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_release());
			}


		}
		else if(viewType.equals(ViewType.menu)){

			// menuClockOut is filled from the availability end-shift text, not from a menu key.
			TextView menuOrders  = (TextView)act.findViewById(R.id.dropDown_textView_menuOrders);
			TextView menuLastfifteendays  = (TextView)act.findViewById(R.id.dropDown_textView_menuLastfifteendays);
			TextView menuSchedules  = (TextView)act.findViewById(R.id.dropDown_textView_menuSchedules);
			TextView menuClockOut  = (TextView)act.findViewById(R.id.dropDown_textView_clockOut);
			TextView menuExit  = (TextView)act.findViewById(R.id.menuExit);

			if(menuOrders!=null && stringsCountry.getMenu_orders()!=null){
				menuOrders.setText(stringsCountry.getMenu_orders());
			}
			if(menuLastfifteendays!=null && stringsCountry.getMenu_history()!=null){
				menuLastfifteendays.setText(stringsCountry.getMenu_history());
			}
			if(menuSchedules!=null && stringsCountry.getMenu_schedule()!=null){
				menuSchedules.setText(stringsCountry.getMenu_schedule());
			}
			if(menuExit!=null && stringsCountry.getMenu_exit()!=null){
				menuExit.setText(stringsCountry.getMenu_exit());
			}
			if(menuClockOut!=null && stringsCountry.getAvailability_endShift()!=null){
				menuClockOut.setText(stringsCountry.getAvailability_endShift());
			}

		}
		else if(viewType.equals(ViewType.signature)){

			// The accept button is the view with id getsign.
			Button accept = (Button)act.findViewById(R.id.getsign);
			Button cancel = (Button)act.findViewById(R.id.cancel);
			TextView legalTextSign = (TextView)act.findViewById(R.id.legalTextSign);

			if(accept!=null && stringsCountry.getSignature_button_accept()!=null){
				accept.setText(stringsCountry.getSignature_button_accept());
			}
			if(cancel!=null && stringsCountry.getSignature_button_cancel()!=null){
				cancel.setText(stringsCountry.getSignature_button_cancel());
			}
			if(legalTextSign!=null && stringsCountry.getSignature_legal()!=null){
				legalTextSign.setText(stringsCountry.getSignature_legal());
			}

		}
		else if(viewType.equals(ViewType.history)){

			// History and schedule screens get only the three pull-to-refresh labels, each branch
			// on its own list id.
			PullToRefreshListView mPullRefreshLayoutHistorical = (PullToRefreshListView) act.findViewById(R.id.layoutHistoric);

			if(mPullRefreshLayoutHistorical!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutHistorical.getLoadingLayoutProxy().setPullLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_message());
			}
			if(mPullRefreshLayoutHistorical!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutHistorical.getLoadingLayoutProxy().setRefreshingLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_loading());
			}
			if(mPullRefreshLayoutHistorical!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutHistorical.getLoadingLayoutProxy().setReleaseLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_release());
			}


		}
		else if(viewType.equals(ViewType.schedule)){

			PullToRefreshListView mPullRefreshLayoutSchedule = (PullToRefreshListView) act.findViewById(R.id.layoutTimetable);

			if(mPullRefreshLayoutSchedule!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutSchedule.getLoadingLayoutProxy().setPullLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_message());
			}
			if(mPullRefreshLayoutSchedule!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutSchedule.getLoadingLayoutProxy().setRefreshingLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_loading());
			}
			if(mPullRefreshLayoutSchedule!=null && DataController.getInstance().getStringsCountry()!=null){
				mPullRefreshLayoutSchedule.getLoadingLayoutProxy().setReleaseLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_release());
			}

		}
		else if(viewType.equals(ViewType.termsConditions)){

			TextView textTermsConditions  = (TextView)act.findViewById(R.id.textTermsConditions);
			Button buttonOk  = (Button)act.findViewById(R.id.buttonOk);


			if(textTermsConditions!=null && stringsCountry.getTerms_view_text()!=null){
				textTermsConditions.setText(stringsCountry.getTerms_view_text());
			}
			if(buttonOk!=null && stringsCountry.getTerms_view_button()!=null){
				buttonOk.setText(stringsCountry.getTerms_view_button());
			}

		}
		else if(viewType.equals(ViewType.clockIn)){

			// ordersButtonClockIn is cast to TextView, which also works when the view is a Button,
			// since Button extends TextView.
			TextView ordersTextViewThankYou = (TextView)act.findViewById(R.id.orders_textView_thankYou);
			TextView ordersTextViewReady = (TextView)act.findViewById(R.id.orders_textView_ready);
			TextView ordersTextViewTextNoShift = (TextView)act.findViewById(R.id.orders_textView_textNoShift);
			TextView ordersTextViewTextAlreadyStarted = (TextView)act.findViewById(R.id.orders_textView_textAlreadyStarted);
			TextView ordersTextViewTextClickButton = (TextView)act.findViewById(R.id.orders_textView_textClickButton);
			TextView ordersButtonClockIn = (TextView)act.findViewById(R.id.orders_button_clockIn);
			TextView ordersTextViewTextInfo = (TextView)act.findViewById(R.id.orders_textView_textInfo);

			if(ordersTextViewThankYou!=null && stringsCountry.getAvailability_thankYouForYourWork()!=null){
				ordersTextViewThankYou.setText(stringsCountry.getAvailability_thankYouForYourWork());
			}
			if(ordersTextViewReady!=null && stringsCountry.getAvailability_yourNextShiftStartsIn()!=null){
				ordersTextViewReady.setText(stringsCountry.getAvailability_yourNextShiftStartsIn());
			}
			if(ordersTextViewTextNoShift!=null && stringsCountry.getAvailability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift()!=null){
				ordersTextViewTextNoShift.setText(stringsCountry.getAvailability_youWillBeAbleToGiveUsAvailability30MinutesBeforeYourNextShift());
			}
			if(ordersTextViewTextAlreadyStarted!=null && stringsCountry.getAvailability_yourTurnAlreadyStartedAt()!=null){
				ordersTextViewTextAlreadyStarted.setText(stringsCountry.getAvailability_yourTurnAlreadyStartedAt());
			}
			if(ordersTextViewTextClickButton!=null && stringsCountry.getAvailability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork()!=null){
				ordersTextViewTextClickButton.setText(stringsCountry.getAvailability_clickOnTheButtonBelowAsSoonAsYouAreReadyToWork());
			}
			if(ordersButtonClockIn!=null && stringsCountry.getAvailability_readyToWork()!=null){
				ordersButtonClockIn.setText(stringsCountry.getAvailability_readyToWork());
			}
			if(ordersTextViewTextInfo!=null && stringsCountry.getAvailability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift()!=null){
				ordersTextViewTextInfo.setText(stringsCountry.getAvailability_youCanOnlyBeAvailableToWork30MinutesBeforeYourShift());
			}

		}
	}

	/**
	 * Returns true only when Play Services reports SUCCESS. For a user-recoverable error it shows
	 * the library's error dialog, whose outcome reaches the activity's onActivityResult under
	 * request code 9000. For any other error it logs and finishes the activity. Both failure paths
	 * return false, so the result alone does not tell a caller whether a dialog is showing or the
	 * activity is closing.
	 */
	public static boolean checkPlayServices(Activity act)
	{
		final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, act,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i("CA", "This device is not supported.");
				act.finish();
			}
			return false;
		}
		return true;
	}
	/**
	 * Both the GPS and the network provider must be on: GPS on with network off still returns
	 * false. On false it also shows the enable-location dialog with fixed English title and
	 * message, not strings from StringsProgramatically.
	 */
	public static boolean isLocationEnabled(Activity act)
	{
		boolean enabled=false;
		LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if(gps_enabled && network_enabled) {
			enabled =true;
		}
		else
		{
			DialogUtils.showDialogEnableLocation(act,"Location Services Not Active","Please enable Location Services and GPS",false);
		}

		return enabled;
	}

	/**
	 * Same two-provider test with no dialog, so it needs only a Context and no activity window.
	 */
	public static boolean isLocationEnabledNoDialog(Context ctx)
	{
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return (gps_enabled && network_enabled);
	}



/**
 * && short-circuits: when location is off, isLocationEnabled has already shown its dialog and the
 * service check is skipped. The alarm manager is started only when the controller reports
 * LocationService as not running, so a repeated call while it runs starts nothing.
 */
public static void startLocationClockInService(Activity act)
	{

		if(Utils.isLocationEnabled(act) && !LocationClockInServiceController.isLocationServiceRunning(act, LocationService.class)) {

			LocationClockInServiceController.startLocationClockInAlarmManager(act);

		}
	}


	/**
	 * Reads the system airplane-mode setting with 0 as the default when it is absent; any nonzero
	 * value counts as on.
	 */
	public static boolean isAirplaneModeOn(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}


	/**
	 * Builds the current time as device time plus an offset in milliseconds stored in the
	 * "profile" preferences; a missing offset reads as 0 and gives plain device time. Example:
	 * device time 10:00:00 with a stored offset of 90000 gives 10:01:30, and TextFormatterDate
	 * turns that Date into the returned text.
	 */
	public static String getCurrentTime(Context context) {

		SharedPreferences settings = context
				.getApplicationContext()
				.getSharedPreferences("profile", Context.MODE_PRIVATE);
		settings.edit();
		long intervalTime=settings.getLong(context.getApplicationContext().getResources().getString(R.string.sharedPreferences_interval_time), 0);

		Date timeDevice= new Date();

		long timeDeviceLong=timeDevice.getTime();

		// The offset is added as a signed value, so a stored -60000 moves 10:00:00 back to
		// 09:59:00.
		Date currentTime = new Date(timeDeviceLong+intervalTime);

		return TextFormatterDate.getCurrentTime(currentTime, context);
	}

	/**
	 * Same offset rule as getCurrentTime but returns the Date itself. For the same stored offset
	 * both give the same instant, so a change to the offset key affects both.
	 */
	public static Date getCurrentTimeDate(Context context) {

		SharedPreferences settings = context
				.getApplicationContext()
				.getSharedPreferences("profile", Context.MODE_PRIVATE);
		settings.edit();
		long intervalTime=settings.getLong(context.getApplicationContext().getResources().getString(R.string.sharedPreferences_interval_time), 0);

		Date timeDevice= new Date();

		long timeDeviceLong=timeDevice.getTime();

		return new Date(timeDeviceLong+intervalTime);
	}


	/**
	 * Does nothing for a null dialog or one that is not showing, so it can be called on every exit
	 * path without checks by the caller.
	 */
	public static void cancelProgressDialog(Dialog progressDialog) {
		if( progressDialog != null && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}

	/**
	 * registerReceiver with a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent,
	 * or null. The value is the raw EXTRA_LEVEL and is not divided by EXTRA_SCALE, so it equals a
	 * percentage only when the scale is 100. -1 means unknown: either the extra was absent or no
	 * intent was returned.
	 */
	public static int getBatteryLevel(Context ctx) {
		Intent batteryIntent = null;

		IntentFilter ifilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// Sticky broadcast: no receiver needed to read the last battery state
		batteryIntent = ctx.getApplicationContext().registerReceiver(null, ifilter);

		int level=-1;

		try
		{
			// A null batteryIntent throws here, and the catch below maps that to -1.
			level =  batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		}
		catch (NullPointerException np)
		{
			level=-1;
			np.printStackTrace();
		}


		Log.d("LEVEL", "level: " + level + "\n");

		return level;

	}


	/**
	 * Reads the currency symbol from the "profile" preferences, defaulting to an empty string, and
	 * appends it straight after the number with no space. String.format uses the default Locale,
	 * so the decimal separator follows whatever changeLanguage last set.
	 */
	public static String formatAmount(Double amount, Activity act){


		SharedPreferences settings = act.getApplicationContext()
				.getSharedPreferences("profile", Context.MODE_PRIVATE);


		String currencySymbol=settings.getString(act.getApplicationContext().getResources().getString(R.string.sharedPreferences_currencySymbol),"");


		Double amountDouble=amount;



		String stringDouble;

		// Tests the Double's printed text. "12.0" contains ".0" and none of ".01" to ".09", so it
		// takes the whole-number branch. "12.5" and "12.1" contain no ".0" and get two decimals,
		// as "12.50" and "12.10". "12.05" contains ".05" and prints "12.05". "12.001" contains
		// ".0" but not ".01", so it prints "12".
		if(String.valueOf(amountDouble).contains(".0") && !String.valueOf(amountDouble).contains(".01") && !String.valueOf(amountDouble).contains(".02") && !String.valueOf(amountDouble).contains(".03") && !String.valueOf(amountDouble).contains(".04") && !String.valueOf(amountDouble).contains(".05")
				&& !String.valueOf(amountDouble).contains(".06") && !String.valueOf(amountDouble).contains(".07") && !String.valueOf(amountDouble).contains(".08") && !String.valueOf(amountDouble).contains(".09"))
		{

			// %.0f drops the fraction by rounding to the nearest whole number, so 12.0 becomes
			// "12" followed by the symbol.
			stringDouble = String.format("%.0f",amountDouble)+currencySymbol;
		}
		else
		{

			// %.2f always shows exactly two decimals, padding with zeros where needed, so 7.5
			// becomes "7.50" followed by the symbol.
			stringDouble= String.format("%.2f",amountDouble)+currencySymbol;

		}

		return stringDouble;

	}



}
