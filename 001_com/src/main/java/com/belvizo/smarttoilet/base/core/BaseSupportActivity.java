package com.belvizo.smarttoilet.base.core;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.b;
import me.yokeyword.fragmentation.d;
import me.yokeyword.fragmentation.f;

import skin.support.app.SkinCompatActivity;

public class BaseSupportActivity extends SkinCompatActivity implements b {


    /**
     * One per activity. The lifecycle, touch and back calls below forward to it.
     */
    final d fragmentationDelegate = new d(this);

    @Override
    public d d_() {
        return fragmentationDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentationDelegate.a(savedInstanceState);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentationDelegate.b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Notified before super.onDestroy, the reverse of the order used in onCreate.
        fragmentationDelegate.g();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the delegate returns true, the event never reaches normal dispatch.
        return fragmentationDelegate.a(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    final public void onBackPressed() {
        fragmentationDelegate.e();
    }

    @Override
    public void f() {
        fragmentationDelegate.f();
    }

    @Override
    public FragmentAnimator g() {
        return fragmentationDelegate.b();
    }

    @Override
    public FragmentAnimator h() {
        return fragmentationDelegate.c();
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        fragmentationDelegate.a(containerId, toFragment);
    }


    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches only this activity's support fragment manager.
        return f.a(getSupportFragmentManager(), fragmentClass);
    }


}
