/*
 * Drives DocViewActivity through Robolectric with real .docx files made by POI. The tests check
 * opening by path and by URI, paging, printing, searching, and the handling of bad input or
 * missing access. Most tests share a 100-paragraph book that is expected to lay out as four pages
 * of 30 lines. The open helper builds the activity and then drains the main looper, so posted work
 * has run before any assertion.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.AdManager;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.PreferenceHelper;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.DocViewActivity;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render.PageRenderer;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.DocToolbar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DocViewActivityTest extends AppTestBase {

    /**
     * These values serve both as onMessage ids and as keys into the toolbar's buttonStates, so the
     * two uses must agree.
     */
    private static final int FIND = 788529152, NEXT = 788529154, PREVIOUS = 788529153;

    private File book;

    /** 100 short paragraphs, one line each: four pages of 30 lines; "needle" on page 3. */
    @Before
    public void makeBook() throws Exception {
        String[] paragraphs = new String[100];
        for (int i = 0; i < 100; i++) {
            paragraphs[i] = "Paragraph " + (i + 1) + (i == 69 ? " holds the Needle" : "");
        }
        // A fixed modification time keeps the file's listed date the same on every run.
        book = docx("book.docx", 1_000_000L, paragraphs);
    }

    private static DocViewActivity open(Intent intent) {
        // The component is set here, so each test can build its intent from an action, data or
        // extras alone.
        intent.setClass(RuntimeEnvironment.getApplication(), DocViewActivity.class);
        DocViewActivity activity = Robolectric.buildActivity(DocViewActivity.class, intent).setup().get();
        // setup() runs the lifecycle through to a visible, resumed activity; idling afterwards
        // runs whatever the viewer posted to the main looper.
        idle();
        return activity;
    }

    private DocViewActivity openBook() {
        return open(new Intent().putExtra("filePath", book.getAbsolutePath()));
    }

    private static String pageText(DocViewActivity activity) {
        // Reads the text of the page now shown, which the tests expect the session's view, a
        // PageRenderer, to hold.
        return ((PageRenderer) activity.session.getView()).getText().toString();
    }

    /**
     * Counts the PageRenderer children, so a test can check that the document view is not added
     * twice.
     */
    private static int documentViews(DocViewActivity activity) {
        int count = 0;
        for (int i = 0; i < activity.mainLayout.getChildCount(); i++) {
            count += activity.mainLayout.getChildAt(i) instanceof PageRenderer ? 1 : 0;
        }
        return count;
    }

    @Test
    public void openingAPathShowsNamePagesAndCountsTheOpen() {
        ActivityController<DocViewActivity> controller = Robolectric.buildActivity(DocViewActivity.class,
                new Intent().putExtra("filePath", book.getAbsolutePath())).setup();
        DocViewActivity activity = controller.get();
        assertEquals("book.docx", activity.fileNameView.getText().toString());
        assertEquals("4", activity.totalPages_View.getText().toString());
        assertEquals("1", activity.searchField.getText().toString());
        // Paragraphs are expected one per line, joined by newlines.
        assertTrue(pageText(activity).startsWith("Paragraph 1\nParagraph 2\n"));
        // The open counter rises by one per open; AdManager.canShowRateDialog compares this same
        // key with RATE_DIALOG_OPEN_COUNT, which is 3.
        assertEquals(1, PreferenceHelper.getLong("doc_open_count_for_rating", 0));
        // Pausing and resuming must reuse the existing document view rather than attach another
        // one.
        controller.pause().resume();
        assertEquals(1, documentViews(activity));
    }

    @Test
    public void aDotDocShowsItsOwnText() throws Exception {
        File doc = new File(documents, "sample.doc");
        // XWPFDocument writes only the .docx format, so the older .doc format comes from a test
        // resource.
        Files.copy(getClass().getResourceAsStream("/sample.doc"), doc.toPath());
        DocViewActivity activity = open(new Intent().putExtra("filePath", doc.getAbsolutePath()));
        assertEquals("1", activity.totalPages_View.getText().toString());
        assertTrue(pageText(activity).contains("Hello from a .doc file"));
    }

    @Test
    public void contentUriFromAnotherAppIsCopiedAndRemovedOnClose() {
        // The URI is served by the MediaProvider that installHost registers, and the test expects
        // it to resolve to book.docx, the only file in Documents here.
        ActivityController<DocViewActivity> controller = Robolectric.buildActivity(DocViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/file/1"))).setup();
        // currentPath is set by AdManager.resolvePath when it copies a URI's content into the
        // cache dir, so it locates the copy.
        File copy = new File(AdManager.currentPath);
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), copy.getParentFile());
        assertEquals("book.docx", controller.get().fileNameView.getText().toString());
        assertEquals("4", controller.get().totalPages_View.getText().toString());
        // Destroying the viewer must delete the cache copy but keep the source;
        // AdManager.releaseResource only deletes paths under the cache dir.
        controller.pause().stop().destroy();
        assertFalse(copy.exists());
        assertTrue(book.exists());
    }

    @Test
    public void fileSendAndDocumentUrisResolveToThePath() {
        String path = book.getAbsolutePath();
        Intent send = new Intent(Intent.ACTION_SEND);
        // The send intent carries its file only in ClipData, under an empty label.
        send.setClipData(ClipData.newRawUri("", Uri.fromFile(book)));
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Intent.ACTION_VIEW, Uri.fromFile(book)));
        intents.add(send);
        // A raw: document id embeds the absolute path, while a primary: id is relative to the
        // storage root set by installHost; all four intents must give the same path.
        intents.add(new Intent(Intent.ACTION_VIEW, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "raw:" + path)));
        intents.add(new Intent(Intent.ACTION_VIEW, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Documents/book.docx")));
        // Each intent opens a fresh activity, and the intent's text is the assertion message, so a
        // failing case names itself.
        for (Intent intent : intents) {
            DocViewActivity activity = open(intent);
            assertEquals(intent.toString(), path, activity.filePath);
            assertEquals("4", activity.totalPages_View.getText().toString());
        }
    }

    @Test
    public void noUriOrAnEmptyFileIsRefused() throws Exception {
        // An ACTION_VIEW with no data yields no path, which the viewer refuses with a toast before
        // finishing.
        DocViewActivity none = open(new Intent(Intent.ACTION_VIEW));
        assertEquals("Could not get file path", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        assertTrue(book.delete());
        // book.docx is replaced by a zero-byte file; the same content URI is then expected to
        // raise an error dialog whose positive button finishes the viewer.
        new FileOutputStream(book).close();
        DocViewActivity empty = open(new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/file/1")));
        AlertDialog error = (AlertDialog) latestDialog();
        assertTrue(error.isShowing());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aFileThatIsNoDocumentClosesTheViewer() throws Exception {
        File text = new File(documents, "fake.docx");
        // Plain text under a .docx name cannot be opened; the expected toast text matches the one
        // DocSessionListener.failed shows before finishing.
        Files.write(text.toPath(), "not a document".getBytes());
        DocViewActivity activity = open(new Intent().putExtra("filePath", text.getAbsolutePath()));
        assertEquals("Could not open file", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedPageNumberGoesToThatPageClamped() {
        DocViewActivity activity = openBook();
        // Page 3 starts at paragraph 61 because each page holds 30 lines: 2 times 30 plus 1.
        activity.searchField.setText("3");
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(3, activity.currentPage);
        assertTrue(pageText(activity).startsWith("Paragraph 61\n"));
        // A page beyond the last clamps to 4, and the field is rewritten to show the clamped
        // value; page 4 starts at paragraph 91 and holds the last 10 paragraphs.
        activity.searchField.setText("99");
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("4", activity.searchField.getText().toString());
        assertTrue(pageText(activity).startsWith("Paragraph 91\n"));
        // Clamping also applies from below: -3 lands on page 1.
        activity.goToPage(-3);
        assertEquals("1", activity.searchField.getText().toString());
        assertTrue(pageText(activity).startsWith("Paragraph 1\n"));
    }

    /**
     * Opens the print choice dialog, picks the list item at position mode, confirms, and drains
     * the looper so rendering runs.
     */
    private static void print(DocViewActivity activity, int mode) {
        activity.imageView_Print.performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getListView().performItemClick(null, mode, mode);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void printRendersTheShownPageOrEveryPageOnce() {
        DocViewActivity activity = openBook();
        List<Integer> rendered = new ArrayList<>();
        // The renderer is swapped for a subclass over the same pages that records each renderPage
        // index, or null when no bitmap comes back.
        activity.session.host.renderer = new PageRenderer(activity, activity.session.host.renderer.pages) {
            @Override
            public Bitmap renderPage(int index) {
                Bitmap page = super.renderPage(index);
                rendered.add(page == null ? null : index);
                return page;
            }
        };
        // goToPage counts from 1 and renderPage from 0, so page 4 is rendered as index 3.
        activity.goToPage(4);
        print(activity, 0);
        // Mode 0 renders only the page on screen.
        assertEquals(List.of(3), rendered);
        print(activity, 1);
        print(activity, 1);
        // After two full prints bitmaps still holds four pages, so a second print must not add to
        // the first one's pages.
        assertEquals(4, activity.bitmaps.size());
        assertEquals(PageRenderer.PAGE_WIDTH, activity.bitmaps.get(3).getWidth());
    }

    @Test
    public void engineMessagesFindTextSetTitleAndGoBack() {
        DocViewActivity activity = openBook();
        // The test attaches its own DocToolbar so it can read buttonStates after each message.
        activity.toolbar = new DocToolbar(activity);
        activity.mainLayout.addView(activity.toolbar);
        // " needle " is expected to find "Needle" on page 3, so the search ignores case and the
        // surrounding spaces.
        assertTrue(activity.onMessage(FIND, " needle "));
        assertEquals(3, activity.currentPage);
        assertTrue(pageText(activity).contains("holds the Needle"));
        // The book holds only one match, so NEXT is on after finding it, and NEXT followed by
        // PREVIOUS leaves both off.
        assertTrue(activity.toolbar.buttonStates.get(NEXT));
        activity.onMessage(NEXT, null);
        activity.onMessage(PREVIOUS, null);
        assertFalse(activity.toolbar.buttonStates.get(NEXT));
        assertFalse(activity.toolbar.buttonStates.get(PREVIOUS));
        // The test expects onMessage(25, text) to set the title, an unknown id to return false,
        // and id 0 to finish the viewer.
        assertTrue(activity.onMessage(25, "Title"));
        assertEquals("Title", activity.getTitle().toString());
        assertFalse(activity.onMessage(12345, null));
        assertTrue(activity.onMessage(0, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findingNothingKeepsThePageAndHidesTheControls() {
        DocViewActivity activity = openBook();
        activity.toolbar = new DocToolbar(activity);
        activity.mainLayout.addView(activity.toolbar);
        activity.goToPage(2);
        assertTrue(activity.onMessage(FIND, "absent"));
        assertEquals(2, activity.currentPage);
        // The default of true means this check passes only if a find with no match explicitly set
        // NEXT to false.
        assertFalse(activity.toolbar.buttonStates.get(NEXT, true));
        activity.goToPage(1);
        // "paragraph 4" matches paragraphs 4 and 40 to 49, ignoring case, so after NEXT an earlier
        // match exists and PREVIOUS is on.
        activity.onMessage(FIND, "paragraph 4");
        activity.onMessage(NEXT, null);
        assertTrue(activity.toolbar.buttonStates.get(PREVIOUS));
    }

    @Test
    public void anUnreadablePathAsksForAccessAndBackClosesTheViewer() {
        // With all-files access revoked, opening a path that does not exist leads to an access
        // dialog rather than a session.
        AppLauncher.grantAccess(false);
        DocViewActivity activity = open(new Intent().putExtra("filePath", new File(documents, "gone.docx").getAbsolutePath()));
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.cbDontAsk).getVisibility());
        // Printing while the access dialog is up must not throw, and session stays null.
        print(activity, 0);
        assertNull(activity.session);
        // Back on the access dialog finishes the viewer, and filePath stays set.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNotNull(activity.filePath);
    }
}
