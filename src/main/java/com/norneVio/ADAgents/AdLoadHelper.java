/*
 * Forwards only the first loadOnce call to AdLoaderManager, with the application context and a
 * true flag; the static flag makes every later call do nothing.
 */
package com.norneVio.ADAgents;

import com.vimedia.ad.common.AdManager;

public class AdLoadHelper {
    private static boolean firstLoad = true;

    public static void loadOnce(String type,String id){
        if (firstLoad){
            AdLoaderManager.getInstance().load(AdManager.getInstance().getApplication(), id, type, true);
            firstLoad = false;
        }
    }

}
