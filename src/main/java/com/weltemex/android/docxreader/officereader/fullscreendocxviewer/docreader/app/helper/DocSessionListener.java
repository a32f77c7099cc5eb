/*
 * Receives the two outcomes of a DocSession and routes them to the viewer: on success it calls
 * onDocumentLoaded; on failure it records the exception with Crashlytics, shows a toast and
 * finishes the viewer.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.helper;

import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.DocViewActivity;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.system.DocSession;

/**
 * Hands the office session's outcome to the viewer.
 */
public class DocSessionListener implements DocSession.Listener {

    private final DocViewActivity activity;

    public DocSessionListener(DocViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void opened() {
        activity.onDocumentLoaded();
    }

    @Override
    public void failed(Exception e) {
        // The report wraps the original exception and names the viewer's filePath, so each crash
        // record shows which file failed.
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("DocViewActivity: open " + activity.filePath + " : " + e.getMessage(), e));
        Toast.makeText(activity, "Could not open file", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
