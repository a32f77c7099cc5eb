package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the rename dialog: closes the dialog.
 */
public class RenameCancelListener implements DialogInterface.OnClickListener {

    public RenameCancelListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
