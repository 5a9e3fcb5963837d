// stand-in for the ad host SDK: ad statistics; counts the shows per position.
package com.vimedia.core.kinetic.stats;

import java.util.HashMap;

public class AdStats {
    private static final HashMap<String, Integer> shows = new HashMap<>();

    public static void reportShow(String position) {
        shows.merge(position, 1, Integer::sum);
    }

    public static int getShowCount(String position) {
        return shows.getOrDefault(position, 0);
    }
}
