// Stand-in for the office engine's view controller (nothing in the app creates one).
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget;

public interface ViewController {
    void release();
}
