/*
 * Pager adapter over an ordered list of page descriptors. addPage appends a descriptor and
 * refreshes the pager; getCount and getPageTitle read that list; getItem builds each page's
 * fragment from its class name and arguments. Built fragments are cached by position, and the
 * optional listener hears about each one once, when it is created.
 */
package com.belvizo.smarttoilet.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    protected ArrayList<FragmentPageItem> items;
    /**
     * Fragments already built, keyed by page position; nothing here removes entries, so a position
     * keeps returning the same instance.
     */
    protected SparseArray<Fragment> fragments;
    protected FragmentManager fragmentManager;
    protected Context context;

    /**
     * May be null, in which case getItem creates fragments without notifying anyone.
     */
    private FragmentCreatedListener listener;

    public BaseFragmentAdapter(FragmentManager fm, @NonNull Context context, @Nullable FragmentCreatedListener listener) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.items = new ArrayList<>();
        this.fragments = new SparseArray<>();
        this.listener = listener;
    }

    /**
     * className names the fragment class that getItem instantiates. Each call appends a page and
     * refreshes the pager.
     */
    public void addPage(String key, String className, Bundle args, String title) {
        FragmentPageItem item = new FragmentPageItem(key, className, args, title);
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be in 0..getCount()-1, otherwise items.get throws
        // IndexOutOfBoundsException.
        FragmentPageItem item = items.get(position);

        Fragment f = fragments.get(position);
        // Only the first request for a position instantiates and notifies; later requests reuse
        // the cached fragment without a second listener call.
        if (f == null) {
            f = Fragment.instantiate(context, item.getClassName(), item.getArgs());
            if (listener != null) {
                listener.onFragmentCreated(f, position);
            }
            fragments.put(position, f);
        }

        return f;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns whatever title addPage was given, which may be null.
        return items.get(position).getTitle();
    }

    public interface FragmentCreatedListener {
        void onFragmentCreated(Fragment fragment, int position);
    }

    /**
     * Immutable description of one page: key, fragment class name, arguments Bundle and title.
     */
    public static class FragmentPageItem{
        private final String key;
        private final String className;
        private final Bundle args;
        private final String title;

        public FragmentPageItem(String key, String className, Bundle args, String title) {
            this.key = key;
            this.className = className;
            this.args = args;
            this.title = title;
        }

        public String getClassName() {
            return className;
        }

        public Bundle getArgs() {
            return args;
        }

        public String getTitle() {
            return title;
        }
    }
}
