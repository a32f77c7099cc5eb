/*
 * Checks and requests storage access, shows a storage-permission dialog and a denial snackbar, and
 * runs a rate-us dialog that leads to the store page or to a feedback email. hasStoragePermission
 * decides whether access is held: on Android 11 and later it reads all-files access, and earlier
 * it reads the write-storage runtime permission. requestStoragePermission and the permission
 * dialog return early when access is already held. Both dialogs are kept in public fields so that
 * a second call while one is showing does nothing. Preference flags record whether the user ticked
 * do-not-ask and whether a rating was submitted.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.AdManager;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.AppBootstrap;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.PreferenceHelper;

import com.google.android.material.snackbar.Snackbar;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;

/**
 * BaseActivity class which contains methods to handle storage permission.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Non-null only while a dialog built by showPermissionDialog exists; its dismiss listener sets
     * it back to null so the next call can build a new one.
     */
    public Dialog permissionDialog;
    /**
     * Never reset after creation, so showRateUsDialog checks isShowing, not null, to tell whether
     * one is open.
     */
    public AlertDialog rateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass runs the app bootstrap here, right after the superclass setup.
        new AppBootstrap().init(this);
    }

    /**
     * Method to open Permission settings page for storage permission
     * @param openSettings - boolean flag to request permission for settings page
     */
    public void requestStoragePermission(boolean openSettings) {
        // Does nothing when access is already held, so callers may invoke it repeatedly.
        if (!hasStoragePermission()) {
            Intent intent;
            // On API 30 and later the all-files-access settings screen is always used and
            // openSettings has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If your app doesn't have the expected manage permission,
                // direct the user to a settings page where the user can
                // grant the permission.
                intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            } else {
                // Below API 30 the app details page opens only when settings are asked for and the
                // system would show no rationale, as happens after a permanent denial; otherwise
                // the runtime prompt is used.
                if (openSettings && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Open Settings
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                } else {
                    // Request Permission
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    // The runtime prompt needs no intent, so this returns; request code 1 is what
                    // onRequestPermissionsResult will receive.
                    return;
                }
            }
            startActivity(intent);
        }
    }

    /**
     * Show rate us dialog
     */
    public void showRateUsDialog(boolean withOutAd) {
        // Skips when a rate dialog is visible, or when withOutAd is false and AdManager refuses;
        // passing true bypasses only the AdManager check.
        if ((rateDialog != null && rateDialog.isShowing()) || (!withOutAd && !AdManager.canShowRateDialog())) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final RatingBar ratingBar = dialogView.findViewById(R.id.rb_stars);
        final EditText feedbackEdit = dialogView.findViewById(R.id.et_feedback);
        ratingBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar2, float ratingValue, boolean fromUser) {
                // The int cast truncates, so 3.5 stars counts as 3 and keeps the feedback box
                // shown, while 4.0 or more hides it.
                int visibility = View.VISIBLE;
                // The feedback box shows only below 4 stars.
                if (4 <= ((int) ratingBar.getRating())) {
                    visibility = View.GONE;
                }
                feedbackEdit.setVisibility(visibility);
            }
        });

        // The button is created with an empty handler; its real listener is attached after show,
        // replacing the default one that would close the dialog on every click.
        builder.setPositiveButton("Submit", (dialog, which) -> { });
        builder.setNegativeButton("Cancel", null);
        rateDialog = builder.create();
        // Back and outside taps do not close it; only Cancel or a successful Submit do.
        rateDialog.setCancelable(false);
        rateDialog.show();
        // getButton returns the button only once the dialog is shown, hence this order.
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A zero rating leaves the dialog open and records nothing.
                if (0.0f == ratingBar.getRating()) {
                    return;
                }
                final Activity activity = BaseActivity.this;
                // The market scheme is tried first, and the web URL is used when no app handles
                // it.
                if (4 <= ((int) ratingBar.getRating())) {
                    final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    // Lower ratings send the trimmed text, e.g. 2.5 stars sends 2.
                    sendFeedback((int) ratingBar.getRating(), feedbackEdit.getText().toString().trim());
                }
                Bundle bundle = new Bundle();
                bundle.putString("stars", "" + ((int) ratingBar.getRating()));
                bundle.putString("feedback", feedbackEdit.getText().toString().trim());
                bundle.putDouble("value", (int) ratingBar.getRating());
                // Set on both the store and the feedback path, just before closing.
                PreferenceHelper.putBoolean("key_submitted", true);
                rateDialog.dismiss();
            }
        });
        // Runs on every call that got past the first check, whether or not withOutAd is true.
        AdManager.showAd(0);
    }

    /**
     * Method to send feedback by e-mail, on user rating less then 4
     * @param stars - Given user rating
     * @param comment - User feedback comment
     */
    public void sendFeedback(int stars, String comment) {
        // Any exception while building or launching the email is caught and ignored.
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            // With 2 stars this gives "Feedback (2 Stars) - v3.3", which EXTRA_SUBJECT then
            // prefixes with the app name and version.
            String subj = "Feedback (" + stars + " Stars) - v" + "3.3";
            // The device details go after the user's comment in the mail body.
            comment += buildDeviceInfo();
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Recipient address comes from the remote config value "mail_to"
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new AppBootstrap().getComponent().getString("mail_to")});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": (v3.3) -  " + subj);
            sendIntent.putExtra(Intent.EXTRA_TEXT, comment);
            // The mailto selector limits the chooser to email apps, while the send intent carries
            // the recipient, subject and body.
            sendIntent.setSelector(emailIntent);
            startActivity(Intent.createChooser(sendIntent, "Send feedback"));
        } catch (Exception e) {
        }
    }

    /**
     * Method to build device information, available in the users device.
     */
    public String buildDeviceInfo() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        final String version = Build.VERSION.RELEASE;
        final int apiLevel = Build.VERSION.SDK_INT;
        String deviceInfoStr = "Device details:\n";
        // The case-sensitive prefix check avoids repeating the brand: manufacturer "acme" with
        // model "acme A1" gives "Acme A1", and with model "A1" also gives "Acme A1".
        if (model.startsWith(manufacturer)) {
            deviceInfoStr += capitalizeFirst(model);
        } else {
            deviceInfoStr += capitalizeFirst(manufacturer) + " " + model;
        }
        // For release 13 on SDK 33 this adds "Android 13(v33)", followed by a separator block.
        deviceInfoStr += "\nAndroid " + version + "(v" + apiLevel + ")\n";
        deviceInfoStr += "\n************\n\n";
        return deviceInfoStr;
    }

    /**
     * Helper method to capitalize first of the given message
     * @param message - Given String to capitalize
     */
    public final String capitalizeFirst(String message) {
        // Null or empty input yields an empty string rather than throwing.
        if(message == null || message.length() == 0) {
            return "";
        }
        char first = message.charAt(0);
        if(Character.isUpperCase(first)) {
            return message;
        } else {
            // "acme" becomes "Acme"; the rest of the string is left as it is.
            return Character.toUpperCase(first) + message.substring(1);
        }
    }

    /**
     * Show Permission dialog
     */
    public void showPermissionDialog(int msgId, boolean isCancelable) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_ask_permission, null, false);
        CheckBox checkBox = dialogView.findViewById(R.id.cbDontAsk);
        TextView tvMessage = dialogView.findViewById(R.id.tv_permission_message);
        // Returns without showing anything if a permission dialog is already up or access is
        // already held.
        if ((permissionDialog != null && permissionDialog.isShowing()) || hasStoragePermission()) {
            return;
        }
        // A saved do-not-ask flag skips the dialog only for cancelable calls; a non-cancelable
        // call always shows it.
        if (PreferenceHelper.getBoolean("key_do_not_ask_again", false) && isCancelable) {
            requestStoragePermission(false);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
            // Both buttons save the checkbox state, so the flag follows the last answer given.
            PreferenceHelper.putBoolean("key_do_not_ask_again", checkBox.isChecked());
            requestStoragePermission(false);
        });
        // Runs on every close, including after either button, so the state is always reported and
        // the field cleared.
        builder.setOnDismissListener(dialog -> {
            handlePermissionState(hasStoragePermission());
            permissionDialog = null;
        });
        // Without a No button the only ways out are Yes or back, and back then finishes the
        // activity.
        if (isCancelable) {
            builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                PreferenceHelper.putBoolean("key_do_not_ask_again", checkBox.isChecked());
                handlePermissionState(hasStoragePermission());
            });
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    if (!isCancelable) {
                        finish();
                    }
                }
                // Returning true consumes every key, so default back handling never runs and other
                // keys do nothing while the dialog is up.
                return true;
            }
        });
        permissionDialog = builder.create();
        permissionDialog.setCanceledOnTouchOutside(isCancelable);
        if (!isCancelable) {
            // The do-not-ask box is hidden here because a non-cancelable call never reads that
            // flag.
            checkBox.setVisibility(View.GONE);
        }
        permissionDialog.show();
        // The message is set after show, and msgId must be a string resource id.
        tvMessage.setText(msgId);
    }

    /**
     * Receives the storage permission state after the permission dialog closes.
     * Both paths end in an exception that is caught here, so it has no effect.
     */
    public void handlePermissionState(boolean hasAccess) {
        try {
            if (!hasAccess) {
                throw null;
            }
            throw null;
        } catch (Exception e) {
        }
    }

    /**
     * Snack-bar telling that the permission was denied, with an action to open settings.
     */
    public void showPermissionSnackbar() {
        Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Permission denied.Open settings to manage permission", Snackbar.LENGTH_LONG);
        // Passing true lets a tap open the app details page below API 30 instead of prompting
        // again.
        snack.setAction("Setting", v -> requestStoragePermission(true));
        snack.show();
    }

    /**
     * Check storage permission for the application.
     */
    public boolean hasStoragePermission() {
        boolean permissionGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionGranted = Environment.isExternalStorageManager();
        } else {
            // Below API 30 only WRITE_EXTERNAL_STORAGE is checked, using the application context.
            permissionGranted = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }
        return permissionGranted;
    }
}
