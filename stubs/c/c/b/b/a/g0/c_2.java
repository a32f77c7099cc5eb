// Stand-in for the ad SDK's obfuscated rewarded-ad load callback: a(m) failed, b() loaded.
package c.c.b.b.a.g0;

import c.c.b.b.a.m;

public abstract class c_2 {

    public abstract void a(m error);

    public abstract void b();
}
