/*
 * Fragment base that passes each lifecycle and visibility callback to a SupportFragmentDelegate
 * from the Fragmentation library. Creation-side callbacks run super first and then the delegate.
 * onDestroyView and onDestroy notify the delegate first, so it runs before the fragment's own
 * teardown. onAttach caches the activity that the delegate resolves. Back presses, fragment
 * results, animations and lazy-init hooks are all answered by the delegate.
 */
package com.belvizo.smarttoilet.base.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belvizo.lifecycle.BaseDelegateFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BaseSupportFragment extends BaseDelegateFragment implements ISupportFragment {


    /**
     * Built around the fragment itself, before any callback forwards to it.
     */
    final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);
    protected FragmentActivity activity;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return supportDelegate;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        supportDelegate.onAttach(activity);
        // Taken from the delegate after its onAttach, so subclasses read the same activity the
        // delegate uses. It stays null until the fragment is attached.
        this.activity = supportDelegate.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate's animation replaces the default one, and super is never called.
        return supportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        supportDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        supportDelegate.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // No super call here, so lazy-init work happens only through the delegate.
        supportDelegate.onLazyInitView(savedInstanceState);
    }


    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        supportDelegate.onEnterAnimationEnd(savedInstanceState);
    }


    protected void onLazyInit() {
        // Lets subclasses trigger the delegate's lazy initialisation directly.
        supportDelegate.lazyInit();

    }

    @Override
    public void onSupportVisible() {
        supportDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        supportDelegate.onSupportInvisible();
    }

    @Override
    final public boolean isSupportVisible() {
        // Declared final, so visibility state always comes from the delegate.
        return supportDelegate.isSupportVisible();
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.onCreateFragmentAnimator();
    }


    @Override
    public boolean onBackPressedSupport() {
        // The return value tells whether the back press was consumed here; the delegate produces
        // it.
        return supportDelegate.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        supportDelegate.onFragmentResult(requestCode, resultCode, data);
    }


}
