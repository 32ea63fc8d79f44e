package com.belvizo.smarttoilet.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.ui.fragment.PageFragmentView;
import com.belvizo.smarttoilet.base.widget.Dismissible;
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton;
import com.belvizo.smarttoilet.base.widget.tab.TabInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every fragment. Hook order, as in BaseActivity: initArguments (after ARouter injection),
 * layout (-1 = no view), onBindView, initView, then onLazyLoad once: right away, or on first
 * visibility when isLazyLoad() is true.
 */
public abstract class BaseFragment extends BaseSupportFragment
        implements PageFragmentView, TabInterceptor, Dismissible {

    private boolean fragmentVisible;
    private boolean lazyLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == -1) {
            return null;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(view);
        initView();
        if (!isLazyLoad()) {
            dispatchLazyLoad();
        }
        checkNotificationPermission();
        showTabDots();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible(isResumed());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view loads its data again.
        lazyLoaded = false;
    }

    private void updateVisible(boolean resumed) {
        boolean visible = resumed && !isHidden() && getUserVisibleHint();
        if (visible == fragmentVisible) {
            return;
        }
        fragmentVisible = visible;
        if (visible) {
            if (isLazyLoad()) {
                dispatchLazyLoad();
            }
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    private void dispatchLazyLoad() {
        if (lazyLoaded || getView() == null) {
            return;
        }
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * Fragmentation's back hook hands the key to onBackPressed first.
     */
    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed() || super.onBackPressedSupport();
    }

    /**
     * Back key; true = consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A double tap on the top bar is handled like a back press: lists scroll to the top.
     */
    @Override
    public boolean isDismissed() {
        return onBackPressed();
    }

    /**
     * A repeated tab tap goes to every child page; the first page whose onModuleSwitch takes it
     * ends the search.
     */
    @Override
    public boolean intercept(@NonNull LingJiRadioButton v, @Nullable Map<String, ?> params) {
        Map<String, Object> args = params == null ? new HashMap<>() : new HashMap<>(params);
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                BaseFragment page = (BaseFragment) child;
                if (page.onModuleSwitch(v, args) || page.intercept(v, args)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tab re-tap or module event, args["data"] being the AppModuleType; true = handled.
     */
    public boolean onModuleSwitch(LingJiRadioButton button, Map<String, Object> args) {
        return false;
    }

    /**
     * Reads the arguments, before any view exists.
     */
    public void initArguments() {
    }

    @Override
    public void initView() {
    }

    /**
     * First data load, once per view.
     */
    public void onLazyLoad() {
    }

    /**
     * Whether onLazyLoad waits for the first visibility.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    public void checkNotificationPermission() {
    }

    public void showTabDots() {
    }

    /**
     * Opt-out switch for subclasses; nothing here reads it.
     */
    protected boolean isRegisterMessage() {
        return true;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public boolean isViewCreated() {
        return getView() != null;
    }

    /**
     * True while visible and the list is away from its top, so back scrolls it up.
     */
    public boolean shouldScrollToTopOnBack() {
        View root = getView();
        View list = root == null ? null : root.findViewById(R.id.base_refresh_list);
        return isFragmentVisible() && list != null && list.canScrollVertically(-1);
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }
}
