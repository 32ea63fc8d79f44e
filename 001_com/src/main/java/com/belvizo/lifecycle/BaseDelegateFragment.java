/*
 * Runs delayed main-thread tasks only while the fragment lives. Each task is wrapped in a Runnable
 * that is tracked in pendingTasks and removes itself when it runs. onDestroy cancels and clears
 * every Runnable still queued.
 */
package com.belvizo.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理 Fragment 基类：延时任务随 Fragment 销毁而取消
 */
public class BaseDelegateFragment extends Fragment implements IDelegateFragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public void postDelayed(final DelayedTask task, long delayMillis) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Removing itself first keeps the list limited to tasks that have not run.
                pendingTasks.remove(this);
                task.run(BaseDelegateFragment.this);
            }
        };
        pendingTasks.add(runnable);
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        for (Runnable runnable : pendingTasks) {
            handler.removeCallbacks(runnable);
        }
        pendingTasks.clear();
        super.onDestroy();
    }
}
