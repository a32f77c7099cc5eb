// Stand-in for the ad SDK's obfuscated built request.
package c.c.b.b.e.a;

import java.util.ArrayList;
import java.util.List;

public class ap2 {

    public final List<String> testDevices;

    public ap2(dp2 builder) {
        testDevices = new ArrayList<>(builder.d);
    }
}
