// Stand-in for the Mintegral ad SDK's constants (the ad network is not here).
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}
