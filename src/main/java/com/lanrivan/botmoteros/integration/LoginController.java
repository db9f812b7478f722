/*
 * Signs a rider in through the REST client, keeps the returned API key and status in the "profile"
 * preferences, then fetches the contact phone number and finally the schedules. The success
 * callback of getLoggedIn calls getTrafficManagerPhoneNumber. Both callbacks of that method call
 * ScheduleServiceController.getSchedules with goToOrdersScreen true, so the chain reaches the
 * schedule step whether the phone request works or not. The phone request reads the key that the
 * login step wrote, so it has to run after that write. Loading dialogs are shown or cancelled only
 * while the activity is not finishing.
 */
package com.lanrivan.botmoteros.integration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.lanrivan.botmoteros.MainActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.RestClient;
import com.lanrivan.botmoteros.model.DeliveryProviderPhoneModel;
import com.lanrivan.botmoteros.model.LoginTokenId;
import com.lanrivan.botmoteros.model.User;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Contains login business logic.
 *
 */
public class LoginController {

    /**
     * Get traffic manager phone number
     *
     * @param activity for show dialog
     */
    public static void getTrafficManagerPhoneNumber(final Activity activity) {
        // The same "profile" preferences file is read by getLoggedIn and
        // ScheduleServiceController, and all of them use the same resource-named key for the API
        // token.
        final SharedPreferences settings = activity.getSharedPreferences(
                "profile", Context.MODE_PRIVATE);
        // If no login has stored a key yet, the empty default is sent as it is.
        String tokenId = settings.getString(activity.getResources().getString(
                R.string.sharedPreferences_apiToken), "");

        // The spinner is only shown on an activity that is still alive, and the callbacks check
        // this again before they cancel it.
        if (!activity.isFinishing()) {
            // Kept in the static MainActivity.dialog so the callbacks below cancel the same
            // instance. ScheduleServiceController also writes this field when it runs on a screen
            // whose class name contains "Login".
            MainActivity.dialog = DialogUtils.showLoading(activity);
        }

        // The call is asynchronous, and exactly one of success or failure runs later.
        RestClient.get(activity.getApplicationContext()).getDeliveryProviderPhone(tokenId, new Callback<DeliveryProviderPhoneModel>() {
            @Override
            public void success(DeliveryProviderPhoneModel deliveryProviderTrafficManager, Response response) {

                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(MainActivity.dialog);
                }

                // Only the contact phone number is written here. apply() updates the in-memory
                // preferences at once and saves them to disk in the background.
                final SharedPreferences.Editor editor = settings.edit();
                editor.putString("contactPhoneNumber", deliveryProviderTrafficManager.getContact_phone());
                editor.apply();

                //Get the current schedule
                ScheduleServiceController.getSchedules(activity, true);

            }

            // A failed phone request is not reported to the rider. Any number stored earlier stays
            // as it was, and the flow still moves on to the schedules.
            @Override
            public void failure(RetrofitError retrofitError) {

                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(MainActivity.dialog);
                }

                //Get the current schedule
                ScheduleServiceController.getSchedules(activity, true);


            }


        });
    }

    /**
     * Get user logged in the platform.
     *
     * @param activity    for show dialog.
     * @param email       the user enter.
     * @param password    the user enter.
     * @param gcmToken    token push.
     * @param os          name platform.
     * @param dialogLogin spinner progress.
     */
    public static void getLoggedIn(final Activity activity, String email, final String password, final String gcmToken, final String os, final Dialog dialogLogin) {

        final SharedPreferences settings = activity.getSharedPreferences(
                "profile", Context.MODE_PRIVATE);
        // The email and password that are saved on success are read from these fields when the
        // response arrives. They are not taken from the method's email and password parameters.
        final EditText editTextEmail = (EditText) activity.findViewById(R.id.user);
        final EditText editTextPassword = (EditText) activity.findViewById(R.id.password);

        // The push token and platform name are sent together with the credentials.
        RestClient.get(activity.getApplicationContext()).getLoggedIn(email, password, gcmToken, os, new Callback<LoginTokenId>() {
            @Override
            public void success(LoginTokenId loginTokenId, Response response) {

                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(dialogLogin);
                }
                final SharedPreferences.Editor editor = settings.edit();

                // Only the status and the API key are copied from the response, and no other
                // fields are kept.
                LoginTokenId logTokenId = new LoginTokenId();
                logTokenId.setStatus(loginTokenId.getStatus());
                logTokenId.setApiKey(loginTokenId.getApiKey());

                // Stored under resource-named keys. getTrafficManagerPhoneNumber and getSchedules
                // later read the key back from this same file.
                editor.putInt(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_apiToken_status), logTokenId.getStatus());
                editor.putString(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_apiToken), logTokenId.getApiKey());

                // A fresh User replaces whatever the DataController singleton held before, so no
                // field of an earlier user carries over.
                DataController.getInstance().setUser(new User());
                DataController.getInstance().getUser().setEmail(editTextEmail.getText().toString());
                DataController.getInstance().getUser().setPassword(editTextPassword.getText().toString());
                editor.putString(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_user_email), editTextEmail.getText().toString());
                // The password is not kept on the device: the stored key logs in again. A password
                // stored by an earlier version is removed.
                editor.remove(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_user_password));

                // apply() makes the new key visible to readers of the preferences right away. This
                // is what lets the phone request below pick up the token at once.
                editor.apply();

                //Get traffic manager phone number
                getTrafficManagerPhoneNumber(activity);

            }

            @Override
            public void failure(RetrofitError error) {
                // The login spinner is closed before any message dialog is chosen and shown.
                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(dialogLogin);
                }
                // A response means the server did answer. Status 403 shows the wrong-login-data
                // message, and any other status shows the generic message.
                if (error.getResponse() != null) {
                    if (error.getResponse().getStatus() == 403) {
                        //Incorrect Data.
                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_login_incorrect_data(), false);
                    } else {
                        //error is not handled, it shows the default error message.
                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), false);
                    }
                } else {
                    // With no response at all, the connectivity check tells a missing network
                    // apart from other failures, such as a timeout while online.
                    if (!Utils.isNetworkAvailable(activity)) {
                        //Error Network Not Available
                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_network_not_available(), false);
                    } else {
                        //error is not handled, it shows the default error message.
                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), false);
                    }

                }
            }

        });
    }


}
