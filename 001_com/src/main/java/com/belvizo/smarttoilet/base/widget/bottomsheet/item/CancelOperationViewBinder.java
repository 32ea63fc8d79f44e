/*
 * Renders the cancel row of a bottom-sheet list. onCreateViewHolder inflates the row layout into a
 * ViewHolder, and onBindViewHolder casts the item to CancelOperationModel, then fills in the label
 * and the click handler. A click hands the bound model to the listener stored on the binder, which
 * every row it binds shares.
 */
package com.belvizo.smarttoilet.base.widget.bottomsheet.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.util.click.DebouncedClickListener;
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.CancelOperationModel;
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder;
import com.belvizo.smarttoilet.base.widget.list.RViewHolder;

/**
 * 取消列表项视图绑定器
 */
public class CancelOperationViewBinder extends ListItemBinder {
    /**
     * 点选取消操作的回调
     */
    public interface CancelOperationListener {
        /**
         * 点选取消操作
         *
         * @param cancelOperationModel 取消操作模型
         */
        void onCancelOperation(CancelOperationModel cancelOperationModel);
    }

    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * gets clicks; while it is null, clicks do nothing.
     */
    private CancelOperationListener listener;

    public void setCancelOperationListener(CancelOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the list sends only CancelOperationModel items and holders made by
        // createViewHolder to this binder; any other type throws ClassCastException.
        bind(((ViewHolder) holder), (CancelOperationModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.getContext(), inflater.inflate(R.layout.base_bottom_sheet_cancel_operation_item, parent, false));
    }

    protected void bind(@NonNull ViewHolder holder, @NonNull final CancelOperationModel model) {
        // Both branches set the text, so a recycled holder never keeps an earlier label; a null
        // name falls back to the base_cancel string resource.
        if (model.getCancelName() != null) {
            holder.nameView.setText(model.getCancelName());
        } else {
            holder.nameView.setText(holder.getContext().getResources().getString(R.string.base_cancel));
        }
        holder.itemView.setOnClickListener(
                new DebouncedClickListener(v -> {
                    if (listener != null) {
                        listener.onCancelOperation(model);
                    }
                }));
    }

    protected static class ViewHolder extends RViewHolder {
        private final TextView nameView;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);

            nameView = findView(R.id.name);
        }
    }
}
