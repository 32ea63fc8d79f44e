/*
 * Base for pager pages that opts into the base class's lazy loading and forwards its visibility
 * callbacks to onLazyShow and onLazyHide, each after the superclass handling.
 */
package com.belvizo.smarttoilet.base.ui.fragment;

import com.belvizo.smarttoilet.base.core.BaseFragment;

public abstract class BaseVpLazyFragment extends BaseFragment implements PageFragmentView {

    public BaseVpLazyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        this.onLazyShow();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        onLazyHide();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Empty by default; subclasses override.
     */
    public void onLazyShow() {
    }

    public void onLazyHide() {
    }

}
