// Stand-in for the marquee library's OnItemClickListener (com.gongwen.marqueen.util): the shown item view,
// its data and its position, when the marquee is tapped.
package com.gongwen.marqueen.util;

public interface OnItemClickListener<V, E> {

    void onItemClick(V view, E data, int position);
}
