// Stand-in for the ad SDK's obfuscated object wrapper.
package c.c.b.b.c;

public class b_2<T> {

    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
