// Stand-in for the Skeleton library's placeholder adapter: a fixed number of plain grey rows.
package com.ethanhua.skeleton;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows are plain grey fixed-size views and binding does nothing, unlike the library, which
 * inflates a skeleton layout and may run a shimmer.
 */
class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_COUNT = 10;
    private static final int ITEM_HEIGHT_DP = 72;
    private static final int ITEM_MARGIN_DP = 8;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        View row = new View(parent.getContext());
        row.setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (ITEM_HEIGHT_DP * density));
        int margin = (int) (ITEM_MARGIN_DP * density);
        params.setMargins(margin, margin, margin, 0);
        row.setLayoutParams(params);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }
}
