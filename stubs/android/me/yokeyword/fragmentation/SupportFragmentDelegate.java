// Stand-in for Fragmentation's SupportFragmentDelegate, with the members the app's BaseSupportFragment
// forwards to. It works out when the fragment is seen by the user (resumed, not hidden, with its visible hint,
// inside a visible parent) and calls the fragment's onSupportVisible() and onSupportInvisible(); the first time
// it becomes visible the fragment's onLazyInitView(Bundle) runs. No animations are run, so the fragment's
// onEnterAnimationEnd(Bundle) follows as soon as its view is there.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean lazyInitDone;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException(support.getClass().getSimpleName() + " must extend Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) this.activity = (FragmentActivity) activity;
    }

    /** The activity seen in onAttach. */
    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** Fragments change without animation. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** The view exists and, with no animation, the enter has ended. */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) this.savedInstanceState = savedInstanceState;
        support.onEnterAnimationEnd(this.savedInstanceState);
    }

    /** Nothing of its own to keep; androidx restores the hidden state. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        updateVisibility();
    }

    public void onPause() {
        if (supportVisible) dispatchVisible(false);
    }

    /** A new view gets its own lazy init. */
    public void onDestroyView() {
        if (supportVisible) dispatchVisible(false);
        lazyInitDone = false;
    }

    public void onDestroy() {
        activity = null;
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility();
    }

    /** As the fragment hands it on: the delegate has nothing of its own to initialise. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** As the fragment hands it on. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** As the fragment hands it on. */
    public void onSupportVisible() {
    }

    /** As the fragment hands it on. */
    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** The activity's. */
    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof ISupportActivity) return ((ISupportActivity) activity).getFragmentAnimator();
        return new FragmentAnimator();
    }

    /** The press is not taken unless the fragment takes it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** No results are routed between fragments here. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @SuppressWarnings("deprecation")
    private void updateVisibility() {
        boolean visible = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && parentVisible();
        if (visible != supportVisible) dispatchVisible(visible);
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            lazyInit();
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment) ((ISupportFragment) child).getSupportDelegate().updateVisibility();
        }
    }

    /** Runs the fragment's lazy init now, if it has not run for this view yet. */
    public void lazyInit() {
        if (lazyInitDone) return;
        lazyInitDone = true;
        support.onLazyInitView(savedInstanceState);
    }
}
