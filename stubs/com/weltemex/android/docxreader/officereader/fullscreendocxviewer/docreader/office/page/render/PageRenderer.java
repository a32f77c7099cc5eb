// Stand-in for the office engine's page renderer (a full renderer is not rebuilt): the page view
// shows one page of the document's plain text at a time, and draws pages into bitmaps to print.
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.system.DocListener;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget.Releasable;

import java.util.List;

public class PageRenderer extends TextView implements Releasable {

    public static final int PAGE_WIDTH = 595;
    public static final int PAGE_HEIGHT = 842;

    public final List<String> pages;
    private final DocListener frame;
    private int currentIndex;

    public PageRenderer(DocListener frame, List<String> pages) {
        super(frame.getActivity());
        this.frame = frame;
        this.pages = pages;
        setBackground((Drawable) frame.getBackgroundDrawable());
        setTextColor(Color.BLACK);
        setPadding(24, 24, 24, 24);
        setText(pages.get(0));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Shows the page at index, counted from 0. */
    public void goToPage(int index, int mode) {
        currentIndex = Math.max(0, Math.min(index, pages.size() - 1));
        setText(pages.get(currentIndex));
        frame.setPageInfo(currentIndex + 1, pages.size());
    }

    /** Draws the page at index, counted from 0, into a new bitmap; null outside the pages. */
    public Bitmap renderPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float y = 40;
        for (String line : pages.get(index).split("\n")) {
            canvas.drawText(line, 30, y, getPaint());
            y += getLineHeight();
        }
        return bitmap;
    }

    @Override
    public void release() {
        setText("");
    }
}
