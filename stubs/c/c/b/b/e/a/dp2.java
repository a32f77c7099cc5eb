// Stand-in for the ad SDK's obfuscated request builder; d holds the test-device ids.
package c.c.b.b.e.a;

import java.util.ArrayList;
import java.util.List;

public class dp2 {

    public final List<String> d = new ArrayList<>();
}
