// Stand-in for Fragmentation's SupportActivityDelegate, with the members the app's BaseSupportActivity
// calls. Fragments are handled through androidx's FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {

    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException(support.getClass().getSimpleName() + " must extend FragmentActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    /** Takes the activity's animator. */
    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /** Nothing is left to set up once the activity has been created. */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        fragmentAnimator = null;
    }

    /** No transition animation runs here, so no touch is ever held back. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /** The visible fragments, innermost first, may take the press; else the activity's onBackPressedSupport(). */
    public void onBackPressed() {
        Fragment top = topFragment(activity.getSupportFragmentManager());
        if (top != null && dispatchBackPressed(top)) return;
        support.onBackPressedSupport();
    }

    /** Pops the fragment back stack, or finishes the activity when it is empty. */
    public void onBackPressedSupport() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    /** The default, which runs no animation. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Adds the fragment to the container, tagged with its class name. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                .commit();
    }

    private boolean dispatchBackPressed(Fragment fragment) {
        Fragment child = topFragment(fragment.getChildFragmentManager());
        if (child != null && dispatchBackPressed(child)) return true;
        return ((ISupportFragment) fragment).onBackPressedSupport();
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
