/*
 * Shows one document full screen and lets the user jump to a page or print it. onCreate counts
 * document opens in preferences, wires the print button and calls openDocument. openDocument
 * resolves a readable path from intent extras, intent data or clip data, then creates a DocSession
 * with this activity as its DocListener and opens the path. The session reports back through the
 * listener methods: onDocumentLoaded places the session's view in mainLayout, setPageInfo keeps
 * currentPage and pageCount in step with the page field, and onMessage handles toolbar and
 * navigation codes. openDocument is also called from onResume and after a permission result, so it
 * returns at once when a session already exists or pages were rendered for printing.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import c.c.b.b.b.l.g;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.helper.AdLoader;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.helper.DocSessionListener;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.print.ImagePrintAdapter;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.AdManager;
import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util.PreferenceHelper;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render.PageRenderer;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.page.render.RendererHolder;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.res.Strings;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.sheet.control.SheetController;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.system.DocListener;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.system.DocSession;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.DocToolbar;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget.Releasable;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget.StatusView;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.view.widget.ViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DocListener and passes itself to the DocSession it creates, so most of the fixed
 * getters below describe viewer behaviour for that session.
 */
public class DocViewActivity extends BaseActivity implements DocListener{
    /**
     * Read only in onDestroy, where a non-null value is the condition for releasing and clearing
     * the five view fields below.
     */
    public WindowManager windowManager = null;
    public ViewController disposableA;
    public ViewController disposableB;
    public ViewController disposableC;
    public DocToolbar toolbar;
    public SheetController sheet;
    public StatusView statusView;
    public StatusView hintView;
    /**
     * Index into the print dialog's choices: 0 prints the current page, 1 the whole document. It
     * starts at 1 so the dialog first preselects the whole document, and it keeps the last choice
     * for the next dialog.
     */
    public int printMode = 1;
    /**
     * Filled by whole-document printing; a non-empty list also makes openDocument return without
     * doing anything.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public boolean loaded;
    public boolean destroyed;
    /**
     * When true at onDocumentLoaded, the viewer jumps once to currentPage and the flag is cleared.
     */
    public boolean pendingRestore;
    public boolean enabled = true;
    public AdView adView;
    public String filePath = null;
    public String fileName;
    public DocSession session;
    public LinearLayout mainLayout;
    public LinearLayout fadeView;
    public TextView fileNameView;
    public EditText searchField;
    /**
     * One-based page number shown in searchField; goToPage converts it to the zero-based index the
     * renderer uses.
     */
    public int currentPage = 1;
    /**
     * Set only by setPageInfo, so it is 0 until the session first reports pages; goToPage clamps
     * against it and the print loop uses it as its bound.
     */
    public int pageCount;
    public TextView totalPages_View;
    public ProgressBar progressBar;
    public Bitmap bitmap;
    public ImageView imageView_Print;
    /**
     * Created during construction on the main thread, so the fade runnables posted to it run on
     * the UI thread.
     */
    public Handler fadeHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppTheme);
        // Window features must be requested before setContentView; requesting one after content is
        // set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MobileAds.initialize(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.setContentView(R.layout.activity_doc_view);
        // The open counter update is bracketed by AdManager.startScope and endScope with the same
        // argument.
        AdManager.startScope(0x2);
        // Read, increment, write: a stored 4 becomes 5; a missing key starts from the default 0,
        // so the first open stores 1.
        long count = PreferenceHelper.getLong("doc_open_count_for_rating", 0);
        count++;
        PreferenceHelper.putLong("doc_open_count_for_rating", count);
        AdManager.endScope(0x2);
        // setupAds is run again from onDocumentLoaded, once the views have been looked up and the
        // document view is in place.
        setupAds();
        adView = this.findViewById(R.id.adView);
        mainLayout = this.findViewById(R.id.ll_main);
        fadeView = this.findViewById(R.id.fade_view);
        fileNameView = this.findViewById(R.id.filename);
        searchField = this.findViewById(R.id.searchpage);
        imageView_Print=findViewById(R.id.img_doc_print);
        progressBar=findViewById(R.id.progressbar_docview);
        totalPages_View=findViewById(R.id.totalpages);
        imageView_Print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                // Picking an item only stores its index in printMode; printing starts when PRINT
                // is pressed, using whatever index was stored last.
                builder.setTitle("Print " + DocViewActivity.this.fileName).setSingleChoiceItems(new CharSequence[] { "Print Current Page", "Print Document" }, DocViewActivity.this.printMode, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        DocViewActivity.this.printMode = which;
                    }
                }).setPositiveButton("PRINT", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int n) {
                        // The renderer is reached by casting the session's host to RendererHolder.
                        final PageRenderer renderer = DocViewActivity.this.session == null ? null : ((RendererHolder)DocViewActivity.this.session.host).renderer;
                        // Nothing is printed while no document is open.
                        if (renderer == null) {
                            return;
                        }
                        // Mode 0 sends one bitmap through PrintHelper, scaled to fit the paper;
                        // any other mode renders pages and hands them to the print framework.
                        if (DocViewActivity.this.printMode == 0) {
                            final PrintHelper printHelper = new PrintHelper(DocViewActivity.this);
                            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                            // The single-page path prints nothing when the renderer returns no
                            // bitmap for the page. The renderer counts pages from zero.
                            final Bitmap render = renderer.renderPage(DocViewActivity.this.currentPage - 1);
                            if (render != null) {
                                printHelper.printBitmap(DocViewActivity.this.fileName, render);
                            }
                        }
                        else {
                            // Each print renders the pages into a new list in the bitmaps field.
                            DocViewActivity.this.bitmaps = new ArrayList<>();
                            // Pages are rendered from index 0 upward and null results are skipped,
                            // so the adapter receives only pages that produced a bitmap.
                            for (int j = 0; j <= DocViewActivity.this.pageCount; ++j) {
                                final Bitmap renderPage = renderer.renderPage(j);
                                if (renderPage != null) {
                                    DocViewActivity.this.bitmaps.add(renderPage);
                                }
                            }
                            // The job is named after the app name with " Document" appended, and
                            // ImagePrintAdapter is given the freshly built bitmaps list.
                            final ImagePrintAdapter printAdapter = new ImagePrintAdapter( bitmaps);

                            ((PrintManager) DocViewActivity.this.
                                    getSystemService(Context.PRINT_SERVICE)).
                                    print((DocViewActivity.this).getString(R.string.app_name) + " Document",  printAdapter, null);
                            // Restores the immersive system UI after the print flow; the Cancel
                            // button does the same, while the single-page path leaves it as the
                            // print UI left it.
                            DocViewActivity.this.hideSystemUi();
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int n) {
                        DocViewActivity.this.hideSystemUi();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        Log.e("path", AdManager.currentPath);
        openDocument();
    }

    /**
     * Clamps a one-based page into range, moves the renderer and echoes the clamped number into
     * searchField. With pageCount 10: 4 goes to index 3 and shows 4; 15 shows 10 and goes to index
     * 9; -2 shows 0 and goes to index 0; 0 matches no branch, so it shows 0 and index 0 is passed
     * as is.
     */
    public final void goToPage( int gotopage) {
        this.currentPage = gotopage;
        if (gotopage <= this.pageCount && gotopage > 0) {
            // the renderer counts pages from zero
            --gotopage;
        } else if (gotopage > this.pageCount) {
            this.currentPage = this.pageCount;
            gotopage = this.pageCount - 1;
        } else if (gotopage < 0) {
            this.currentPage = 0;
            gotopage = 0;
        }
        // session is dereferenced without a check, so this must only run while a session exists.
        final PageRenderer renderer = ((RendererHolder)this.session.host).renderer;
        if (renderer != null) {
            // The second argument is passed through unchanged to the renderer.
            renderer.goToPage(gotopage, 805306370);
        }
        this.searchField.setText("" + this.currentPage);
    }

    /**
     * When g.e(1, this) is true the banner is shown and an ad requested; otherwise the ad is
     * hidden and mainLayout gets full-size params with weight 10 so it takes the freed space. Any
     * exception is swallowed, so this never stops a document from opening.
     */
    public void setupAds() {
        try {
            if (g.e(1, this)) {
                this.adView.setVisibility(View.VISIBLE);
                this.adView.loadAd(new AdRequest.Builder().build());
            }
            else {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10.0f);
                if (mainLayout != null) {
                    mainLayout.setLayoutParams(layoutParams);
                }
               adView.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {}
    }

    public final void openDocument() {
        try {
            // Makes repeated calls from onCreate, onResume and the permission result harmless:
            // once a session has been created, or pages were rendered for printing, nothing is
            // done again.
            if (bitmaps.size() != 0 || session != null) {
                return;
            }
        // The "filePath" extra takes priority; when "hasUri" is also true the extra holds a uri
        // string, which is turned into a path by getRealPath.
        if (getIntent().getExtras() != null) {
                this.filePath = getIntent().getExtras().getString("filePath");
                if(getIntent().getExtras().getBoolean("hasUri")) {
                    this.filePath=getRealPath(Uri.parse(filePath));
                }
        }
        // Without an extra path the intent's data uri is used, then the first clip data item's
        // uri.
        if (this.filePath == null) {
                Uri data;
            final Intent intent = this.getIntent();
            data = intent.getData();
            if (data == null) {
                 try{
                    // A missing clip data list throws here, which reports the error, shows a toast
                    // and finishes the activity.
                    ClipData.Item item = intent.getClipData().getItemAt(0);
                    if (item != null)
                    data = item.getUri();
                }
                catch(Exception e){
                     FirebaseCrashlytics.getInstance().recordException(new RuntimeException("DocViewActivity:ClipData: " + e.getMessage()));
                     Toast.makeText(this, "Could not get file path", Toast.LENGTH_LONG).show();
                     finish();
                     return;
                }
            }
            if (data == null) {
                Toast.makeText(this, "Could not get file path", Toast.LENGTH_LONG).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("could not open file because of empty uri "));
                finish();
                return;
            }
            this.filePath = (data.toString().startsWith("file://") ? data.getPath() : getRealPath(data));
                Log.e("path", this.filePath);
        }
        // An unreadable path, such as one blocked by missing storage permission, shows the
        // permission dialog and returns with no session, so the next onResume or permission result
        // tries again.
        if (!new File(this.filePath).canRead()) {
                this.showPermissionDialog(R.string.ask_storage_permission, false);
            return;
        }

      searchField.setImeActionLabel("goto", KeyEvent.KEYCODE_ENTER);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Enter or the IME Done action parses the field and jumps there; text that is not
                // a number throws inside the try and is ignored. Returning false leaves the
                // default editor handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        final int gotopage = Integer.parseInt( searchField.getText().toString());
                        DocViewActivity.this.goToPage(gotopage);
                    } catch (Exception ex) {
                    }
                }
                return false;
            }
         });
           searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {

                try {
                    Integer.parseInt(searchField.getText().toString());
                } catch (Exception ex3) {
                }
                if (event.getAction() == 67) {
                    searchField.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
                    searchField.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
                }
                // Returning false lets every key still reach the field.
                return false;
            }

            });


        this.hideSystemUi();
        // Shows the fade view and starts its 30 second hide timer as soon as a path is known.
        this.resetFadeTimer();
            AdLoader.load(this, new AdLoader.AdLoadListener() {


            });
            // The full path is shown first, then replaced by its last segment when splitting on
            // "/" gives more than one part; for /storage/emulated/0/Docs/a.docx the field and
            // fileName become a.docx. fileName is set only in that case.
            this.fileNameView.setText(this.filePath);
        try {
                if (this.filePath != null) {
                final String[] split = this.filePath.split("/");
                if (split.length > 1) {
                    this.fileNameView.setText((this.fileName = split[split.length - 1]));
                }
            }
        } catch (Exception ex3) {
                if (this.filePath != null) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("DocViewActivity:setFileName: filepath " + this.filePath + ", error :" + ex3.getMessage()));
            }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("DocViewActivity:setFileName: filepath = null ,  Error : " + ex3.getMessage()));
        }
            (this.session = new DocSession(this)).listener=new DocSessionListener(this);
            this.session.open(filePath);
        }
        catch (Exception e) {
            if (this.filePath != null) {
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("DocViewActivity:Process_Uri: filepath " + this.filePath + " Error : " + e.getMessage()));
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("DocViewActivity:Process_Uri: filepath = null , Error: " + e.getMessage()));
            Toast.makeText(this, "Could not get file path", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Does nothing until the session has a view. It then re-runs setupAds, shows the fade view,
     * hides the progress bar and adds the document view filling mainLayout, where taps restart the
     * fade timer.
     */
    @Override
    public void onDocumentLoaded() {
        final View currentView = this.session.getView();
        if (currentView != null) {
            setupAds();
            this.fadeView.setVisibility(View.VISIBLE);
            this.searchField.setClickable(true);
            this.progressBar.setVisibility(View.GONE);
            currentView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    DocViewActivity.this.resetFadeTimer();
                }
            });
            this.mainLayout.addView(currentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Replays the saved page only after the view is attached, so goToPage reaches a
            // renderer that has pages.
            if (this.pendingRestore) {
                this.goToPage(this.currentPage);
                this.pendingRestore = false;
            }
        }
    }

    public static void checkActivity(final DocViewActivity docViewActivity, final Bitmap bitmap) {
    }

    /**
     * Static forwarders that let other classes drive these instance methods on a given activity.
     */
    public static void hideSystemUi(final DocViewActivity docViewActivity) {
        docViewActivity.hideSystemUi();
    }

    public static void resetFadeTimer(final DocViewActivity docViewActivity) {
        docViewActivity.resetFadeTimer();
    }

    @Override
    public void onDestroy() {
        // Set first, so setControlsVisible stops touching the layout while teardown runs.
        this.destroyed = true;
        if (this.session != null) {
            // The session is disposed and cleared before views are released; goToPage and the
            // print button depend on it being non-null.
            this.session.dispose();
            this.session = null;
        }
        this.toolbar = null;
        this.sheet = null;
        if (this.mainLayout != null) {
            for (int childCount = this.mainLayout.getChildCount(), i = 0; i < childCount; ++i) {
                final View child = this.mainLayout.getChildAt(i);
                // Only children that implement Releasable are released; mainLayout is then
                // cleared, which turns hideSystemUi into a no-op.
                if (child instanceof Releasable) {
                    ((Releasable)child).release();
                }
            }
            this.mainLayout = null;
        }
        if (this.windowManager != null) {
            this.windowManager = null;
            this.disposableA.release();
            this.disposableB.release();
            this.statusView.release();
            this.hintView.release();
            this.disposableC.release();
            this.disposableA = null;
            this.disposableB = null;
            this.statusView = null;
            this.hintView = null;
            this.disposableC = null;
        }
        // Releases the AdManager resource for its current path before the framework's own
        // teardown.
        AdManager.releaseResource(AdManager.currentPath);
        super.onDestroy();
    }

    @Override
    public void setPageList(final List<Integer> list) {
    }

    @Override
    public void setPageInfo(final int currentPage, final int pageCount) {
        // Stores the session's page values for goToPage clamping and printing, and mirrors them in
        // the total and current page fields.
        totalPages_View.setText(pageCount+"");
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        searchField.setText(""+currentPage);

    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public boolean onFling(final View view, final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY, final byte b) {
        return false;
    }

    @Override
    public boolean isInSearch() {
        return false;
    }

    @Override
    public String lookupString(final String s) {
        return Strings.Holder.map.get(s);
    }

    @Override
    public boolean isRotationEnabled() {
        return true;
    }

    /**
     * Uses the app's external files directory and falls back to internal files storage when
     * external storage is unavailable and getExternalFilesDir returns null.
     */
    @Override
    public File getStorageDir() {
        final File externalFilesDir = getExternalFilesDir(null);
        File fileDir;
        if (externalFilesDir != null) {
            fileDir = externalFilesDir;
        }
        else {
            fileDir = this.getFilesDir();
        }
        return fileDir;
    }

    @Override
    public String getEncoding() {
        // A fixed charset name reported to the session.
        return "GBK";
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public byte getZoomMode() {
        return 0;
    }

    @Override
    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public boolean isSaveStateEnabled() {
        return true;
    }

    @Override
    public boolean isTouchEnabled() {
        return true;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Looks for the first DocToolbar among mainLayout's children and, only when that child is
     * visible, sets the two navigation button states on the toolbar field. Nothing happens after
     * onDestroy or while mainLayout is null.
     */
    @Override
    public void setControlsVisible(final boolean b) {
        View childAt = null;
        boolean b2 = false;
        if (this.mainLayout != null && !this.destroyed) {
            for (int childCount = this.mainLayout.getChildCount(), i = 0; i < childCount; ++i) {
                childAt = this.mainLayout.getChildAt(i);
                if (childAt instanceof DocToolbar) {
                    b2 = childAt.getVisibility() == View.VISIBLE;
                    break;
                }
            }
        }
        if (b2) {
            this.toolbar.setButtonState(788529153, b);
            this.toolbar.setButtonState(788529154, b);
        }
    }

    @Override
    public boolean canZoom() {
        return true;
    }

    @Override
    public byte getPageListViewMovingPosition() {
        return 0;
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public int getSearchMode() {
        return 0;
    }

    /**
     * Returns false only for codes not listed; every listed code returns true whether or not its
     * action succeeded. Exceptions inside a case are recorded through the session's error log
     * instead of being thrown.
     */
    @Override
    public boolean onMessage(final int n, final Object o) {
        switch (n) {
            default: {
                return false;
            }
            // For the next-page code: when the navigator cannot move forward its button is
            // disabled, otherwise the other navigation button is enabled, and the 788529153 case
            // mirrors this for moving back.
            case 788529154: {
                try {
                    if (!this.session.getNavigator().canGoNext()) {
                        this.toolbar.setButtonState(788529154, false);
                    }
                    else {
                        this.toolbar.setButtonState(788529153, true);
                    }
                    break;
                }
                catch (Exception ex) {
                    this.session.errors.log().record(ex, false);
                    break;
                }
            }
            case 788529153: {
                try {
                    if (!this.session.getNavigator().canGoPrevious()) {
                        this.toolbar.setButtonState(788529153, false);
                    }
                    else {
                        this.toolbar.setButtonState(788529154, true);
                    }
                    break;
                }
                catch (Exception ex2) {
                    this.session.errors.log().record(ex2, false);
                    break;
                }
            }
            case 788529152: {
                try {
                    // The message object is the search text; blank text or a search that finds
                    // nothing hides the controls, a hit shows them.
                    final String trim = ((String)o).trim();
                    if (trim.length() > 0 && this.session.getNavigator().searchFor(trim)) {
                        this.setControlsVisible(true);
                    }
                    else {
                        this.setControlsVisible(false);
                    }
                }
                catch (Exception ex3) {
                    this.session.errors.log().record(ex3, false);
                }
                break;
            }
            // These codes are accepted with no action.
            case 536870941:
            case 20:
            case 15: {
                return true;
            }
            case 25: {
                try {
                    this.setTitle((String)o);
                    break;
                }
                catch (Exception ex5) {
                    this.session.errors.log().record(ex5, false);
                    break;
                }
            }
            case 1073741828: {
                try {
                    // The object is unboxed to int; a value of another type throws and is recorded
                    // in the error log.
                    this.sheet.setFocusSheetButton((int)o);
                    break;
                }
                catch (Exception ex4) {
                    this.session.errors.log().record(ex4, false);
                    break;
                }
            }
            // Code 0 acts like the back key, which finishes the activity.
            case 0: {
                try {
                    this.onBackPressed();
                    break;
                }
                catch (Exception ex6) {
                    this.session.errors.log().record(ex6, false);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of going through the default back handling.
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_DENIED is negative, so any denied entry stops here: when no rationale should
        // be shown the permission is requested again with true, otherwise a snackbar explains it.
        // All granted, or an empty result array, retries openDocument.
        for (int grantResult : grantResults) {
            if (grantResult < 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestStoragePermission(true);
                } else {
                    showPermissionSnackbar();
                }
                return;
            }
        }
        openDocument();
    }

    @Override
    public boolean isPageNumberShown() {
        return true;
    }

    @Override
    public void onSave() {
    }

    @Override
    public void onPageSelected(final int page) {
    }

    /**
     * Tries several ways to turn a uri into a file path. For each storage root, a document id
     * starting with "raw:" returns the rest; otherwise the part after the first colon is joined to
     * the root and returned if that file exists, so id primary:Docs/a.docx with root
     * /storage/emulated/0 gives /storage/emulated/0/Docs/a.docx.
     */
    public final String getRealPath(final Uri uri) {
        try {
            for (final String storagePath : getStoragePaths(this, true)) {
                final String path_root = AdManager.getRoot(storagePath);
                // A uri that is not a document uri, an id with no colon, or a null root list
                // throws here and is handled by the catch block, which repeats the query path.
                final String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId.startsWith("raw:")) {
                    return documentId.replaceFirst("raw:", "");
                }
                else {
                    final String[] split = documentId.split(":");
                    final File file = new File(path_root + "/" + split[1]);
                    if (file.exists()) {
                        return path_root + "/" + split[1];
                    }
                }
            }
            // For the photos provider authority the last path segment is returned as the path.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            final ContentResolver contentResolver = this.getContentResolver();
            Cursor query;
            // Queries the uri for its display name and size columns and passes the name to
            // AdManager.resolvePath.
            query = contentResolver.query(uri, null, null, null, null);

            final int columnIndex = query.getColumnIndexOrThrow("_display_name");
            if (query.moveToFirst()) {
                final long long1 = query.getLong(query.getColumnIndexOrThrow("_size"));
                // A size rejected by AdManager.isSizeValid shows a toast and an error dialog whose
                // OK button finishes the activity, and the cursor is closed before returning.
                if (!AdManager.isSizeValid(long1)) {
                    Toast.makeText(this, "Please try to open the file from docx reader app", Toast.LENGTH_SHORT).show();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    AlertDialog dialog= builder.create();
                    dialog.setTitle("Error");
                    dialog.setMessage("Please try to open the file from docx reader app ");
                    final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int n) {
                            DocViewActivity.super.finish();
                        }
                    };
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", onClickListener);
                    dialog.show();
                    query.close();
                    return "";
                }
                final String resolvePath = AdManager.resolvePath(uri, query.getString(columnIndex), this);
                query.close();
                return resolvePath;
            }
            // A cursor with no rows is closed and the method falls through to its final return.
            query.close();
        }catch (Exception e) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getRealPath catch block : trying to copy file now   :   Error : " + e.getMessage()));
            final ContentResolver contentResolver = this.getContentResolver();
            Cursor query;
            query = contentResolver.query(uri, null, null, null, null);

            final int columnIndex = query.getColumnIndexOrThrow("_display_name");
            if (query.moveToFirst()) {
                final long long1 = query.getLong(query.getColumnIndexOrThrow("_size"));
                if (!AdManager.isSizeValid(long1)) {
                    Toast.makeText(this, "Please try to open the file from docx reader app", Toast.LENGTH_SHORT).show();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    AlertDialog dialog= builder.create();
                    dialog.setTitle("Error");
                    dialog.setMessage("Please try to open the file from docx reader app ");
                    final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int n) {
                            DocViewActivity.super.finish();
                        }
                    };
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", onClickListener);
                    dialog.show();
                    query.close();
                    return "";
                }
                final String resolvePath = AdManager.resolvePath(uri, query.getString(columnIndex), this);
                query.close();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getRealPath catch block : file Copied :   Error : " + e.getMessage()));
                return resolvePath;
            }
            query.close();
          }
        return "";
    }

    /**
     * Re-hides the system UI, cancels any permission dialog still showing, and retries
     * openDocument so a document blocked by a missing permission opens once permission is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        try {
            if (permissionDialog != null) {
                permissionDialog.cancel();
            }
        }
        catch (Exception ex) {
        }
        openDocument();
    }

    /**
     * Returns the paths of mounted external files directories, or null when none qualify. The
     * first entry is the primary directory and is kept when b is true or when it is the only one;
     * with a single directory, null is returned when it is missing, not mounted, or emulated while
     * b is false. With b true and a mounted card the list has two paths; with b false it has only
     * the card.
     */
    public static List<String> getStoragePaths(final Context context, final boolean b) {
        List<String> o = null;
        final File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
        if (externalFilesDirs.length == 0) {
            o = null;
        }
        else {
            if (externalFilesDirs.length == 1) {
                if (externalFilesDirs[0] == null) {
                    return null;
                }
                String state;
                // The File overload of getExternalStorageState needs Lollipop; older versions use
                // getStorageState.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    state = Environment.getExternalStorageState(externalFilesDirs[0]);
                }
                else {
                    state = Environment.getStorageState(externalFilesDirs[0]);
                }
                if (!Environment.MEDIA_MOUNTED.equals(state) || (!b && Environment.isExternalStorageEmulated())) {
                    return null;
                }
            }
            final ArrayList<String> list = new ArrayList<String>();
            addFirstDir:{
                // Breaking out of the labelled block skips adding the primary directory, which
                // happens only when b is false and more than one directory exists.
                if (!b) {
                    if (externalFilesDirs.length != 1) {
                        break addFirstDir;
                    }
                }
                list.add(AdManager.getPath(externalFilesDirs[0]));

            }
            for (int i = 1; i < externalFilesDirs.length; ++i) {
                final File file = externalFilesDirs[i];
                // A non-null, mounted directory breaks out of the block and is added; any other
                // entry hits continue and is skipped.
                checkMounted:
                {
                    if (file != null) {
                        String state2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            state2 = Environment.getExternalStorageState(file);
                        }
                        else {
                            state2 = Environment.getStorageState(file);
                        }
                        if (Environment.MEDIA_MOUNTED.equals(state2)) {
                            break checkMounted;
                        }
                    }
                    continue;
                }
                list.add(AdManager.getPath(externalFilesDirs[i]));

            }
            if (list.isEmpty()) {
                o = null;
            }
            else {
                o = list;
            }
        }
        return o;
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the true case is handled: the status view is set to state 2 and redrawn; false
        // leaves it as it is.
        if (loading) {
            this.statusView.setState((short)2);
            this.statusView.postInvalidate();
        }
    }

    @Override
    public void onRender() {
    }

    @Override
    public Object getBackgroundDrawable() {
        // Passing a color resource to getDrawable yields a ColorDrawable of that color.
        return ContextCompat.getDrawable(this,R.color.bg_docx);
    }

    @Override
    public void setProgressIndeterminate(boolean indeterminate) {
        this.setProgressBarIndeterminateVisibility(indeterminate);
    }

    @Override
    public void onSearchClosed() {
    }

    /**
     * Shows the fade view and hides it again 30 000 ms after the last call, hiding the soft
     * keyboard first. Each call replaces the pending runnable.
     */
    public final void resetFadeTimer() {
        this.hideSystemUi();
        this.fadeView.setVisibility(View.VISIBLE);
        // Clearing every pending runnable means only the newest timer fires: taps at 0 s and 20 s
        // hide the view at 50 s.
        this.fadeHandler.removeCallbacksAndMessages(null);
        this.fadeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The keyboard is hidden only when some view has focus, because its window token
                // is needed for the call.
                final View currentFocus = DocViewActivity.this.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager)DocViewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                DocViewActivity.this.fadeView.setVisibility(View.GONE);
            }
        }, 30000L);
    }
    /**
     * Does nothing once mainLayout is null. The sticky immersive flags let a swipe bring the bars
     * back briefly before they hide again on their own.
     */
    public final void hideSystemUi() {
        if (this.mainLayout != null) {
            this.mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


}
