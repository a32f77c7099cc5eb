// Stand-in for the office engine's toolbar (nothing in the app creates one).
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

public class DocToolbar extends View {

    public final SparseBooleanArray buttonStates = new SparseBooleanArray();

    public DocToolbar(Context context) {
        super(context);
    }

    public void setButtonState(int buttonId, boolean enabled) {
        buttonStates.put(buttonId, enabled);
    }
}
