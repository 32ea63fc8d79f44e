// Stand-in for skin-support's SkinCompatResources: getColor(Context, int) reads a
// colour of the current skin, which here is always the app's own resources.
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
