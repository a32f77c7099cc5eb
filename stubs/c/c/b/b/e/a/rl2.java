// Stand-in for the ad SDK's obfuscated request converter: the request goes on as it is.
package c.c.b.b.e.a;

import android.content.Context;

public class rl2 {

    public static ap2 a(Context context, ap2 request) {
        return request;
    }
}
