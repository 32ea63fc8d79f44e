/*
 * Attaches a view-less delegate fragment of a given class to an activity, at most one per class,
 * using the class name as its tag.
 */
package com.belvizo.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 把无界面的代理 Fragment 挂到 Activity 上，最后加入的它最先收到返回键。
 */
public final class FragmentStackManager {

    private static final FragmentStackManager INSTANCE = new FragmentStackManager();

    private FragmentStackManager() {
    }

    public static FragmentStackManager getInstance() {
        return INSTANCE;
    }

    public void bind(FragmentActivity activity, Class<? extends Fragment> delegateClass) {
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = delegateClass.getName();
        // Restored after recreation: already attached.
        if (manager.findFragmentByTag(tag) != null) return;
        // The activity's FragmentFactory builds the fragment from its class name.
        Fragment delegate = manager.getFragmentFactory()
                .instantiate(activity.getClassLoader(), delegateClass.getName());
        // The add has no container, so the fragment gets no place in the layout.
        manager.beginTransaction().add(delegate, tag).commit();
    }
}
