package org.example.links;

import android.content.Context;
import android.os.Bundle;

/** A handler of the form a tntmc://event link names, outside the app's own classes. */
public class OutsideHandler {

    public static Context sContext;

    public static void onEvent(Context context, Bundle bundle) {
        sContext = context;
    }
}
