// Stand-in for the ad SDK's obfuscated load error; b is its message.
package c.c.b.b.a;

public class m {

    public final String b;

    public m(String message) {
        b = message;
    }
}
