/*
 * Back handler that needs two presses within 2000 ms. A first press shows an exit tip and is
 * consumed; a second press inside the window is not consumed.
 */
package com.belvizo.smarttoilet.base.ui.fragment;

import android.view.View;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.core.BaseFragment;
import com.belvizo.smarttoilet.base.util.ToastUtils;

public class DoubleBackDelegateFragment extends BaseFragment {

    private long lastBackTime = 0;

    @Override
    public boolean onBackPressed() {
        long now = System.currentTimeMillis();
        boolean consumed = false;
        // E.g. presses at 10000 and 11500: 1500 ≤ 2000, so the second returns false. lastBackTime
        // is not updated then.
        if (now - lastBackTime > 2000) {
            ToastUtils.showToast(getActivity(), R.string.base_exit_tip);
            this.lastBackTime = now;
            consumed = true;
        }
        return consumed;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onBindView(View view) {

    }
}
