// Stand-in for the ad SDK's obfuscated interstitial implementation (no ad server here): e, the
// loaded ad, is never filled.
package c.c.b.b.e.a;

public class ep2 {

    public String unitId;
    public Loaded e;

    public interface Loaded {
        /** isLoaded */
        boolean o0();
    }
}
