/*
 * When the exit dialog is dismissed, by any button or by cancelling, this sets the activity's
 * exitDialog field to null so the activity no longer holds that dialog.
 */
package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog;

import android.content.DialogInterface;

import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.MainActivity;

/**
 * Clears the activity's exit dialog once it is dismissed.
 */
public class DismissListener implements DialogInterface.OnDismissListener {

    private final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.exitDialog = null;
    }
}
