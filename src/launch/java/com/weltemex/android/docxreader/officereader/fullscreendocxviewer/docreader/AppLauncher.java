package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.DocViewActivity;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app in its host, Robolectric, as a user would (not part of the test run):
 * mvn -q test -Dtest=AppLauncher -Ddocs=FOLDER [-Dopen=FILE_NAME]
 * It copies the folder's .doc/.docx files into the emulated external storage, registers the
 * MediaStore stand-in, grants all-files access, starts MainActivity from its launcher intent and
 * prints the rows of the list; given a file name, it taps that row and prints what the viewer
 * shows. The screen it ended on is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** What the host gives the app: external storage (its Documents folder is returned), the
     * MediaStore provider and, when granted, all-files access. */
    public static File installHost(boolean grantAccess) {
        // as on a device, the app's external files dir lies under the storage root and is mounted
        File appFiles = RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0];
        File storage = ShadowEnvironment.addExternalDir(appFiles.getPath().substring(0, appFiles.getPath().indexOf("/Android/")));
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(appFiles, Environment.MEDIA_MOUNTED);
        File documents = new File(storage, "Documents");
        documents.mkdirs();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        grantAccess(grantAccess);
        return documents;
    }

    /** All-files access as the user sets it in settings. */
    public static void grantAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void start() throws Exception {
        File documents = installHost(true);
        File[] given = new File(System.getProperty("docs", ".")).listFiles((dir, name) -> name.matches("(?i).*\\.docx?"));
        for (File file : given == null ? new File[0] : given) {
            Files.copy(file.toPath(), new File(documents, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View opened = null;
        System.out.println("Documents:");
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            View row = main.recyclerView.getChildAt(i);
            TextView name = row.findViewById(R.id.file_name);
            if (name == null) {
                System.out.println("  [ad]");
                continue;
            }
            System.out.println("  " + name.getText() + "  (" + ((TextView) row.findViewById(R.id.file_info)).getText() + ")");
            if (name.getText().toString().equals(System.getProperty("open"))) {
                opened = row;
            }
        }
        View screen = main.getWindow().getDecorView();
        if (opened != null) {
            opened.performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            DocViewActivity doc = Robolectric.buildActivity(DocViewActivity.class, view).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Viewer: " + doc.fileNameView.getText() + ", page " + doc.searchField.getText()
                    + " of " + doc.totalPages_View.getText());
            screen = doc.getWindow().getDecorView();
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
