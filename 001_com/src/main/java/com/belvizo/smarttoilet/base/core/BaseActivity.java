/*
 * Base activity that fixes the setup order for every screen and forwards activity results to
 * fragments. onCreate runs routing injection first, then the hooks initBeforeView, content-view
 * inflation, onInflaterViewAfter, onBindView and initView in that order, so each hook can rely on
 * the ones before it.
 */
package com.belvizo.smarttoilet.base.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtano.kotlin.coroutines.android.mainscope.scope.AppCompatScoped;
import com.obtano.kotlin.coroutines.android.mainscope.scope.RecyclerViewScoped;
import com.belvizo.smarttoilet.base.ui.fragment.PageFragmentView;

import java.util.List;

public abstract class BaseActivity extends BaseSupportActivity implements AppCompatScoped, RecyclerViewScoped, LifecycleOwnerExt, PageFragmentView {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initBeforeView, so fields filled by ARouter are ready for every
        // hook.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        //初始化数据
        initBeforeView();

        int layoutId = getLayoutId();
        // A layout id of -1 skips inflation and leaves the subclass to build its own content.
        if (layoutId != -1) {
            setContentView(layoutId);
        }

        // android.R.id.content is the container that holds the inflated layout; the same view is
        // passed to both post-inflation hooks.
        View rootView = findViewById(android.R.id.content);

        onInflaterViewAfter(rootView);


        onBindView(rootView);
        //初始化View数据
        initView();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (!fragments.isEmpty()) {

            for (Fragment fragment : fragments) {
                // Each fragment the support fragment manager lists receives the result with the
                // same request and result codes.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void initBeforeView() {

    }

    public void onInflaterViewAfter(View view) {

    }


    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void initView() {

    }
}
