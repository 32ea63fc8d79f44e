// Stand-in for skin-support's SkinCompatSupportable: applySkin() applies the
// current skin to the view.
package skin.support.widget;

public interface SkinCompatSupportable {

    void applySkin();
}
