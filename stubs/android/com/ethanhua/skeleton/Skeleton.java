// Stand-in for the Skeleton library (com.ethanhua.skeleton): bind(RecyclerView) starts a builder for a
// placeholder ("skeleton") list shown while the real list loads.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
