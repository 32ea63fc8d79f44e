/*
 * Dialog themed with base_dialog_style. Its loading layout is inflated in onCreate, which Dialog
 * runs the first time it is shown.
 */
package com.belvizo.smarttoilet.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belvizo.smarttoilet.base.R;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        super(context, R.style.base_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_loading_dialog);


    }
}
