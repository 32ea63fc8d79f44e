// Stand-in for Fragmentation's SupportActivityDelegate (obfuscated d), with the members the app's
// BaseSupportActivity calls: a(Bundle) onCreate, b(Bundle) onPostCreate, g() onDestroy, a(MotionEvent)
// dispatchTouchEvent, e() onBackPressed, f() onBackPressedSupport, b()/c() fragment animator,
// a(int, ISupportFragment) loadRootFragment. Fragments are handled through androidx's FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class d {

    private final b support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public d(b support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException(support.getClass().getSimpleName() + " must extend FragmentActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    /** onCreate: takes the activity's animator. */
    public void a(Bundle savedInstanceState) {
        fragmentAnimator = support.h();
    }

    /** onPostCreate: nothing is left to set up once the activity has been created. */
    public void b(Bundle savedInstanceState) {
    }

    /** onDestroy. */
    public void g() {
        fragmentAnimator = null;
    }

    /** dispatchTouchEvent: no transition animation runs here, so no touch is ever held back. */
    public boolean a(MotionEvent ev) {
        return false;
    }

    /** onBackPressed: the visible fragments, innermost first, may take the press; else the activity's f(). */
    public void e() {
        Fragment top = topFragment(activity.getSupportFragmentManager());
        if (top != null && dispatchBackPressed(top)) return;
        support.f();
    }

    /** onBackPressedSupport: pops the fragment back stack, or finishes the activity when it is empty. */
    public void f() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    /** getFragmentAnimator. */
    public FragmentAnimator b() {
        if (fragmentAnimator == null) fragmentAnimator = support.h();
        return fragmentAnimator;
    }

    /** onCreateFragmentAnimator: the default, which runs no animation. */
    public FragmentAnimator c() {
        return new FragmentAnimator();
    }

    /** loadRootFragment: adds the fragment to the container, tagged with its class name. */
    public void a(int containerId, ISupportFragment toFragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                .commit();
    }

    private boolean dispatchBackPressed(Fragment fragment) {
        Fragment child = topFragment(fragment.getChildFragmentManager());
        if (child != null && dispatchBackPressed(child)) return true;
        return ((ISupportFragment) fragment).n();
    }

    /** The last added support fragment that the user sees: resumed, not hidden, with its visible hint. */
    @SuppressWarnings("deprecation")
    static Fragment topFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && fragment.isResumed()
                    && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }
}
