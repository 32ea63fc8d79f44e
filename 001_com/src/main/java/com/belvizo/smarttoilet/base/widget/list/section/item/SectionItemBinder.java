/*
 * Renders SectionModel rows as a title between optional top and bottom dividers. It overrides both
 * library callbacks directly, so the base class's createViewHolder and bindViewHolder hooks are
 * never used. onCreateViewHolder delegates to createHolder, which inflates the section layout.
 * onBindViewHolder casts the holder and item, then calls bindSection. Subclasses can change the
 * layout or binding by overriding those two methods.
 */
package com.belvizo.smarttoilet.base.widget.list.section.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder;
import com.belvizo.smarttoilet.base.widget.list.RViewHolder;
import com.belvizo.smarttoilet.base.widget.list.section.model.SectionModel;

/**
 * Because the raw base type is used, items arrive as Object. Registering this binder for any type
 * other than SectionModel fails with a ClassCastException on bind.
 */
public class SectionItemBinder extends ListItemBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The holder cast holds because createHolder is declared to return a SectionViewHolder.
        this.bindSection((SectionViewHolder)holder, (SectionModel)item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createHolder(inflater, parent);
    }

    @NonNull
    protected SectionViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the layout's own params, while
        // RecyclerView attaches the row itself.
        return new SectionViewHolder(inflater.getContext(), inflater.inflate(R.layout.base_section_item, parent, false));
    }

    protected void bindSection(@NonNull SectionViewHolder holder, @NonNull SectionModel item) {
        // Each divider is set in both directions because holders are recycled. A row reused from
        // one with a hidden divider must be reset to visible.
        if (item.isShowTopDivider()) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        if (item.isShowBottomDivider()) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Its three views are looked up once at construction through the findView cache.
     */
    static class SectionViewHolder extends RViewHolder {
        private final TextView titleView;
        private final View topDivider;
        private final View bottomDivider;

        SectionViewHolder(Context context, View itemView) {
            super(context, itemView);

            this.titleView = this.findView(R.id.title);
            this.topDivider = this.findView(R.id.top_divider);
            this.bottomDivider = this.findView(R.id.bottom_divider);
        }
    }

}
