// Stand-in for the office engine's frame interface (the engine is not rebuilt): what the engine
// asks of the activity that hosts it.
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

public interface DocListener {
    void onDocumentLoaded();
    void setPageList(List<Integer> list);
    void setPageInfo(int currentPage, int pageCount);
    void notifyChanged();
    boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, byte b);
    boolean isInSearch();
    String lookupString(String key);
    boolean isRotationEnabled();
    File getStorageDir();
    String getEncoding();
    boolean isScrollable();
    boolean isZoomEnabled();
    byte getZoomMode();
    void setLoaded(boolean loaded);
    boolean isLoaded();
    boolean isSaveStateEnabled();
    boolean isTouchEnabled();
    boolean isFocusable();
    boolean isAnimated();
    Activity getActivity();
    boolean isSupported();
    void setControlsVisible(boolean visible);
    boolean canZoom();
    byte getPageListViewMovingPosition();
    String getHint();
    int getSearchMode();
    boolean onMessage(int code, Object data);
    boolean isPageNumberShown();
    void onSave();
    void onPageSelected(int page);
    void setLoading(boolean loading);
    void onRender();
    Object getBackgroundDrawable();
    void setProgressIndeterminate(boolean indeterminate);
    void onSearchClosed();
}
