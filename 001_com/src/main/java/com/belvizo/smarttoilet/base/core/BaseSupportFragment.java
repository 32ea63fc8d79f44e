package com.belvizo.smarttoilet.base.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belvizo.lifecycle.BaseDelegateFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.e;

public class BaseSupportFragment extends BaseDelegateFragment implements ISupportFragment {


    /**
     * The lifecycle callbacks below forward to this delegate. It gets setup calls after super and
     * teardown calls before super; keep that order.
     */
    final e supportDelegate = new e(this);
    protected FragmentActivity activity;

    @Override
    public e i() {
        return supportDelegate;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        supportDelegate.a(activity);
        // Taken from the delegate after it sees the attach, so this field is null until onAttach.
        this.activity = supportDelegate.m();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDelegate.a(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate alone decides the animation; super is not called.
        return supportDelegate.a(transit, enter, nextAnim);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.c(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportDelegate.b(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.b();
    }

    @Override
    public void onDestroyView() {
        // The delegate runs before super on teardown.
        supportDelegate.c();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        supportDelegate.d();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.a(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        supportDelegate.b(isVisibleToUser);
    }


    @Override
    public void b(Bundle savedInstanceState) {
        supportDelegate.d(savedInstanceState);
    }


    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        supportDelegate.e(savedInstanceState);
    }


    protected void onLazyInit() {
        supportDelegate.k();

    }

    @Override
    public void j() {
        supportDelegate.e();
    }

    @Override
    public void k() {
        supportDelegate.f();
    }

    /**
     * Final, so subclasses cannot change this result.
     */
    @Override
    final public boolean l() {
        return supportDelegate.g();
    }


    @Override
    public FragmentAnimator m() {
        return supportDelegate.h();
    }


    @Override
    public boolean n() {
        return supportDelegate.j();
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        supportDelegate.a(requestCode, resultCode, data);
    }


}
