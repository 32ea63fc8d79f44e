// Stand-in for Fragmentation's SupportFragmentDelegate (obfuscated e), with the members the app's
// BaseSupportFragment forwards to. It works out when the fragment is seen by the user (resumed, not hidden,
// with its visible hint, inside a visible parent) and calls the fragment's j() (visible) and k() (invisible);
// the first time it becomes visible the fragment's b(Bundle) (lazy init) runs. No animations are run, so the
// fragment's a(Bundle) (enter animation end) follows as soon as its view is there.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class e {

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean lazyInitDone;

    public e(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException(support.getClass().getSimpleName() + " must extend Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    /** onAttach. */
    public void a(Activity activity) {
        if (activity instanceof FragmentActivity) this.activity = (FragmentActivity) activity;
    }

    /** getActivity: the activity seen in onAttach. */
    public FragmentActivity m() {
        return activity;
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** onCreateAnimation: fragments change without animation. */
    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onActivityCreated: the view exists and, with no animation, the enter has ended. */
    public void c(Bundle savedInstanceState) {
        if (savedInstanceState != null) this.savedInstanceState = savedInstanceState;
        support.a(this.savedInstanceState);
    }

    /** onSaveInstanceState: nothing of its own to keep; androidx restores the hidden state. */
    public void b(Bundle outState) {
    }

    /** onResume. */
    public void a() {
        updateVisibility();
    }

    /** onPause. */
    public void b() {
        if (supportVisible) dispatchVisible(false);
    }

    /** onDestroyView: a new view gets its own lazy init. */
    public void c() {
        if (supportVisible) dispatchVisible(false);
        lazyInitDone = false;
    }

    /** onDestroy. */
    public void d() {
        activity = null;
    }

    /** onHiddenChanged. */
    public void a(boolean hidden) {
        updateVisibility();
    }

    /** setUserVisibleHint. */
    public void b(boolean isVisibleToUser) {
        updateVisibility();
    }

    /** onLazyInitView, as the fragment hands it on: the delegate has nothing of its own to initialise. */
    public void d(Bundle savedInstanceState) {
    }

    /** onEnterAnimationEnd, as the fragment hands it on. */
    public void e(Bundle savedInstanceState) {
    }

    /** Runs the fragment's lazy init now, if it has not run for this view yet. */
    public void k() {
        lazyInit();
    }

    /** onSupportVisible, as the fragment hands it on. */
    public void e() {
    }

    /** onSupportInvisible, as the fragment hands it on. */
    public void f() {
    }

    /** isSupportVisible. */
    public boolean g() {
        return supportVisible;
    }

    /** onCreateFragmentAnimator: the activity's. */
    public FragmentAnimator h() {
        if (activity instanceof b) return ((b) activity).g();
        return new FragmentAnimator();
    }

    /** onBackPressedSupport: the press is not taken unless the fragment takes it. */
    public boolean j() {
        return false;
    }

    /** onFragmentResult: no results are routed between fragments here. */
    public void a(int requestCode, int resultCode, Bundle data) {
    }

    @SuppressWarnings("deprecation")
    private void updateVisibility() {
        boolean visible = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && parentVisible();
        if (visible != supportVisible) dispatchVisible(visible);
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).l();
    }

    private void dispatchVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            lazyInit();
            support.j();
        } else {
            support.k();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment) ((ISupportFragment) child).i().updateVisibility();
        }
    }

    private void lazyInit() {
        if (lazyInitDone) return;
        lazyInitDone = true;
        support.b(savedInstanceState);
    }
}
