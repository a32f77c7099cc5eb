package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.helper;

import android.app.Activity;

import c.c.b.b.a.e_2;
import c.c.b.b.a.l;
import c.c.b.b.b.l.g;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;

/**
 * Requests a full-screen ad for the viewer when ads are shown.
 */
public class AdLoader {

    public interface AdLoadListener {
    }

    public static void load(Activity activity, AdLoadListener listener) {
        if (g.e(2, activity)) {
            l interstitialAd = new l(activity);
            interstitialAd.b(activity.getString(R.string.ads_fullscreen));
            interstitialAd.a(new e_2(new e_2.a_2()));
        }
    }
}
