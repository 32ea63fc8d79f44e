/*
 * Contract for page fragments: view setup, layout id, view binding.
 */
package com.belvizo.smarttoilet.base.ui.fragment;

import android.view.View;

public interface PageFragmentView {

    void initView();

    int getLayoutId();

    void onBindView(View view);

}
