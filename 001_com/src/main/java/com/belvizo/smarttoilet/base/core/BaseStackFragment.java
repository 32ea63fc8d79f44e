/*
 * Fragment base that defers view binding and data setup to the lazy-init callback. It also exposes
 * onInitView, which is called with the current root view once the enter animation ends.
 */
package com.belvizo.smarttoilet.base.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseStackFragment extends BaseFragment {


    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        onInitView(savedInstanceState, getView());
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //初始化控件
        onBindView(getView());
        //初始化数据
        initView();
    }


    protected void onInitView(Bundle savedInstanceState, View v) {
    }
}
