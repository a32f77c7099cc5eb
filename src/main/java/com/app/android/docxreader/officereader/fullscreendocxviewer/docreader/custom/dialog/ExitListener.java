/*
 * Finishes the activity given at construction when its button is pressed; the dialog and button
 * arguments are ignored.
 */
package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Exit button of the exit dialog: closes the screen.
 */
public class ExitListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
