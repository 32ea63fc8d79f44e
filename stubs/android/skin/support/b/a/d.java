// Stand-in for skin-support's SkinCompatResources (obfuscated skin.support.b.a.d): c(Context, int) reads a
// colour of the current skin, which here is always the app's own resources.
package skin.support.b.a;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class d {

    public static int c(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
