package com.belvizo.smarttoilet.base.util;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class AppUtils {

    /**
     * Makes sure ARouter is ready before a service lookup; later calls do nothing.
     */
    public static void init(Application application) {
        ARouter.init(application);
    }
}
