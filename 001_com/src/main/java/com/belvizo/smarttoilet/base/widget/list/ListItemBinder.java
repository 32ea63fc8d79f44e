/*
 * Provides a base for multitype adapter binders that forwards the library's create and bind
 * callbacks to the createViewHolder and bindViewHolder hooks. It also runs ARouter injection on
 * each binder as it is built. Subclasses either implement createViewHolder or override
 * onCreateViewHolder themselves; otherwise the default hook throws.
 */
package com.belvizo.smarttoilet.base.widget.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public abstract class ListItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {


    public ListItemBinder() {
        // Fills this binder's ARouter-injected fields at construction, before any row is created
        // or bound.
        ARouter.getInstance().inject(this);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        bindViewHolder(holder, item);
    }

    /**
     * Builds the row's holder; binders that override onCreateViewHolder need not implement it.
     */
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " must override createViewHolder");
    }

    /**
     * Fills the row from its item.
     */
    protected void bindViewHolder(@NonNull VH holder, @NonNull T item) {
    }
}
