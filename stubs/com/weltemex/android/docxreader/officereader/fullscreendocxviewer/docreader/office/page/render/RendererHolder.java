// Stand-in for the office engine's renderer holder: renderer is set once a document is open.
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render;

public class RendererHolder {

    public PageRenderer renderer;
}
