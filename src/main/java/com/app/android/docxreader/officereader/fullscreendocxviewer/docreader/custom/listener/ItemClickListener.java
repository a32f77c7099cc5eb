package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.listener;

/**
 * Marks the screen that the file list reports to.
 */
public interface ItemClickListener {
}
