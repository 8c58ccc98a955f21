/*
 * Callbacks for inflating a custom title view, adding a right-side view to it, and handling that
 * side's clicks.
 */
package com.pelrono.listener;

import android.view.LayoutInflater;
import android.view.View;

public interface TitleWorkListener {

    View onCustomTitleView(LayoutInflater inflater);

    View onCustomTitleRight(View titleView);

    void onRightClickListener(View titleView);
}
