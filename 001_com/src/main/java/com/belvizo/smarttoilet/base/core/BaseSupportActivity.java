/*
 * Activity base that connects the Fragmentation library's SupportActivityDelegate to a skin-aware
 * activity. Creation callbacks go to the delegate after super, and onDestroy goes to it before
 * super. Back presses and touch events pass through the delegate first. Fragment animators and
 * root-fragment loading are delegated to it, and fragment lookup goes through SupportHelper.
 */
package com.belvizo.smarttoilet.base.core;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import skin.support.app.SkinCompatActivity;

public class BaseSupportActivity extends SkinCompatActivity implements ISupportActivity {


    /**
     * Created by the field initialiser, so it exists before onCreate forwards to it.
     */
    final SupportActivityDelegate fragmentationDelegate = new SupportActivityDelegate(this);

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return fragmentationDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentationDelegate.onCreate(savedInstanceState);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentationDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before the activity's own destruction runs.
        fragmentationDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the delegate consumes the event, super never sees it.
        return fragmentationDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * Declared final, so subclasses change back handling through onBackPressedSupport instead,
     * which the delegate handles.
     */
    @Override
    final public void onBackPressed() {
        fragmentationDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        fragmentationDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return fragmentationDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return fragmentationDelegate.onCreateFragmentAnimator();
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        fragmentationDelegate.loadRootFragment(containerId, toFragment);
    }


    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }


}
