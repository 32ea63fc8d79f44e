/*
 * Provides a RecyclerView holder that caches child view lookups by id and reaches resources
 * through the item view's context.
 */
package com.belvizo.smarttoilet.base.widget.list;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class RViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public RViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<View>();
    }

    //寻找子控件并返回View类型
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public Context getContext() {
        // This reads the context from itemView rather than the stored field.
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    public int getColor(@ColorRes int id) {
        return getResources().getColor(id);
    }

    public String getString(@StringRes int id) {
        return getContext().getResources().getString(id);
    }

}
