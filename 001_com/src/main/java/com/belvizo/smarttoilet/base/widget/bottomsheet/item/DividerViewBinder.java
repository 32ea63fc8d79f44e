/*
 * Sizes the gap rows of a bottom-sheet list. Each DividerModel item is bound to an inflated
 * divider view, whose height is set from the model. The binder holds no state, so one instance can
 * serve any number of rows.
 */
package com.belvizo.smarttoilet.base.widget.bottomsheet.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.widget.dot.DotContainer;
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.DividerModel;
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder;
import com.belvizo.smarttoilet.base.widget.list.RViewHolder;

/**
 * 按压栏分割线视图绑定器
 */
public class DividerViewBinder extends ListItemBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Assumes only DividerModel items reach this binder; any other item type fails the cast.
        bind(((DividerViewHolder) holder), (DividerModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected DividerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DividerViewHolder(inflater.getContext(), inflater.inflate(R.layout.base_bottom_sheet_divider_item, parent, false));
    }

    protected void bind(@NonNull DividerViewHolder holder, @NonNull final DividerModel model) {
        // The model height is in dp. The model's default is 8, and DotContainer.dpToPx converts the value to
        // pixels for the current density.
        int dividerHeight = model.getDividerHeight();
        // The height is written on every bind, so a recycled holder takes the new model's height
        // instead of the last one it showed.
        ViewGroup.LayoutParams params = holder.dividerView.getLayoutParams();
        params.height = DotContainer.dpToPx(holder.getContext(), dividerHeight);
        // Passing the edited params back requests a new layout; changing the field alone would not
        // resize the row. For example, a height of 8 at density 2.0 ends up as 16 px.
        holder.dividerView.setLayoutParams(params);
    }

    static class DividerViewHolder extends RViewHolder {
        private final View dividerView;

        DividerViewHolder(Context context, View itemView) {
            super(context, itemView);

            dividerView = findView(R.id.divider);
        }
    }
}
