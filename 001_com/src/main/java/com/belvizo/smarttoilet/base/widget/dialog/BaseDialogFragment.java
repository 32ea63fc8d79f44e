/*
 * Base for dialog fragments whose view is inflated from getLayoutId(). Creation drops the title
 * bar and runs ARouter injection; the dialog ignores outside touches and routes the back key to
 * onBackKeyPressed. The view hooks run in this order: initView(View), then onBindView, then
 * initView(). onActivityCreated makes the window background transparent, and the first onStart
 * sizes the window from computeDialogSize.
 */
package com.belvizo.smarttoilet.base.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvizo.smarttoilet.base.ui.fragment.PageFragmentView;

/**
 * 基础对话框
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment implements PageFragmentView {
    /**
     * 标识窗口大小是否被设置过一次了
     */
    private boolean sizeApplied = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing getTheme() keeps whatever theme a subclass returns and only switches off the
        // title.
        setStyle(STYLE_NO_TITLE, getTheme());
        ARouter.getInstance().inject(this);
        // Called after injection, so overrides can already use the injected fields.
        onInjected();
    }

    @Override
    public void onStart() {
        super.onStart();

        // sizeApplied limits sizing to the first start of this instance, so later starts do not
        // recompute or reset the window size. Example: a subclass returning {widthPixels * 4 / 5,
        // heightPixels / 2} on a 1080 x 1920 screen gets 864 x 960.
        if (!sizeApplied) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int[] dialogSize = computeDialogSize(dm.widthPixels, dm.heightPixels);
            getDialog().getWindow().setLayout(dialogSize[0], dialogSize[1]);

            sizeApplied = true;
        }
    }

    /**
     * 计算对话框大小
     *
     * @param widthPixels 屏幕宽度，单位px
     * @param heightPixels 屏幕高度，单位px
     * @return [0]：宽度，单位px；[1]：高度，单位px
     */
    protected abstract int[] computeDialogSize(int widthPixels, int heightPixels);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 禁止点击对话框之外关闭对话框
        dialog.setCanceledOnTouchOutside(false);

        // 捕获返回键按下事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key action is not checked, so one press reaches onBackKeyPressed for both
                // its down and its up event. Returning true consumes the event; false lets the
                // dialog handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return onBackKeyPressed();
                } else {
                    return false;
                }
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initView(contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 窗口背景设为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 当View创建完成后调用
     *
     * @param view View
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onBindView(view);
        initView();
    }

    public void onInjected() {

    }

    /**
     * 返回键按下时回调<br>
     *
     * @return true表示需要拦截以后其他回调
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    public void initView(View view) {

    }
}
