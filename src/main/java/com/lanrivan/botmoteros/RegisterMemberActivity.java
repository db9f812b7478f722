/*
 * Collects name, surname, phone and email for a new member and sends them to the registration
 * service. Each field has its own watcher that marks it with an error icon when emptied and clears
 * the mark when filled. sendForm checks the network, then blank fields, then the email mask, and
 * only then starts SendRegisterFormTask. That task calls the service off the main thread behind a
 * loading dialog and opens the confirmation screen when the status is "OK". The dialog and the
 * task are shared with onDestroy, which dismisses the one and cancels the other when the screen
 * closes.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.parsers.RegisterParser;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

public class RegisterMemberActivity extends Activity {

	private EditText name;
	private EditText surname;
	private EditText phoneNumber;
	private EditText email;

	/**
	 * Static so the task, the listeners and a recreated instance all reach the most recently
	 * created screen.
	 */
	private static Activity mActivity = null;
	private Dialog dialog;
	/**
	 * Kept so onDestroy can cancel the send started by sendForm.
	 */
	private SendRegisterFormTask sendRegisterFormTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_member);

		mActivity = this;
		// Strings are read from the file when nothing is cached yet, e.g. after a process restore.
		if(DataController.getInstance().getStringsCountry() == null){
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
		}
		Utils.changeStrings(mActivity,ViewType.register, DataController.getInstance().getStringsCountry(), "", null);

		name = (EditText) findViewById(R.id.name);
		surname = (EditText) findViewById(R.id.surname);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		email = (EditText) findViewById(R.id.email);

		// Mark the fields as empty or filled while typing
		name.addTextChangedListener(new CustomTextWatcher(name));
		surname.addTextChangedListener(new CustomTextWatcher(surname));
		phoneNumber.addTextChangedListener(new CustomTextWatcher(phoneNumber));
		email.addTextChangedListener(new CustomTextWatcher(email));

		// Go to terms and conditions activity
		TextView termsConditions =  (TextView) findViewById(R.id.textTermsAndConditions);
		termsConditions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mActivity, TermsConditionsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
				// The register screen closes when the terms open; the terms screen then leads to
				// login, not back here.
				finish();
			}
		});
	}

	public void sendForm(View view){

		// Without network nothing is validated, and only the no-connection message from the app
		// resources is shown.
		if(Utils.isNetworkAvailable(this)){

			// Check if there aren't any fields empty
			if (Utils.isBlank(name) || Utils.isBlank(surname) || Utils.isBlank(phoneNumber) ||
                    Utils.isBlank(email)) {
				DialogUtils.showErrorMessage(this, DataController.getInstance().getStringsCountry().getError_login_incorrect_data());
				// Refreshes every field's mark at once, so all empty fields show the error icon
				// together, not only the ones edited.
				manageFieldsStatus();
			}else if(!Utils.emailMaskOK(email)){

				// Check if the mask for email is correct
				if(Utils.isBlank(email)){
					DialogUtils.showErrorMessage(this, DataController.getInstance().getStringsCountry().getError_login_incorrect_data());
				}else{
					DialogUtils.showErrorMessage(this, DataController.getInstance().getStringsCountry().getError_title());
				}

				// Marks the email field as wrong even though it is not empty, since
				// manageFieldsStatus judges that field by the mask.
				manageFieldsStatus();
			}else{
				// A fresh task each time, because an AsyncTask instance can run only once.
				sendRegisterFormTask = new SendRegisterFormTask();
				sendRegisterFormTask.execute();
			}

		}else{
			DialogUtils.showErrorMessage(this, getResources().getString(R.string.NoConection));
		}
	}

	/**
	 * Unlike the other exits, this one does not finish the register screen itself.
	 */
	public void goLogin(View v){
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);	
	}

	/**
	 * Checks the status of the fields
	 */
	private void manageFieldsStatus(){

		if(Utils.isBlank(name)){
			markError(name);
		}else{
			markOK(name);
		}

		if(Utils.isBlank(surname)){
			markError(surname);
		}else{
			markOK(surname);
		}

		if(Utils.isBlank(phoneNumber)){
			markError(phoneNumber);
		}else{
			markOK(phoneNumber);
		}

		// Email is marked by the mask check, not by emptiness, so a non-empty address that fails
		// the mask gets the error icon here although typing it had cleared the mark.
		if(!Utils.emailMaskOK(email)){
			markError(email);
		}else{
			markOK(email);
		}		
	}

	public class SendRegisterFormTask extends AsyncTask < Void, Void, RegisterParser > {

		@Override
		protected void onPreExecute() {
			// show progress dialog while waiting for server
			dialog = DialogUtils.showLoading(mActivity) ;
		}
		@Override
		protected RegisterParser doInBackground(Void... arg0) {
			// Stays null if the service call throws, which onPostExecute reports as a connection
			// failure.
			RegisterParser serviceResponse = null;
			try {
				serviceResponse = ControllerResolver.getServicesRequest().SendFormRegister(mActivity, email.getText().toString(), name.getText().toString(), surname.getText().toString(), phoneNumber.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return serviceResponse;
		}

		@Override
		protected void onPostExecute(RegisterParser result) {
			// Dismissed first, so it closes on every outcome.
			Utils.cancelProgressDialog(dialog);

			// Three failure cases share one message: no response, a response without a status, or
			// any status other than "OK", such as "ERROR".
			if (result != null) {
				if (result.getStatus() != null) {
					if(result.getStatus().equals("OK")) {

						// CLEAR_TOP drops screens above an existing confirmation screen; this
						// screen is not finished here.
						Intent intent = new Intent(mActivity, RegisterConfirmationActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mActivity.startActivity(intent);

					}else{
						DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(), mActivity.getResources().getString(R.string.NoConection), true);
					}
				}else{
					DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(), mActivity.getResources().getString(R.string.NoConection), true);
				}

			}else{
				DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(), mActivity.getResources().getString(R.string.NoConection), true);
			}
		}
	}

	@Override
	protected void onDestroy() {

		Utils.cancelProgressDialog(dialog);
		// Cleared so the destroyed screen's dialog is no longer referenced.
		dialog = null;
		// When the screen is left, the pending send is cancelled (one already under way still
		// finishes) and its result is not shown through this closed screen. A recreated screen
		// (rotation) takes the result instead, through mActivity.
		if (isFinishing() && sendRegisterFormTask != null) {
			sendRegisterFormTask.cancel(false);
		}
		super.onDestroy();
	}

	/**
	 * Holds the EditText it was attached to, so one class serves all four fields.
	 */
	private class CustomTextWatcher implements TextWatcher{

		private EditText editText;
		public CustomTextWatcher(EditText editText){
			this.editText = editText;
		}

		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { 

        }
        
        @Override
        public void afterTextChanged(Editable s) {

        	// Only emptiness is judged while typing; the email format is checked only when the
        	// form is sent.
        	if(s.length() == 0){
        		markError(editText);
        	}else{
        		markOK(editText);
        	}

        }
	}

	/**
	 * Mark an Edittext as field bad filled
	 * @param v
	 */
	private void markError(EditText v){

		// Both markers set the same padding, so switching between error and OK keeps the text in
		// place.
		int commonPadding = (int)getResources().getDimension(R.dimen.commonpadding);
		v.setPadding(commonPadding, 0, commonPadding, 0);

    	// setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so the error
    	// icon sits at the right end of the field.
    	v.setCompoundDrawablesWithIntrinsicBounds ( 0 , 0 ,  R.drawable.error, 0 );
    	v.setHintTextColor(getResources().getColor(R.color.normal_button));
	}

	/**
	 * Mark an Edittext as field well filled
	 * @param v
	 */
	private void markOK(EditText v){

		int commonPadding = (int)getResources().getDimension(R.dimen.commonpadding);
		v.setPadding(commonPadding, 0, commonPadding, 0);

    	// Zero for every side removes the error icon.
    	v.setCompoundDrawablesWithIntrinsicBounds ( 0 , 0 ,  0, 0 );
    	v.setHintTextColor(getResources().getColor(R.color.font_edittext));
	}
}
