// Stand-in for the office engine's releasable view interface.
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget;

public interface Releasable {
    void release();
}
