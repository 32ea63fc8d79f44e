/*
 * Base for bottom sheet dialogs built on the Material BottomSheetDialogFragment. Subclasses supply
 * the content view in createContentView and may fill it in onBindView once it exists. They may
 * also consume the back key by overriding handleBackPressed.
 */
package com.belvizo.smarttoilet.base.widget.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹窗: content from createContentView, then onBindView; handleBackPressed gets the back key
 * first, and returning true keeps the dialog open.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is offered to handleBackPressed. For any other key, or
                // when the handler returns false, this returns false and the dialog's normal key
                // handling still runs.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && handleBackPressed();
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onBindView runs after the super call, with the view that createContentView returned.
        onBindView(view);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup parent);

    public void onBindView(View view) {
    }

    public boolean handleBackPressed() {
        return false;
    }
}
