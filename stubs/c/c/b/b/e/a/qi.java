// Stand-in for the ad SDK's obfuscated wrapper of a rewarded-ad show callback.
package c.c.b.b.e.a;

import c.c.b.b.a.g0.b_2;

public class qi {

    public final b_2 callback;

    public qi(b_2 callback) {
        this.callback = callback;
    }
}
