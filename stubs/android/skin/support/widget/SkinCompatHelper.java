// Stand-in for skin-support's SkinCompatHelper: checkResourceId(int) gives 0 for an id
// that names no resource, else the id itself.
package skin.support.widget;

public class SkinCompatHelper {

    public static int checkResourceId(int resId) {
        // A resource id carries its package in the top byte; 0 there means it is no resource.
        return (resId >>> 24) == 0 ? 0 : resId;
    }
}
