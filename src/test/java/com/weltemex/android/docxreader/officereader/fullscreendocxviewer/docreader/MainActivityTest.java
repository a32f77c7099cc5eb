/*
 * Robolectric tests that check MainActivity's visible behaviour by placing documents on disk,
 * setting preferences or withholding storage access before start() builds the activity. Each test
 * then inspects the activity's public fields, the intents it started, its dialogs, toasts and log
 * lines. names() reduces any list to bare file names, with every non-path entry written as "ad",
 * so a single assertion checks both the order and where ad rows sit. Preferences and the static
 * flag in g outlive one activity, so several tests start a second MainActivity to check what the
 * first one stored.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.providers.media.MediaProvider;

import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.PreferenceHelper;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.DocViewActivity;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.MainActivity;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.ads.InAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import c.c.b.b.b.l.g;

public class MainActivityTest extends AppTestBase {

    /**
     * Exact snackbar text expected when storage access is refused; two tests look the view up by
     * this text, so the wording must match the app's string character for character.
     */
    private static final String DENIED = "Permission denied.Open settings to manage permission";

    private MainActivity start() {
        // setup() drives create, start, resume and visible; idle() then runs whatever the activity
        // posted to the main looper, so callers can read fileList and adapter state at once.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Entries that are not String paths, the ad rows mixed into adapter items, become "ad"; for
     * example ["/d/a.docx", adRow] gives ["a.docx", "ad"].
     */
    private static List<String> names(List<?> paths) {
        List<String> names = new ArrayList<>();
        for (Object path : paths) {
            names.add(path instanceof String ? new File((String) path).getName() : "ad");
        }
        return names;
    }

    private static AlertDialog dialog() {
        // Throws ClassCastException if the newest dialog is not an AppCompat AlertDialog.
        return (AlertDialog) latestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        // Idling after the click lets the button's listener finish its queued work before the
        // caller asserts.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void listsDocumentsNewestFirst() throws Exception {
        // Modification times in ms of 3 000 000 for new, 2 000 000 for sample.doc and 1 000 000
        // for old give the expected newest-first order; notes.txt must not be listed at all.
        docx("old.docx", 1_000_000L, "old");
        docx("new.docx", 3_000_000L, "new");
        File doc = new File(documents, "sample.doc");
        // A real .doc from the test resources, so the legacy format is listed next to .docx files.
        Files.copy(getClass().getResourceAsStream("/sample.doc"), doc.toPath());
        doc.setLastModified(2_000_000L);
        new FileOutputStream(new File(documents, "notes.txt")).close();
        List<Cursor> cursors = new ArrayList<>();
        // Keeps every cursor the provider hands out so the loop below can require that the
        // activity closed each one.
        ShadowContentResolver.registerProviderInternal("media", new MediaProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                cursors.add(super.query(uri, projection, selection, args, order));
                return cursors.get(cursors.size() - 1);
            }
        });
        MainActivity activity = start();
        assertEquals(Arrays.asList("new.docx", "sample.doc", "old.docx"), names(activity.fileList));
        assertFalse(cursors.isEmpty());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        // Checks the bound RecyclerView row as well, so the adapter must show the same first entry
        // as fileList.
        TextView firstRow = activity.recyclerView.getChildAt(0).findViewById(R.id.file_name);
        assertEquals("new.docx", firstRow.getText().toString());
    }

    @Test
    public void sortChoiceIsSavedAndCheckedNextTime() throws Exception {
        docx("b.docx", 3_000_000L, "b");
        docx("a.docx", 1_000_000L, "a");
        MainActivity activity = start();
        // Name order must survive a restart: the second activity sorts alike and checks the
        // matching menu item.
        shadowOf(activity).clickMenuItem(R.id.action_sort_name);
        assertEquals(Arrays.asList("a.docx", "b.docx"), names(activity.fileList));
        MainActivity again = start();
        assertEquals(Arrays.asList("a.docx", "b.docx"), names(again.fileList));
        assertEquals(R.id.action_sort_name, again.sortMenuItem.getItemId());
        assertTrue(again.sortMenuItem.isChecked());
    }

    @Test
    public void menuSortsBySizeDateAndNameDroppingEmptyFiles() throws Exception {
        docx("b.docx", 1_000_000L, "short");
        // The repeated text makes c the largest and b the smallest file, so size order is c, a, b,
        // while date order (3, 2 and 1 million ms) is a, c, b.
        docx("c.docx", 2_000_000L, "a longer text that makes this the largest file of the three, ".repeat(40));
        docx("a.docx", 3_000_000L, "mid size ".repeat(10));
        // A zero-byte .docx, which none of the three-item lists below may contain.
        new FileOutputStream(new File(documents, "empty.docx")).close();
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_sort_size);
        assertEquals(Arrays.asList("c.docx", "a.docx", "b.docx"), names(activity.fileList));
        // The "sort" preference stores the chosen order: 2 after sorting by size, 0 after sorting
        // by date.
        assertEquals(2, activity.prefs.getInt("sort", -1));
        shadowOf(activity).clickMenuItem(R.id.action_sort_date);
        assertEquals(Arrays.asList("a.docx", "c.docx", "b.docx"), names(activity.fileList));
        assertEquals(0, activity.prefs.getInt("sort", -1));
        shadowOf(activity).clickMenuItem(R.id.action_sort_name);
        // Reads adapter.items instead of fileList, so the last sort must reach the displayed list
        // too.
        assertEquals(Arrays.asList("a.docx", "b.docx", "c.docx"), names(activity.adapter.items));
    }

    @Test
    public void searchNarrowsTheListByNameIgnoringCase() throws Exception {
        docx("Report.docx", 2_000_000L, "r");
        docx("notes.docx", 1_000_000L, "n");
        MainActivity activity = start();
        // With submit false only the text-change listener fires; "rep" must match "Report.docx"
        // whatever the case, "zzz" empties the list and "" restores both files.
        activity.searchView.setQuery("rep", false);
        assertEquals(Arrays.asList("Report.docx"), names(activity.adapter.items));
        activity.searchView.setQuery("zzz", false);
        assertEquals(0, activity.adapter.getItemCount());
        activity.searchView.setQuery("", false);
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void pullToRefreshShowsANewFileAndStopsTheSpinner() throws Exception {
        docx("first.docx", 1_000_000L, "1");
        MainActivity activity = start();
        // Created after the first load, so only the refresh can bring it into the list.
        docx("second.docx", 2_000_000L, "2");
        activity.swipeRefresh.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener field and calls onRefresh directly; this stops working if the library
        // renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        assertEquals(Arrays.asList("second.docx", "first.docx"), names(activity.adapter.items));
        // The refresh handler must clear the spinner that was switched on above.
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void tappingARowOpensTheViewerOnThatFile() throws Exception {
        File file = docx("open.docx", 1_000_000L, "text");
        MainActivity activity = start();
        // The only file is row 0; clicking it must start DocViewActivity with the absolute path in
        // the "filePath" extra.
        activity.recyclerView.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), started.getStringExtra("filePath"));
    }

    /**
     * Shared rename setup: draft.docx is newer and so is row 0, the long click opens the rename
     * dialog, and its field is found by the prefilled "draft", the name without extension, and
     * overwritten before OK is pressed.
     */
    private MainActivity renameTo(String newName) throws Exception {
        docx("other.docx", 1_000_000L, "other");
        docx("draft.docx", 2_000_000L, "draft");
        MainActivity activity = start();
        activity.recyclerView.getChildAt(0).performLongClick();
        ((TextView) withText(dialog().getWindow().getDecorView(), "draft")).setText(newName);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void renameRenamesTheFileOnDiskAndInTheList() throws Exception {
        MainActivity activity = renameTo("final");
        assertTrue(new File(documents, "final.docx").exists());
        assertFalse(new File(documents, "draft.docx").exists());
        // The new name gets the .docx extension back and stays first because the file is still the
        // newest.
        assertEquals(Arrays.asList("final.docx", "other.docx"), names(activity.fileList));
    }

    @Test
    public void renameRefusesAnEmptyOrTakenName() throws Exception {
        // A blank name and the name of an existing file must both leave disk and list unchanged
        // and show a toast; resetting the toasts makes each round check its own toast.
        for (String name : new String[]{" ", "other"}) {
            MainActivity activity = renameTo(name);
            assertTrue(new File(documents, "draft.docx").exists());
            assertEquals(Arrays.asList("draft.docx", "other.docx"), names(activity.fileList));
            assertNotNull(ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    @Test
    public void pickedFileOpensInTheViewerAndAResultWithoutDataIsRefused() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_file_picker);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/file/1");
        // receiveResult feeds the picker's reply through onActivityResult; the content uri must
        // reach the viewer as its string form in "filePath", with "hasUri" true.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri.toString(), view.getStringExtra("filePath"));
        assertTrue(view.getBooleanExtra("hasUri", false));
        // Calls the handler directly with request code 1 and a null data intent: the activity must
        // show a toast and start nothing.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("Could not open file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAccessThePromptAndDialogLeadToTheSettingsPage() {
        // With access withheld, start must show the permission prompt rather than load files.
        AppLauncher.grantAccess(false);
        MainActivity activity = start();
        Dialog first = latestDialog();
        assertTrue(first.isShowing());
        assertNotNull(withText(first.getWindow().getDecorView(), activity.getString(R.string.ask_storage_permission)));
        // Declining must show the empty layout with the underlined "click here" message and a
        // running animation.
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(activity.getString(R.string.click_here_permission), activity.messageText.getText().toString());
        assertEquals(1, ((Spanned) activity.messageText.getText()).getSpans(0, 1, UnderlineSpan.class).length);
        activity.animationView.getDrawable().setVisible(true, false); // the test window is never shown
        assertTrue(activity.animationView.isAnimating());
        // Tapping the message must open a second dialog, whose positive button leads to the
        // all-files-access settings screen.
        activity.messageText.performClick();
        assertTrue(latestDialog() != first && latestDialog().isShowing());
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dontAskAgainSkipsTheDialogAndMenuShowsTheSnackbar() {
        AppLauncher.grantAccess(false);
        MainActivity activity = start();
        ((CheckBox) dialog().findViewById(R.id.cbDontAsk)).setChecked(true);
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        Dialog before = latestDialog();
        MainActivity again = start();
        assertTrue(latestDialog() == before && !before.isShowing());
        assertEquals(activity.getString(R.string.click_here_permission), again.messageText.getText().toString());
        // Sorting without access must bring up the denied snackbar and leave the "sort" preference
        // at 0.
        shadowOf(again).clickMenuItem(R.id.action_sort_name);
        idle();
        assertNotNull(withText(again.getWindow().getDecorView(), DENIED));
        assertEquals(0, again.prefs.getInt("sort", 0));
    }

    @Test
    public void permissionResultLoadsTheListOnlyWhenGranted() throws Exception {
        docx("a.docx", 1_000_000L, "a");
        AppLauncher.grantAccess(false);
        MainActivity activity = start();
        // Dismissing the prompt leaves only the permission callback to drive what follows.
        latestDialog().dismiss();
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED: a denial must show
        // the snackbar with an empty list, and a grant must load a.docx.
        activity.onRequestPermissionsResult(1, new String[]{"w"}, new int[]{-1});
        idle();
        assertNotNull(withText(activity.getWindow().getDecorView(), DENIED));
        assertEquals(0, activity.fileList.size());
        AppLauncher.grantAccess(true);
        activity.onRequestPermissionsResult(1, new String[]{"w"}, new int[]{0});
        assertEquals(Arrays.asList("a.docx"), names(activity.fileList));
    }

    @Test
    public void noDocumentsShowsTheEmptyMessageAndAnimation() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(activity.getString(R.string.empty_layout), activity.messageText.getText().toString());
        assertNotNull(activity.animationView.getComposition());
        // With no documents the message is not a permission link, so tapping it must open no
        // dialog.
        activity.messageText.performClick();
        assertNull(latestDialog());
    }

    @Test
    public void backShowsTheExitDialogWhereCancelStaysAndExitFinishes() {
        MainActivity activity = start();
        activity.onBackPressed();
        // Cancel must dismiss the dialog and null out exitDialog, so the second back press builds
        // a new one, whose Exit button finishes the activity.
        click((AlertDialog) activity.exitDialog, AlertDialog.BUTTON_NEGATIVE);
        assertNull(activity.exitDialog);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click((AlertDialog) activity.exitDialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the rating dialog from the menu, sets the stars and presses submit; each caller checks
     * what followed.
     */
    private MainActivity rate(int stars) {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        ((RatingBar) activity.rateDialog.findViewById(R.id.rb_stars)).setRating(stars);
        click(activity.rateDialog, AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void fiveStarsOpenTheStorePageAndEndTheRating() {
        MainActivity activity = rate(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertFalse(activity.rateDialog.isShowing());
        // Five stars must record key_submitted through PreferenceHelper, which also stops the
        // automatic prompt tested below.
        assertTrue(PreferenceHelper.getBoolean("key_submitted", false));
    }

    @Test
    public void lowStarsMailTheFeedbackAndZeroStarsDoNothing() {
        // The manufacturer is lower case here so the mail body shows that the device details
        // capitalise it.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G991B");
        // Below five stars the activity must start a chooser that wraps an email intent addressed
        // to R.string.mail_to, with a mailto selector and the device details in its body.
        Intent chooser = shadowOf(rate(2)).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mail_to), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("mailto", mail.getSelector().getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device details:\nSamsung SM-G991B\nAndroid"));
        // Zero stars must keep the dialog open and start nothing.
        MainActivity unrated = rate(0);
        assertTrue(unrated.rateDialog.isShowing());
        assertNull(shadowOf(unrated).getNextStartedActivity());
    }

    @Test
    public void deviceInfoNamesTheBrandOnceCapitalized() {
        MainActivity activity = start();
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel");
        // A model that already begins with the manufacturer must not repeat it; capitalizeFirst
        // turns null and "" into "" and upper-cases a non-ASCII first letter.
        assertTrue(activity.buildDeviceInfo().startsWith("Device details:\nGoogle Pixel\n"));
        assertEquals("", activity.capitalizeFirst(null));
        assertEquals("", activity.capitalizeFirst(""));
        assertEquals("Éa", activity.capitalizeFirst("éa"));
    }

    @Test
    public void rateDialogShowsByItselfAfterEnoughOpensUntilRated() {
        // The open count is written straight into the "setting" preferences file: at 2 no dialog
        // shows on start, at 3 it shows by itself, and once key_submitted is true it stays away.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putLong("doc_open_count_for_rating", 2).commit();
        assertNull(start().rateDialog);
        PreferenceHelper.putLong("doc_open_count_for_rating", 3);
        MainActivity activity = start();
        assertTrue(activity.rateDialog.isShowing());
        PreferenceHelper.putBoolean("key_submitted", true);
        assertNull(start().rateDialog);
    }

    @Test
    public void buyOpensTheStoreScreenWhereThePurchaseStaysUnpaid() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_buy);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        InAppActivity store = Robolectric.buildActivity(InAppActivity.class, buy).setup().get();
        // Pressing Buy must end with a "did not complete" status, and g.m stays false because only
        // setAdsRemoved changes the flag it returns, so the next MainActivity still shows the
        // banner.
        withText(store.getWindow().getDecorView(), "Buy").performClick();
        assertTrue(store.statusText.getText().toString().contains("did not complete"));
        assertFalse(g.m(activity));
        assertEquals(View.VISIBLE, start().adView.getVisibility());
    }

    @Test
    public void adsShowThroughTheStandInWithAnAdRowBeforeEveryFourthFile() throws Exception {
        for (int i = 0; i < 9; i++) {
            // Times run from 9 000 000 ms for f0 down to 1 000 000 ms for f8, so newest first is
            // f0 through f8.
            docx("f" + i + ".docx", 1_000_000L * (9 - i), "" + i);
        }
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // One ad row goes in after every four files: nine files give eleven items, with ads at
        // positions 4 and 9.
        assertEquals(Arrays.asList("f0.docx", "f1.docx", "f2.docx", "f3.docx", "ad", "f4.docx", "f5.docx", "f6.docx", "f7.docx", "ad", "f8.docx"),
                names(activity.adapter.items));
        assertNotNull(activity.interstitialAd);
        // RewardedAd.loadAd fails at once with a message that starts "No fill", and the activity
        // must log it under the "ads" tag.
        assertTrue(ShadowLog.getLogsForTag("ads").stream().anyMatch(log -> log.msg.startsWith("No fill")));
        // The flag in g is static, so it outlives this activity; with ads marked as bought, the
        // next start must hide the banner, mix in no ad rows and hide the buy item.
        g.setAdsRemoved(true);
        MainActivity paid = start();
        assertEquals(View.GONE, paid.adView.getVisibility());
        assertEquals(9, paid.adapter.getItemCount());
        assertFalse(paid.buyMenuItem.isVisible());
    }
}
