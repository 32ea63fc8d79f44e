/*
 * Binds indented separator rows of a bottom-sheet list. Each SmallDividerModel supplies a start
 * margin in dp, which is applied to the divider view inside the inflated row. No state is kept
 * between binds.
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
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.SmallDividerModel;
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder;
import com.belvizo.smarttoilet.base.widget.list.RViewHolder;

/**
 * 按压栏分割线视图绑定器
 */
public class SmallDividerViewBinder extends ListItemBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind(((SmallDividerViewHolder) holder), (SmallDividerModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected SmallDividerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SmallDividerViewHolder(inflater.getContext(), inflater.inflate(R.layout.base_bottom_sheet_small_divider_item, parent, false));
    }

    protected void bind(@NonNull SmallDividerViewHolder holder, @NonNull final SmallDividerModel model) {
        // The cast needs the divider's parent to give it margin-capable layout params; otherwise
        // it throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.dividerView.getLayoutParams();
        // Only the start margin changes, so in a right-to-left layout the indent falls on the
        // right. A margin of 16 dp at density 3.0 gives 48 px.
        params.setMarginStart(DotContainer.dpToPx(holder.getContext(), model.getMarginLeft()));
        // Setting the params again triggers a relayout, so the new indent shows on recycled rows
        // too.
        holder.dividerView.setLayoutParams(params);
    }

    static class SmallDividerViewHolder extends RViewHolder {
        private final View dividerView;

        SmallDividerViewHolder(Context context, View itemView) {
            super(context, itemView);

            dividerView = findView(R.id.divider);
        }
    }
}
