// Stand-in for Fragmentation's (me.yokeyword.fragmentation) ISupportFragment, under the names the app's
// BaseSupportFragment implements: i = support delegate, b = lazy init of the view, a = enter animation end,
// j/k = became visible/invisible, l = is visible, m = fragment animator, n = back press, a(int,int,Bundle) =
// fragment result.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {

    e i();

    void b(Bundle savedInstanceState);

    void a(Bundle savedInstanceState);

    void j();

    void k();

    boolean l();

    FragmentAnimator m();

    boolean n();

    void a(int requestCode, int resultCode, Bundle data);
}
