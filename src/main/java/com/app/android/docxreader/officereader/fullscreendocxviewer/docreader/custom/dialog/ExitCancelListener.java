package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the exit dialog: closes the dialog and stays.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {

    public ExitCancelListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
