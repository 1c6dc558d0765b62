/*
 * Caches findViewById results for a row view in a SparseArray kept as that view's tag. Repeat
 * lookups of the same id then skip the search.
 */
package com.quatelix.ihealth.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 快速缓存
 * 
 */

public class ViewCache {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unused or already this SparseArray. Any other tag type causes a
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A null lookup result is stored as null, so it is searched again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
