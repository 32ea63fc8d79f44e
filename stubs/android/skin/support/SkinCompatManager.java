// Stand-in for skin-support's SkinCompatManager (skin.support), with the members SkinApi calls:
// withoutActivity(Application) sets the manager up for the application, loadSkin() restores the last chosen
// skin. No skin package is ever loaded in this stand-in (see SkinCompatActivity), so the app keeps its own
// resources and loadSkin() has nothing to restore.
package skin.support;

import android.app.Application;

public class SkinCompatManager {

    private static volatile SkinCompatManager instance;

    private final Application application;

    private SkinCompatManager(Application application) {
        this.application = application;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null || instance.application != application) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public void loadSkin() {
    }
}
