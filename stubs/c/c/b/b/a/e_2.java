// Stand-in for the ad SDK's obfuscated ad request (AdRequest) and its builder a_2.
package c.c.b.b.a;

public class e_2 {

    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
