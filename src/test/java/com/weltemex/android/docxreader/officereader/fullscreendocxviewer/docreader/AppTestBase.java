/*
 * Shared setup for the Robolectric tests. Before each test it makes Lottie tasks run on the
 * calling thread, calls g.setAdsRemoved(false), and installs the host with all-files access
 * granted, keeping the Documents folder it returns. Helpers write .docx files into that folder
 * with Apache POI, drain the main looper, fetch the latest dialog and search a view tree for a
 * text.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import c.c.b.b.b.l.g;

/** Host setup as the launcher does it, and documents made with POI. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected File documents;

    @Before
    public void setUpHost() {
        // A direct executor makes Lottie's loading finish within the call that starts it, so no
        // animation work is still pending when a test asserts.
        LottieTask.EXECUTOR = Runnable::run;
        g.setAdsRemoved(false);
        documents = AppLauncher.installHost(true);
    }

    /** A .docx in Documents holding the given paragraphs, modified at the given time. */
    protected File docx(String name, long modified, String... paragraphs) throws IOException {
        File file = new File(documents, name);
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            for (String paragraph : paragraphs) {
                doc.createParagraph().createRun().setText(paragraph);
            }
            doc.write(out);
        }
        // The time is set after the document is written, because writing would reset it to the
        // current time.
        file.setLastModified(modified);
        return file;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root that shows exactly this text. */
    protected static View withText(View root, String text) {
        // The search is depth-first in child order, so the first match wins; only a view whose
        // whole text equals the argument counts.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
