// Stand-in for the office engine's document session (a full renderer is not rebuilt): it reads
// the document's text with Apache POI and shows it as plain text pages.
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.system;

import android.util.Log;
import android.view.View;

import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render.PageRenderer;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render.RendererHolder;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocSession {

    public static final int LINE_LENGTH = 48;
    public static final int LINES_PER_PAGE = 30;

    public final DocListener frame;
    public final RendererHolder host = new RendererHolder();
    public final Errors errors = new Errors();
    public Listener listener;
    private final Navigator navigator = new Navigator();

    public interface Listener {
        void opened();
        void failed(Exception e);
    }

    public DocSession(DocListener frame) {
        this.frame = frame;
    }

    public void open(String path) {
        List<String> pages;
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(new File(path))) {
            pages = paginate(extractor.getText());
        } catch (Exception e) {
            listener.failed(e);
            return;
        }
        host.renderer = new PageRenderer(frame, pages);
        frame.setPageInfo(1, pages.size());
        listener.opened();
    }

    /** Wraps each paragraph at word boundaries into lines, and the lines into pages. */
    static List<String> paginate(String text) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.replace("\r", "").split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.trim().split("\\s+")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > LINE_LENGTH) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(line.toString());
        }
        List<String> pages = new ArrayList<>();
        for (int start = 0; start < lines.size(); start += LINES_PER_PAGE) {
            pages.add(String.join("\n", lines.subList(start, Math.min(lines.size(), start + LINES_PER_PAGE))));
        }
        return pages;
    }

    public View getView() {
        return host.renderer;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void dispose() {
        if (host.renderer != null) {
            host.renderer.release();
        }
    }

    public class Navigator {

        private String lastSearch;

        /** Case-insensitive, from the current page on: shows the first page holding the text. */
        public boolean searchFor(String text) {
            lastSearch = text.toLowerCase();
            int page = find(host.renderer.getCurrentIndex(), 1);
            if (page < 0) {
                return false;
            }
            host.renderer.goToPage(page, 0);
            return true;
        }

        public boolean canGoNext() {
            return find(host.renderer.getCurrentIndex() + 1, 1) >= 0;
        }

        public boolean canGoPrevious() {
            return find(host.renderer.getCurrentIndex() - 1, -1) >= 0;
        }

        private int find(int from, int step) {
            List<String> pages = host.renderer.pages;
            for (int i = from; lastSearch != null && i >= 0 && i < pages.size(); i += step) {
                if (pages.get(i).toLowerCase().contains(lastSearch)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static class Errors {

        public Errors log() {
            return this;
        }

        public void record(Throwable throwable, boolean fatal) {
            Log.e("office", "engine error" + (fatal ? " (fatal)" : ""), throwable);
        }
    }
}
