// Stand-in for MobSDK of the MobTech share SDK, as the app calls it.
package com.mob;

import android.content.Context;

public class MobSDK {

    /**
     * The stand-in platforms need no app key or context, so there is nothing to set up.
     */
    public static void init(Context context) {
    }
}
