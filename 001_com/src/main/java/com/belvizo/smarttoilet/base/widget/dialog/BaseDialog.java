/*
 * Base for plain dialogs whose content comes from getLayoutId(). onCreate inflates that layout,
 * makes it the content view, then calls onBindView and initView in that order, so views are found
 * before they are set up. dismiss runs the platform dismissal first and then the onDismissed hook.
 */
package com.belvizo.smarttoilet.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belvizo.smarttoilet.base.ui.fragment.PageFragmentView;

/**
 * 基础对话框
 */
public abstract class BaseDialog extends Dialog implements PageFragmentView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        onBindView(view);
        initView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDismissed();
    }

    /**
     * 当对话框被关闭时调用
     */
    protected void onDismissed() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindView(View view) {

    }

    protected BaseDialog(Context context) {
        super(context);
    }
}
