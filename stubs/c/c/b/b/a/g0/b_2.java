// Stand-in for the ad SDK's obfuscated rewarded-ad show callback.
package c.c.b.b.a.g0;

public abstract class b_2 {
}
