package com.belvizo.smarttoilet.base.widget.list;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public abstract class ListItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {


    public ListItemBinder() {
        // ARouter injection runs here, before subclass field initializers and constructor bodies.
        ARouter.getInstance().inject(this);
    }
}
