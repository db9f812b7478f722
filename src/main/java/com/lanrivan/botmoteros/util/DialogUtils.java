/*
 * Builds and shows the app's modal dialogs over a given activity; all but showErrorMessage return
 * the shown Dialog so the caller can keep or close it. The message, clock-out and location dialogs
 * inflate an info layout, fill title and message, and, except for the location dialog, replace
 * button captions with DataController's country strings when those are loaded, then attach click
 * behaviour before show(). Accepting either finishes the opening activity, retries the global
 * configuration call, ends the shift through the clock-in service, opens location settings or
 * starts a given intent. showLoading shows a non-cancelable loading layout. Four methods record
 * the opening activity in currentActivity.
 */
package com.lanrivan.botmoteros.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.SplashScreenActivity;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.locationclockin.LocationClockInServiceController;

public class DialogUtils {
    /**
     * A single static slot shared by all dialogs. Each backOnAccept, clock-out or location dialog
     * overwrites it; their handlers act on the activity that opened their own dialog, not on this
     * slot, so a later dialog from another activity does not redirect them.
     */
    public static Activity currentActivity;

    /**
     * Shows an error processed message to user.
     */
    public static void showErrorMessage(Activity act, String message) {
        // Takes the title from the loaded country strings and passes backOnAccept as false, so
        // accepting only closes the dialog and leaves the activity open.
        String titleError = DataController.getInstance().getStringsCountry().getError_attention();
        showDialogMessage(act, titleError, message, false);
    }

    /**
     * Shows a message to user; on accept either finishes the activity or retries the global configuration call.
     */
    public static Dialog showDialogMessageCallingService(final Activity act, String title, String message, boolean backOnAccept, int counter) {
        // Builds the same info dialog as showDialogMessage; only the branch taken when
        // backOnAccept is false differs, and that branch retries the configuration request.
        Dialog dialog = new Dialog(act, R.style.transparentBgTheme);
        dialog.setContentView(R.layout.info_dialog);
        // The animation style is written into the window attributes before show(), so it is in
        // place when the dialog window appears.
        dialog.getWindow().getAttributes().windowAnimations = (R.style.dialog_animation);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.dialogtitle);
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.dialogtext);
        Button buttonAccept = (Button) dialog.findViewById(R.id.buttondialog);
        // Without loaded country strings the button keeps the caption from the info_dialog layout.
        if (DataController.getInstance().getStringsCountry() != null) {
            buttonAccept.setText(DataController.getInstance().getStringsCountry().getOrders_view_button_accept());
        }
        textViewTitle.setText(title);
        textViewMessage.setText(message);
        // Looks up the same view as buttonAccept, since both use R.id.buttondialog.
        Button ok = (Button) dialog.findViewById(R.id.buttondialog);
        if (backOnAccept) {
            // currentActivity is recorded only in the finishing branch; the retry branch leaves it
            // as it was.
            currentActivity = act;
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.cancelProgressDialog(dialog);
                    // finish() on a null act would throw, so with a null act the accept only
                    // closes the dialog.
                    if (act != null) {
                        act.finish();
                    }
                }
            });
        } else {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.cancelProgressDialog(dialog);
                    // Each accept builds and executes a new GlobalConfigurationTask, and
                    // counterCallService rises by one per accept, after execute() is called; two
                    // accepts on two retry dialogs leave it two higher.
                    SplashScreenActivity.GlobalConfigurationTask globalConfigurationTask = new SplashScreenActivity.GlobalConfigurationTask();
                    globalConfigurationTask.execute();
                    SplashScreenActivity.counterCallService++;
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * Shows an error processed message to user.
     *
     * @param act          - Activity
     * @param title        - Dialog title message
     * @param message      - Dialog message
     * @param backOnAccept - If press accept Dialog button return to previous activity
     */
    public static Dialog showDialogMessage(Activity act, String title, String message, boolean backOnAccept) {
        // When backOnAccept is true the accept button finishes act; otherwise it only closes the
        // dialog.
        Dialog dialog = new Dialog(act, R.style.transparentBgTheme);
        dialog.setContentView(R.layout.info_dialog);
        dialog.getWindow().getAttributes().windowAnimations = (R.style.dialog_animation);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.dialogtitle);
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.dialogtext);
        Button buttonAccept = (Button) dialog.findViewById(R.id.buttondialog);

        if (DataController.getInstance().getStringsCountry() != null) {
            buttonAccept.setText(DataController.getInstance().getStringsCountry().getOrders_view_button_accept());
        }
        textViewTitle.setText(title);
        textViewMessage.setText(message);
        Button ok = (Button) dialog.findViewById(R.id.buttondialog);
        // As in the retry variant, only the finishing branch records act in currentActivity.
        if (backOnAccept) {
            currentActivity = act;
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.cancelProgressDialog(dialog);
                    if (act != null) {
                        act.finish();
                    }
                }
            });
        } else {
            // The intent overload below replaces this listener after the dialog is already shown.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.cancelProgressDialog(dialog);
                }
            });
        }
        // show() runs here, so the returned dialog is already visible.
        dialog.show();
        return dialog;
    }

    /**
     * Uses info_dialog_cancel, which has separate accept and cancel buttons, captioned from the
     * end-shift alert strings when country strings are loaded; accept ends the shift and cancel
     * only closes the dialog.
     */
    public static Dialog showDialogMessageClockOut(Activity act, String title, String message) {
        Dialog dialog = new Dialog(act, R.style.transparentBgTheme);
        dialog.setContentView(R.layout.info_dialog_cancel);
        dialog.getWindow().getAttributes().windowAnimations = (R.style.dialog_animation);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.dialogtitle);
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.dialogtext);
        Button buttonAccept = (Button) dialog.findViewById(R.id.button_accept);
        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);

        if (DataController.getInstance().getStringsCountry() != null) {
            buttonAccept.setText(DataController.getInstance().getStringsCountry().getAvailability_endShift_alert_Ok());
            buttonCancel.setText(DataController.getInstance().getStringsCountry().getAvailability_endShift_alert_cancel());
        }
        textViewTitle.setText(title);
        textViewMessage.setText(message);
        // Recorded unconditionally, unlike the single-button dialogs.
        currentActivity = act;
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.cancelProgressDialog(dialog);
                AlphaAnimation buttonClick = new AlphaAnimation(0.3F, 0.3F);
                buttonClick.setDuration(0);
                buttonClick.setFillAfter(true);
                // The "profile" file is the same one MenuCreator reads isClockedIn from.
                SharedPreferences settings = act.getSharedPreferences("profile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Clears the available-for-work flag and resets the stored end-shift time to 0 in
                // the "profile" preferences; apply() writes asynchronously.
                editor.putBoolean(act.getResources().getString(R.string.sharedPreferences_isAvailableForWork), false);
                editor.putLong(act.getResources().getString(R.string.sharedPreferences_endShiftTimeValue), 0);
                editor.apply();
                // OrdersActivity.counter is a static field that may be null, hence the check
                // before cancel().
                if (OrdersActivity.counter != null) {
                    OrdersActivity.counter.cancel();
                }
                // Both branches call callClockInService(act, false); without a network connection
                // the second branch also records isEndShiftNoConnection as true and isClockedIn as
                // false.
                if (Utils.isNetworkAvailable(act)) {
                    LocationClockInServiceController.callClockInService(act, false);
                } else {
                    LocationClockInServiceController.callClockInService(act, false);
                    // The editor is reused after the first apply(), and the second apply() stores
                    // these extra flags; with isClockedIn false, the next createMenu hides the
                    // clock-out row.
                    editor.putBoolean(act.getResources().getString(R.string.sharedPreferences_isEndShiftNoConnection), true);
                    editor.putBoolean(act.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
                    editor.apply();
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes no preferences and calls no service.
                Utils.cancelProgressDialog(dialog);
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * Shows an error processed message to user and execute intent.
     */
    public static Dialog showDialogMessage(final Activity act, String title, String message, final Intent intent) {
        // Builds the non-finishing info dialog, which is already shown when it returns, then
        // replaces its accept listener.
        final Dialog dialog = showDialogMessage(act, title, message, false);

        Button ok = (Button) dialog.findViewById(R.id.buttondialog);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.cancelProgressDialog(dialog);
                // Accepting closes the dialog and starts the given intent; act is not finished.
                act.startActivity(intent);
            }
        });
        return dialog;
    }

    /**
     * Show a loading dialog
     */
    public static Dialog showLoading(Activity act) {
        Dialog dialog = new Dialog(act, R.style.transparentBgTheme);
        // requestWindowFeature has to be called before setContentView, which is why it comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOwnerActivity(act);
        dialog.setContentView(R.layout.dialog_loading);
        // Not cancelable, so back presses and outside taps do not close it; the caller must close
        // it through the returned reference.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = (R.style.dialog_animation);
        dialog.show();
        return dialog;
    }

    public static Dialog showDialogEnableLocation(final Activity act, String title, String message, boolean backOnAccept) {
        // Unlike the other info dialogs, the button caption is not replaced with country strings,
        // so it keeps the layout text.
        final Dialog dialog = new Dialog(act, R.style.transparentBgTheme);
        dialog.setContentView(R.layout.info_dialog);
        dialog.getWindow().getAttributes().windowAnimations = (R.style.dialog_animation);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.dialogtitle);
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.dialogtext);
        textViewTitle.setText(title);
        textViewMessage.setText(message);
        Button ok = (Button) dialog.findViewById(R.id.buttondialog);
        // backOnAccept true finishes act; false sends the user to the system location settings
        // instead.
        if (backOnAccept) {
            currentActivity = act;
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.cancelProgressDialog(dialog);
                    if (act != null) {
                        act.finish();
                    }
                }
            });
        } else {
            // Here currentActivity is recorded in both branches.
            currentActivity = act;
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    callGPSSettingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The result comes back to this dialog's activity's onActivityResult with
                    // request code 10. The dialog is dismissed only after the launch.
                    act.startActivityForResult(callGPSSettingIntent, OrdersActivity.LOCATION_ENABLE);
                    Utils.cancelProgressDialog(dialog);
                }
            });
        }
        dialog.show();
        return dialog;
    }

}
