/*
 * Lists Word documents found through the device media store in a scrolling list. It keeps them in
 * a saved sort order and wires in banner, interstitial and rewarded ads plus storage-permission
 * prompts. Lifecycle methods drive the flow: loadFiles fills the shared fileList with paths, and
 * one of the three sort methods filters and reorders it and pushes a copy to the adapter. loadAds
 * may then replace the adapter's list with one that carries ad markers. The saved "sort"
 * preference (0 date, 1 name, anything else size) picks the sort on every path that reloads, and
 * without permission the empty layout becomes a tappable prompt that reopens the permission
 * dialog.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.adapter.FileListAdapter;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog.DismissListener;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog.ExitCancelListener;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog.ExitListener;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog.RenameCancelListener;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.dialog.RenameListener;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.listener.ItemClickListener;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.AdManager;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.AppBootstrap;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.ads.InAppActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Main screen; it receives list item callbacks as an ItemClickListener and taps on the message
 * text as a View.OnClickListener.
 */
public class MainActivity extends BaseActivity implements ItemClickListener, View.OnClickListener {

    /**
     * Absolute paths of the listed documents; loadFiles and setFiles replace the instance, while
     * the sort methods clear and refill it in place.
     */
    public ArrayList<String> fileList = new ArrayList<>();
    /**
     * fileList entries with Integer 1 markers placed between them, rebuilt from empty on each
     * loadAds call.
     */
    public ArrayList<Object> adItems = new ArrayList<>();
    public FileListAdapter adapter;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView messageText;
    public LottieAnimationView animationView;
    public SearchView searchView;
    public MenuItem buyMenuItem, sortMenuItem;
    public RelativeLayout nonAdsLayout;
    public AdView adView;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    /**
     * Created anew on each back press, so it refers to the latest exit dialog.
     */
    public Dialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this);
        new AppBootstrap().init(this);

        adView = findViewById(R.id.adView);
        // The "setting" file holds the "sort" key read here and written by onOptionsItemSelected.
        prefs = getSharedPreferences("setting", MODE_PRIVATE);

        nonAdsLayout = findViewById(R.id.non_ads_lyt);
        try {
            // When g.e(1, this) is true the banner loads; otherwise nonAdsLayout gets weight 10 to
            // take the space and the banner is hidden. Any exception here is swallowed and leaves
            // the layout as inflated.
            if (c.c.b.b.b.l.g.e(1, this)) {
                adView.setVisibility(View.VISIBLE);
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adView.loadAd(adRequest.build());
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10f);
                nonAdsLayout.setLayoutParams(params);
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        showRateUsDialog(false);

        loadInterstitialAd();
        showInterstitialAd();

        if (c.c.b.b.b.l.g.e(3, this)) {
            loadRewardedAd();
            showRewardedAd();
        }
        int sort = prefs.getInt("sort", 0);
        recyclerView = findViewById(R.id.doclist);
        swipeRefresh = findViewById(R.id.swipe_fresh);
        progressBar = findViewById(R.id.fileLoader);
        emptyLayout = findViewById(R.id.animation_empty);
        animationView = findViewById(R.id.lottie_animation);

        messageText = findViewById(R.id.tv_message);

        messageText.setOnClickListener(this);
        // A pull to refresh rereads the media store and resorts; setFiles copies fileList and
        // applies the saved order, which also refreshes the adapter.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFiles();
                setFiles(fileList);
                swipeRefresh.setRefreshing(false);
            }
        });

        // The adapter starts from a copy, which is empty at this point; it gets entries only when
        // a sort method runs.
        adapter = new FileListAdapter(new ArrayList<>(fileList), this, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // Runs before loadFiles, so fileList is still empty and nothing is interleaved yet; each
        // sort method calls loadAds again after filling the list.
        loadAds();

        // With permission, files are read and sorted by the saved order. Without it, a stored
        // "key_do_not_ask_again" flag shows the permission prompt in the empty layout instead of
        // opening the dialog again, and an exception while deciding also falls back to that
        // prompt.
        if (hasStoragePermission()) {

            loadFiles();
            if (sort == 0) {
                sortByDate();
            } else if (sort == 1) {
                sortByName();
            } else {
                sortBySize();
            }
        } else {
            try {
                if (hasStoragePermission()) {
                    handlePermissionState(false);
                } else if (PreferenceHelper.getBoolean("key_do_not_ask_again", false)) {
                    handlePermissionState(true);
                } else {
                    showPermissionDialog(R.string.ask_storage_permission, true);
                }
            } catch (Exception e) {
                handlePermissionState(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showRateUsDialog(false);
        // When g.m(this) is true, the buy item and the banner are hidden and the list area
        // widened, as in the no-banner case of onCreate. buyMenuItem is null until the options
        // menu is created, hence the check.
        if (c.c.b.b.b.l.g.m(this)) {
            if (buyMenuItem != null) {
                buyMenuItem.setVisible(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10f);
            nonAdsLayout.setLayoutParams(params);
            adView.setVisibility(View.GONE);
        }

        // Alternates between loading and showing: a null ad starts loading, and an existing one is
        // shown if loaded, after which showRewardedAd clears the field.
        if (c.c.b.b.b.l.g.e(3, this)) {
            if (rewardedAd == null) {
                loadRewardedAd();
            } else {
                showRewardedAd();

            }
        }
        try {
            // An empty list is reloaded on each resume, so files appear once permission is held; a
            // non-empty list just hides both the permission prompt and the empty message.
            if (fileList.size() == 0) {
                if (!hasStoragePermission()) {
                    handlePermissionState(true);
                } else {
                    loadFiles();
                    int sort = prefs.getInt("sort", 0);
                    if (sort == 0) {
                        sortByDate();
                    } else if (sort == 1) {
                        sortByName();
                    } else {
                        sortBySize();
                    }
                }
            } else {
                handlePermissionState(false);
                updateEmptyState(false);
            }
        } catch (Exception e) {
        }
        // Each resume tries the interstitial, which also starts loading the next one.
        showInterstitialAd();
    }

    @Override
    public void onBackPressed() {
        // The exit dialog layout carries its own banner, loaded under the same g.e(1, this) check
        // as the main banner. The dialog is cancelable, and the Exit, Cancel and dismiss handlers
        // each receive this activity.
        View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null, false);
        AdView dialogAdView = view.findViewById(R.id.adView);
        if (c.c.b.b.b.l.g.e(1, this)) {
            AdRequest.Builder adRequest = new AdRequest.Builder();
            dialogAdView.loadAd(adRequest.build());
        } else {
            dialogAdView.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setPositiveButton("Exit", new ExitListener(this));
        builder.setNegativeButton("Cancel", new ExitCancelListener(this));
        builder.setOnDismissListener(new DismissListener(this));
        exitDialog = builder.create();
        exitDialog.show();
    }

    public void loadRewardedAd() {
        // Each call creates a new RewardedAd for the ads_video unit and replaces the field; load
        // results are only logged.
        rewardedAd = new RewardedAd(this, getResources().getString(R.string.ads_video));
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                Log.e("ads", error.getMessage());
            }

            @Override
            public void onRewardedAdLoaded() {
                Log.e("ads", "rewarded video ad successful");
            }
        };
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        rewardedAd.loadAd(requestBuilder.build(), loadCallback);
    }

    public void loadInterstitialAd() {
        // When g.e(2, this) is false, no instance is created and interstitialAd keeps its current
        // value.
        if (c.c.b.b.b.l.g.e(2, this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.ads_fullscreen));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showInterstitialAd() {
        try {
            if (c.c.b.b.b.l.g.e(2, this)) {
                Log.e("ads", "trying to show fullscreen ads");
                if (interstitialAd != null) {
                    // A loaded ad is shown once, AdManager's counter is reset to 0 and the field
                    // cleared; an ad not yet loaded is only logged.
                    if (interstitialAd.isLoaded()) {
                        AdManager.setAdCounter(0);
                        interstitialAd.show();
                        interstitialAd = null;
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
                // Runs whether or not an ad was shown, so a new instance replaces the field and
                // starts loading. Any exception is logged with its message.
                loadInterstitialAd();
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }

    }

    public void showRewardedAd() {
        try {
            if (c.c.b.b.b.l.g.e(3, this)) {
                // Only a loaded ad is shown; one still loading stays in the field for a later
                // call. Exceptions are swallowed.
                if (rewardedAd != null) {
                    if (rewardedAd.isLoaded()) {
                        RewardedAdCallback showCallback = new RewardedAdCallback() {
                        };
                        rewardedAd.show(this, showCallback);
                        // A shown ad is used up: the next resume loads a new one.
                        rewardedAd = null;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void handlePermissionState(boolean showLayout) {

        try {
            // Shows the permission prompt only when showLayout is true and no files are listed.
            // The text is set twice, the second time as an underlined SpannableString so it reads
            // as a link; onClick compares against the same string to decide that a tap reopens the
            // permission dialog.
            if (showLayout && fileList.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                messageText.setText(R.string.click_here_permission);
                animationView.setAnimation(R.raw.storage);
                animationView.playAnimation();
                SpannableString spanString = new SpannableString(this.getResources().getString(R.string.click_here_permission));
                spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                messageText.setText(spanString);
            } else {
                // Otherwise the prompt is hidden and, with an empty list, updateEmptyState shows
                // the empty message if permission is held.
                emptyLayout.setVisibility(View.GONE);
                if (fileList.size() == 0) {
                    updateEmptyState(true);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Any failure, including pos outside fileList, is passed to FirebaseCrashlytics, and no dialog
     * opens.
     */
    public static void renameFile(final MainActivity activity, final int pos) {


        try {
            // pos indexes fileList. The regex splits on the last dot only, since the lookahead
            // requires that no further dot follows: "/docs/a.b.docx" gives name ["a.b", "docx"],
            // so the dialog shows "a.b" and ext is "docx". RenameListener receives the edited
            // field, ext and pos.
            String[] filename = activity.fileList.get(pos).split("/");
            String[] name = filename[filename.length - 1].split("\\.(?=[^\\.]+$)");
            final String ext = name[name.length - 1];
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            EditText editText = new EditText(activity);
            editText.setText(name[0]);
            builder.setTitle("Rename");
            builder.setView(editText);
            builder.setPositiveButton("Rename", new RenameListener(activity, editText, ext, pos));
            builder.setNegativeButton("Cancel", new RenameCancelListener(activity));
            builder.create().show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Main Activity : Rename file : " + e.getMessage()));
        }
    }


    public final void loadFiles() {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Files.FileColumns.DATA};
            // Matches rows whose MIME type is the .doc type or the type MimeTypeMap reports for
            // the "docx" extension.
            String mimeType = "mime_type LIKE 'application/msword' OR mime_type = '" + MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx") + "'";

            // Rows come back largest first, but callers resort them afterwards, since loadFiles
            // itself never updates the adapter.
            cursor = getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    mimeType,
                    null,
                    MediaStore.Files.FileColumns.SIZE + " DESC");

            // A null cursor or a missing DATA column ends in the catch below, which shows the
            // permission prompt only when storage permission is absent.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

            // A new list replaces fileList, so copies taken earlier, such as the adapter's, keep
            // their old entries.
            fileList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // A row without a path names no file, so it is not listed.
                    String path = cursor.getString(columnIndex);
                    if (path != null) {
                        fileList.add(path);
                    }
                } while (cursor.moveToNext());
            }
            // emptyLayout is null only before onCreate has found the views; then the empty state
            // is left alone.
            if (emptyLayout != null) {
                if (fileList.size() == 0) {
                    updateEmptyState(true);
                } else {
                    updateEmptyState(false);
                }
            }
        } catch (Exception e) {
            if (!hasStoragePermission()) {
                handlePermissionState(true);
            }
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public final void loadAds() {
        try {
            // adItems is reset before the g.e(5, this) check, so when that check is false the list
            // stays empty and the adapter keeps the plain sorted list. Exceptions, including any
            // from insertAds, are only logged.
            adItems = new ArrayList<>();
            if (c.c.b.b.b.l.g.e(5, this)) {
                insertAds();
            }
        } catch (Exception e) {
            Log.e("ads", "" + e.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK opens the chosen document in DocViewActivity, passing
        // the URI string as filePath with hasUri set. A null intent or URI raises an exception
        // that becomes a toast and a Crashlytics report.
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                Intent intent = new Intent(this, DocViewActivity.class);
                intent.putExtra("filePath", uri.toString());
                intent.putExtra("hasUri", true);
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Toast.makeText(this, "Could not open file", Toast.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("OnActivity result:" + e.getMessage()));
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // SpannableString's text equals the plain string, so this matches only while the
        // permission prompt is shown, not the empty-files message.
        if (messageText.getText().toString().equals(this.getResources().getString(R.string.click_here_permission))) {
            showPermissionDialog(R.string.ask_storage_permission, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Size is the default checked item; saved values 0 and 1 select date and name, the same
        // mapping used when loading.
        int select = R.id.action_sort_size;
        sortMenuItem = menu.findItem(select);

        int sort = prefs.getInt("sort", 0);

        if (sort == 0) {
            select = R.id.action_sort_date;
        } else if (sort == 1) {
            select = R.id.action_sort_name;
        }
        sortMenuItem = menu.findItem(select);
        sortMenuItem.setChecked(true);

        buyMenuItem = menu.findItem(R.id.action_buy);

        if (c.c.b.b.b.l.g.m(this)) {
            buyMenuItem.setVisible(false);
        }
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Filtering runs on each keystroke over fileList, matching a case-insensitive substring of
        // the file name only, not its directory. For "Rep", "/x/report.docx" matches and
        // "/rep/a.docx" does not. The filtered list carries no ad markers.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                ArrayList<Object> found = new ArrayList<>();
                for (String path : fileList) {
                    if (new File(path).getName().toLowerCase().contains(newText.toLowerCase())) {
                        found.add(path);
                    }
                }
                adapter.updateList(found);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }
        });
        return true;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without storage permission only the buy and feedback items work; every other item shows
        // the permission snackbar.
        if (hasStoragePermission() || item.getItemId() == R.id.action_buy || item.getItemId() == R.id.action_feedback) {

            // Marks whichever item was chosen as checked, so a sort item becomes the selected
            // entry.
            item.setChecked(true);
            SharedPreferences.Editor editor = prefs.edit();

            switch (item.getItemId()) {
                case R.id.action_buy:
                    startActivity(new Intent(this, InAppActivity.class));
                    return true;
                case R.id.action_feedback:
                    showRateUsDialog(true);
                    return true;

                // Size and name break out of the switch so the commit below saves the new order;
                // date saves first and then returns.
                case R.id.action_sort_size:
                    sortBySize();
                    editor.putInt("sort", 2);
                    break;

                case R.id.action_sort_name:
                    sortByName();
                    editor.putInt("sort", 1);
                    break;

                case R.id.action_sort_date:
                    Log.e("menu", "action_sort_date");
                    editor.putInt("sort", 0);
                    editor.commit();
                    sortByDate();
                    return true;

                case R.id.action_file_picker:
                    String[] mimeTypes =
                            {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};

                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    startActivityForResult(intent, 1);
                    return true;
                default:
                    return true;
            }
            editor.commit();

        } else {
            showPermissionSnackbar();
            return true;
        }
        return true;
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A negative grant result is PackageManager.PERMISSION_DENIED, so any single denial shows
        // the snackbar and stops; an empty result array falls through to loading.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] < 0) {
                showPermissionSnackbar();
                return;
            }
        }
        loadFiles();

        int sort = prefs.getInt("sort", 0);

        if (sort == 0) {
            sortByDate();
        } else if (sort == 1) {
            sortByName();
        } else {
            sortBySize();
        }

    }


    /**
     * Copies files into a new fileList and applies the saved order, which also refreshes the
     * adapter.
     */
    public void setFiles(ArrayList<String> files) {
        int sort = prefs.getInt("sort", 0);

        fileList = new ArrayList<>(files);

        if (sort == 0) {
            sortByDate();
        } else if (sort == 1) {
            sortByName();
        } else {
            sortBySize();
        }
    }

    public final void insertAds() {
        boolean adsEnabled = c.c.b.b.b.l.g.e(5, this);
        // The marker frequency comes from the "recyclerAdsOccurrence" config value. A marker goes
        // before every index that is a nonzero multiple of it: with 3 and seven files the list
        // becomes f0 f1 f2 marker f3 f4 f5 marker f6. A value of 0 makes the modulo throw
        // ArithmeticException, which loadAds catches and logs.
        long mRecyclerAdFreq = new AppBootstrap().getConfig().getLong("recyclerAdsOccurrence");
        if (adsEnabled) {
            for (int i = 0; i < fileList.size(); i++) {

                if (i % mRecyclerAdFreq == 0 && i > 0) {
                    // marker entry for an ad slot in the list
                    adItems.add(1);
                }
                adItems.add(fileList.get(i));
            }
            // The adapter then shows adItems in place of the plain list sent by the sort method.
            adapter.updateList(adItems);
        }

    }

    public final void updateEmptyState(boolean isEmpty) {

        try {
            // Without permission the permission prompt takes precedence over the empty message.
            if (!hasStoragePermission()) {
                handlePermissionState(true);
                return;
            }
            // isEmpty alone is not enough: the list must also be empty, otherwise the layout is
            // hidden.
            if (isEmpty && fileList.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                messageText.setText(R.string.empty_layout);
                animationView.setAnimation(R.raw.empty);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Keeps only paths that exist and have nonzero length, orders them newest first, then pushes a
     * copy to the adapter, hides the progress bar and reruns loadAds. Any exception is swallowed
     * and leaves fileList as it was at that point.
     */
    public final void sortByDate() {

        try {
            ArrayList<File> files = new ArrayList<>();

            for (int i = 0; i < fileList.size(); i++) {

                File file = new File(fileList.get(i));
                if (file.exists() && file.length() > 0) {
                    files.add(file);
                }
            }

            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Only the sign of the long difference is used, since it may not fit in an
                    // int; diff below 0 means f1 is older, so returning 1 places it after f2.
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    }
                    return -1;
                }
            });

            fileList.clear();

            for (int i = 0; i < files.size(); i++) {

                fileList.add(files.get(i).getAbsolutePath());

            }
            adapter.updateList(new ArrayList<>(fileList));
            progressBar.setVisibility(View.GONE);
            loadAds();


        } catch (Exception e) {


        }
    }


    /**
     * Same filtering and follow-up steps as sortByDate, with the largest file first.
     */
    public final void sortBySize() {

        try {
            ArrayList<File> files = new ArrayList<>();

            for (int i = 0; i < fileList.size(); i++) {

                File file = new File(fileList.get(i));
                if (file.exists() && file.length() > 0) {
                    files.add(file);
                }
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // For lengths 2000 and 500, diff is 1500, so -1 places the 2000-byte file
                    // first.
                    long diff = f1.length() - f2.length();
                    if (diff > 0) {
                        return -1;
                    } else if (diff == 0) {
                        return 0;
                    }
                    return 1;
                }
            });

            fileList.clear();

            for (int i = 0; i < files.size(); i++) {

                fileList.add(files.get(i).getAbsolutePath());

            }
            adapter.updateList(new ArrayList<>(fileList));
            progressBar.setVisibility(View.GONE);
            loadAds();


        } catch (Exception e) {


        }
    }

    /**
     * Same filtering and follow-up steps as the other sorts, ordered by file name.
     */
    public final void sortByName() {
        try {
            ArrayList<File> files = new ArrayList<>();

            for (int i = 0; i < fileList.size(); i++) {
                File file = new File(fileList.get(i));
                if (file.exists() && file.length() > 0) {
                    files.add(file);
                }
            }

            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // String.compareTo is case-sensitive: "Zeta.docx" sorts before "alpha.docx",
                    // since uppercase letters have lower char values.
                    return f1.getName().compareTo(f2.getName());
                }
            });

            fileList.clear();

            for (int i = 0; i < files.size(); i++) {
                fileList.add(files.get(i).getAbsolutePath());

            }

            adapter.updateList(new ArrayList<>(fileList));
            progressBar.setVisibility(View.GONE);
            loadAds();
        } catch (Exception e) {
        }
    }


}
