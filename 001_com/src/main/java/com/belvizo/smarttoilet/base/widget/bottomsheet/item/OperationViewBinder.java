/*
 * Renders one tappable action row of a bottom-sheet list from an OperationModel. The name and a
 * colour resource are applied to a text view, and a click passes the same model to the binder's
 * listener. The binder never reads the model's operation id itself; the listener can use it to
 * tell actions apart.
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
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.OperationModel;
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder;
import com.belvizo.smarttoilet.base.widget.list.RViewHolder;

/**
 * 操作列表项视图绑定器
 */
public class OperationViewBinder extends ListItemBinder {
    /**
     * 点选操作的回调
     */
    public interface OperationListener {
        /**
         * 点选操作
         *
         * @param operationModel 操作模型
         */
        void onOperationClick(OperationModel operationModel);
    }

    /**
     * Looked up when a row is clicked, so it may be set or replaced after binding; with no
     * listener, clicks are ignored.
     */
    private OperationListener listener;

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind(((ViewHolder) holder), (OperationModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected OperationViewBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OperationViewBinder.ViewHolder(inflater.getContext(), inflater.inflate(R.layout.base_bottom_sheet_operation_item, parent, false));
    }

    protected void bind(@NonNull OperationViewBinder.ViewHolder holder, @NonNull final OperationModel model) {
        // The model holds a colour resource id, not a colour value. getColor resolves it through
        // the context's resources and throws Resources.NotFoundException if no such resource
        // exists.
        holder.nameView.setTextColor(holder.getContext().getResources().getColor(model.getOperationColor()));
        holder.nameView.setText(model.getOperationName());
        // A new click handler is set on each bind, so a recycled row always reports the model it
        // shows now.
        holder.itemView.setOnClickListener(
                new DebouncedClickListener(v -> {
                    if (listener != null) {
                        listener.onOperationClick(model);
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
