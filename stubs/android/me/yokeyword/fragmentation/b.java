// Stand-in for Fragmentation's ISupportActivity, under the names the app's BaseSupportActivity implements:
// d_ = support delegate, f = back press once no fragment took it, g/h = fragment animator.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface b {

    d d_();

    void f();

    FragmentAnimator g();

    FragmentAnimator h();
}
