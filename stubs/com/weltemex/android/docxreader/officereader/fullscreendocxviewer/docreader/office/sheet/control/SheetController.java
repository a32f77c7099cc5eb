// Stand-in for the office engine's spreadsheet controller (nothing in the app creates one).
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.sheet.control;

public class SheetController {

    public int focusSheet;

    public void setFocusSheetButton(int sheetIndex) {
        focusSheet = sheetIndex;
    }
}
