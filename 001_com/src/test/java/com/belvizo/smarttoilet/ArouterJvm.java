package com.belvizo.smarttoilet;

import android.content.Context;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter.init() finds the generated route classes by scanning the APK's dex files, which do not exist
 * on the JVM. It also has a cached path: when ARouter.debuggable() is false and the app's
 * versionName/versionCode equal the ones it stored last time, it loads the class names stored in the
 * SharedPreferences "SP_AROUTER_CACHE" / "ROUTER_MAP". This fills that cache from the class path.
 * Call it before ARouter.init() and do not call ARouter.openDebug() in tests.
 */
public final class ArouterJvm {
    private ArouterJvm() {}

    public static void seedRouteCache(Context context) {
        Set<String> names = routeClassNames();
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE)
                .edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, names).commit();
        // isNewVersion() notes the app's versionName/versionCode, updateVersion() stores them as
        // LAST_VERSION_NAME/CODE; from then on isNewVersion() is false and init() reads the cache.
        if (PackageUtils.isNewVersion(context)) PackageUtils.updateVersion(context);
    }

    /** Top-level classes of package com.alibaba.android.arouter.routes (ARouter$$Root$$x, ...$$Providers$$x, ...). */
    static Set<String> routeClassNames() {
        String pkg = Consts.ROUTE_ROOT_PAKCAGE; // "com.alibaba.android.arouter.routes"
        String path = pkg.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = ArouterJvm.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files == null) continue;
                    for (File f : files) add(names, pkg, f.getName());
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(path + "/") && n.indexOf('/', path.length() + 1) < 0) {
                            add(names, pkg, n.substring(path.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot list " + path, e);
        }
        return names;
    }

    private static void add(Set<String> names, String pkg, String file) {
        if (file.endsWith(".class")) names.add(pkg + "." + file.substring(0, file.length() - ".class".length()));
    }
}
