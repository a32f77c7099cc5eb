// Stand-in for the office engine's status view (nothing in the app creates one).
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget;

import android.content.Context;
import android.view.View;

public class StatusView extends View {

    public short state;

    public StatusView(Context context) {
        super(context);
    }

    public void setState(short state) {
        this.state = state;
    }

    public void release() {
        state = 0;
    }
}
