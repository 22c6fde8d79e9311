// Stand-in for a Mintegral app setting. The ad server is not here, so install reports are on.
package com.mintegral.msdk.b;

public class a_2 {
    public int t() {
        return 1;
    }
}
