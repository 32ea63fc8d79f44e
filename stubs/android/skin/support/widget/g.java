// Stand-in for skin-support's SkinCompatSupportable (obfuscated skin.support.widget.g): a() applies the
// current skin to the view.
package skin.support.widget;

public interface g {

    void a();
}
