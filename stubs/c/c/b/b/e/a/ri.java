// Stand-in for the ad SDK's obfuscated wrapper of a rewarded-ad load callback.
package c.c.b.b.e.a;

import c.c.b.b.a.g0.c_2;

public class ri {

    public final c_2 callback;

    public ri(c_2 callback) {
        this.callback = callback;
    }
}
