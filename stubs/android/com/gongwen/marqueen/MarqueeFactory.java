// Stand-in for the marquee library's MarqueeFactory: the messages of a marquee and one item view for each.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected final Context mContext;
    private List<E> dataList;
    private final List<T> mViews = new ArrayList<>();
    private MarqueeView<T, E> mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    /** The messages given to setData, or null before any are given. */
    public List<E> getData() {
        return dataList;
    }

    public void setData(List<E> data) {
        dataList = data;
        mViews.clear();
        if (data != null) {
            for (E item : data) mViews.add(generateMarqueeItemView(item));
        }
        if (mMarqueeView != null) mMarqueeView.refreshChildViews();
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    void attachedToMarqueeView(MarqueeView<T, E> marqueeView) {
        mMarqueeView = marqueeView;
    }
}
