// Stand-in for the office engine's string table: lookupString reads Holder.map.
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.office.res;

import java.util.HashMap;
import java.util.Map;

public class Strings {

    public static class Holder {
        public static final Map<String, String> map = new HashMap<>();
    }
}
