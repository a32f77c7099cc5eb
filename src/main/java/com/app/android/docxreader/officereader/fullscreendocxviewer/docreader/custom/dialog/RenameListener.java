/*
 * Renames the file at position pos of the activity's fileList to the typed name plus the stored
 * extension, in the same folder. It then hands setFiles a copy of the list with only that entry
 * replaced. An empty name, an existing target or a failed renameTo each show a toast and leave
 * both the file and the list unchanged.
 */
package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Rename button of the rename dialog: renames the file in its folder, keeping its extension.
 */
public class RenameListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final EditText editText;
    private final String ext;
    private final int pos;

    public RenameListener(MainActivity activity, EditText editText, String ext, int pos) {
        this.activity = activity;
        this.editText = editText;
        this.ext = ext;
        this.pos = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is trimmed, so input of only spaces counts as empty; ext carries no dot, so "
        // report " with ext "docx" becomes report.docx.
        String name = editText.getText().toString().trim();
        File file = new File(activity.fileList.get(pos));
        File renamed = new File(file.getParentFile(), name + "." + ext);
        if (name.isEmpty()) {
            Toast.makeText(activity, "Enter a file name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (renamed.exists()) {
            Toast.makeText(activity, "A file with that name already exists", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!file.renameTo(renamed)) {
            Toast.makeText(activity, "Could not rename the file", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new list is built instead of editing fileList in place, and the renamed entry keeps
        // its position.
        ArrayList<String> files = new ArrayList<>(activity.fileList);
        files.set(pos, renamed.getAbsolutePath());
        activity.setFiles(files);
    }
}
