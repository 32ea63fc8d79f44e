// Stand-in for AppJoint (io.github.prototypez.appjoint.AppJoint): hands the main Application's
// lifecycle on to each module Application. Without AppJoint's Gradle plugin the modules are registered in the
// manifest, inside <application>:
//   <meta-data android:name="appjoint.modules" android:value="pkg.FirstModuleApplication,pkg.SecondModuleApplication" />
// (class names in the order they are to be called). They are read when attachBaseContext(Context) is called
// from the main Application's attachBaseContext; each is created once there and attached to the same base
// context.
package io.github.prototypez.appjoint;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppJoint {

    public static final String MODULES_META_DATA = "appjoint.modules";

    private static final AppJoint INSTANCE = new AppJoint();

    private final List<Application> moduleApplications = new ArrayList<>();

    public static AppJoint get() {
        return INSTANCE;
    }

    /**
     * Creates the registered module applications and attaches them to the base context.
     * A main Application attached again (a new one in the same process) gets module applications of its own.
     */
    public synchronized void attachBaseContext(Context base) {
        moduleApplications.clear();
        for (String className : registeredModules(base)) {
            try {
                Application module = (Application) Class.forName(className).newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(module, base);
                moduleApplications.add(module);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new RuntimeException("cannot create module application " + className, e);
            }
        }
    }

    public void onCreate() {
        for (Application module : moduleApplications) module.onCreate();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (Application module : moduleApplications) module.onConfigurationChanged(newConfig);
    }

    public void onLowMemory() {
        for (Application module : moduleApplications) module.onLowMemory();
    }

    public void onTerminate() {
        for (Application module : moduleApplications) module.onTerminate();
    }

    public void onTrimMemory(int level) {
        for (Application module : moduleApplications) module.onTrimMemory(level);
    }

    private static List<String> registeredModules(Context context) {
        List<String> names = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String value = metaData == null ? null : metaData.getString(MODULES_META_DATA);
            if (value == null) return names;
            for (String name : value.split(",")) {
                if (!name.trim().isEmpty()) names.add(name.trim());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        return names;
    }
}
