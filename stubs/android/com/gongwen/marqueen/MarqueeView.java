// Stand-in for the marquee library's MarqueeView: a ViewFlipper over the item views of its factory, one shown
// at a time (startFlipping/stopFlipping turn the rotation on and off). A tap reports the shown item.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

public class MarqueeView<T extends View, E> extends ViewFlipper {

    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        // Only ViewFlipper reads attrs here; the library's MarqueeView also reads its own XML
        // attributes and sets up in and out animations.
        super(context, attrs);
        setOnClickListener(v -> {
            if (onItemClickListener == null || factory == null || factory.getData() == null) return;
            int position = getDisplayedChild();
            if (position < 0 || position >= factory.getData().size()) return;
            @SuppressWarnings("unchecked")
            T shown = (T) getCurrentView();
            onItemClickListener.onItemClick(shown, factory.getData().get(position), position);
        });
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        refreshChildViews();
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        onItemClickListener = listener;
    }

    void refreshChildViews() {
        removeAllViews();
        if (factory == null) return;
        List<T> views = factory.getMarqueeViews();
        for (T view : views) {
            if (view.getParent() != null) ((android.view.ViewGroup) view.getParent()).removeView(view);
            addView(view);
        }
    }
}
