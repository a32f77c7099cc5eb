/*
 * Gives the print framework a PDF with one page per bitmap in the list. onLayout stores the chosen
 * attributes and reports a page count equal to the number of bitmaps. onWrite reads the media size
 * from those stored attributes, so it depends on onLayout having run first. Every page is written
 * and reported as ALL_PAGES, whatever range is requested.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.print;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Prints one page per bitmap, each scaled to fit its page.
 */
public class ImagePrintAdapter extends PrintDocumentAdapter {

    private final ArrayList<Bitmap> bitmaps;
    private PrintAttributes attributes;

    public ImagePrintAdapter(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(bitmaps.size())
                .build();
        // The layout is flagged as changed only when the attributes differ from the previous ones,
        // so the framework can skip a rewrite when nothing changed.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintAttributes.MediaSize size = attributes.getMediaSize();
        // media sizes are in mils, PDF pages in points (1/72 inch)
        int width = size.getWidthMils() * 72 / 1000;
        // The integer division truncates: a page of 8500 by 11000 mils becomes 612 by 792 points.
        int height = size.getHeightMils() * 72 / 1000;
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Cancellation is checked before each page; returning here still runs the finally
                // block, which closes the document.
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                Bitmap bitmap = bitmaps.get(i);
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, i).create());
                Matrix matrix = new Matrix();
                // CENTER keeps the aspect ratio: a 1000 by 2000 bitmap on a 612 by 792 page is
                // scaled by 0.396 to 396 by 792 and shifted 108 points right.
                matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
                page.getCanvas().drawBitmap(bitmap, matrix, null);
                document.finishPage(page);
            }
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            document.close();
        }
    }
}
