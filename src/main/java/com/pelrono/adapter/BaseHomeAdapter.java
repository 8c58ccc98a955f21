/*
 * Serves list rows from either a java List or a JSONArray and leaves inflating and binding each
 * row to subclasses through onBindView and onBindData. getView makes or reuses a row view tagged
 * with a holder, stores that holder in a shared field, then calls onBindData, during which
 * obtainView finds child views through that holder's cache. Edits change whichever data source is
 * set. Height helpers measure every row to size a ListView or grid to its full content.
 */
package com.pelrono.adapter;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prinevo.refresh.view.GridViewWithHeaderAndFooter;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseHomeAdapter extends BaseAdapter {

    /**
     * When both sources are set, getCount and getItem read mList, but get reads mArrays first.
     */
    public JSONArray mArrays;
    public List mList;
    public Context mContext;
    /**
     * Holder of the row last passed through getView, so obtainView(int) reads that row and throws
     * NullPointerException before the first getView call.
     */
    private ViewHolder viewHolder;
    /**
     * Only stored here by setChildClickListener; no code in this class invokes it.
     */
    public OnChildClickListener mChildClickListener;

    public BaseHomeAdapter(Context context) {
        super();
        mContext = context;
    }

    public BaseHomeAdapter(Context context, JSONArray items) {
        this(context);
        mArrays = items;
    }

    public BaseHomeAdapter(Context context, List list) {
        this(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A list of 3 and an array of 5 give a count of 3, because the list is checked first.
        return mList != null ? mList.size()
                : mArrays != null ? mArrays.length() : 0;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        try {
            // An out-of-range JSONArray index raises JSONException and yields null, but with
            // neither source set the NullPointerException is not caught here.
            item = mList != null ? mList.get(i) : mArrays.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift after a removal.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Exceptions from onBindView or onBindData are logged and the view is returned as it
        // stands, so one bad row does not stop the list. A row whose view could not be made
        // shows as an empty view, which is made again when it comes back for another row.
        try {
            // A recycled view with no tag, such as the placeholder View returned below, is treated
            // as new and inflated again.
            if (view == null || view.getTag() == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                view = onBindView(layoutInflater);
                // Setting the shared field before onBindData is what lets obtainView inside
                // onBindData reach this row's cache.
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            onBindData(i, view, viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view != null ? view : new View(mContext);
    }

    public abstract void onBindData(int i, View view, ViewGroup viewGroup)
            throws Exception;

    public abstract View onBindView(LayoutInflater layoutInflater)
            throws Exception;

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        // Looks up the child in the current row's root with index 0.
        return (T) obtainView(viewHolder.view, id, 0);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(View view, int viewId, int index) {
        // Cache key is the sum of the item root id, the child id and index, so different
        // combinations with the same sum share one slot; a cached view with another id is looked
        // up again. The cache lives in the holder of the row currently being bound.
        View childView = viewHolder.holderArray.get(view.getId() + viewId
                + index);
        // For example, root id 10 with child 5 and index 0 gives key 15, as does child 4 with
        // index 1; the second lookup sees id 5, not 4, searches again and overwrites the slot.
        if (childView == null || childView.getId() != viewId) {
            childView = view.findViewById(viewId);
            if (childView == null) {
                // A missing child is not cached, so each call for it repeats findViewById.
                return null;
            } else {
                viewHolder.holderArray.put(view.getId() + viewId + index,
                        childView);
            }
        }
        return (T) childView;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int index) {
        // If the JSONArray lookup fails, the list is tried next; with neither source set, null is
        // returned.
        T map = null;
        if (mArrays != null) {
            try {
                return (T) mArrays.get(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mList != null) {
            return (T) mList.get(index);
        }
        return map;
    }

    /**
     * Removes the item at the given position from the list or, before API 19,
     * from the JSONArray's internal values via reflection.
     */
    public Object remove(int index) {
        Object obj = null;
        if (mList != null) {
            // The index is an int, so List.remove(int) removes by position, not by value; no
            // notifyDataSetChanged follows.
            obj = mList.remove(index);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                try {
                    Field field = JSONArray.class.getDeclaredField("values");
                    field.setAccessible(true);
                    List<Object> lists = (List<Object>) field.get(mArrays);

                    // An index at or past the end leaves the array unchanged and returns null.
                    if (index < lists.size()) {
                        obj = lists.remove(index);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                obj = mArrays.remove(index);
            }
        }
        return obj;
    }

    public void removeAll() {
        if (mArrays != null) {
            // The array reference is replaced, so a JSONArray passed in by the caller keeps its
            // items, while the List is cleared in place and the caller's list empties too.
            mArrays = new JSONArray();
        }
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        // With both sources set the item goes into both, and with neither set it is dropped;
        // callers must notify the adapter themselves, as replace does.
        if (mArrays != null) {
            mArrays.put(item);
        }
        if (mList != null) {
            mList.add(item);
        }
    }

    public void replace(Object new_object) {
        // The items are replaced by this one object, in whichever of the two sources is set.
        removeAll();
        addItem(new_object);
        notifyDataSetChanged();
    }

    public void replaceAll(JSONArray items) {
        // Clearing the other source makes getCount and get read only the new one.
        mArrays = items;
        mList = null;
        notifyDataSetChanged();
    }

    public void replaceAll(List list) {
        mList = list;
        mArrays = null;
        notifyDataSetChanged();
    }

    public void addAllList(List list) {
        // Does nothing when the data is a JSONArray or unset, and does not notify.
        if (mList != null) {
            mList.addAll(list);
        }
    }

    /**
     * 设置ListView的高度
     */
    public void setListViewHeight(ListView listView) {

        // Sizes with the ListView's own adapter, which need not be this one; measure(0, 0) passes
        // UNSPECIFIED specs, and padding is not added.
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        /**
         * listView.getDividerHeight()获取子项间分隔符占用的高度 params.height最后得到整个
         * ListView完整显示需要的高度
         */
        int height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * Same sum as setListViewHeight, returned without changing the layout params.
     */
    public static int getListViewHeight(ListView listView) {
        int num = 0;
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return num;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        /**
         * listView.getDividerHeight()获取子项间分隔符占用的高度 params.height最后得到整个
         * ListView完整显示需要的高度
         */
        num = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        return num;
    }

    /**
     * 设置GridView的高度 返回GridView的高度
     */
    public int setGridViewHeight(GridViewWithHeaderAndFooter gridView, int col) {
        int num = 0;
        ListAdapter gridAdapter = gridView.getAdapter();
        if (gridAdapter == null) {
            return num;
        }
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        int listViewHeight = 0;

        //计算每行item的高度
        for (int i = 0, len = gridAdapter.getCount(); i < len; i += col) {
            View listItem = gridAdapter.getView(i, null, gridView); // listAdapter.getCount()返回数据项的数目
            if (listItem != null) {
                listItem.measure(0, 0); // 计算子项View 的宽高
                // Spacing is added after every row, including the last; 7 items at col 3 give rows
                // at 0, 3 and 6, and heights of 200 with spacing 10 and padding 5 + 5 give 3 * 210
                // + 10 = 640.
                listViewHeight += listItem.getMeasuredHeight()
                        + gridView.getVerticalSpacing(); // 统计Grid_Item的总高度
            }
        }
        int padding_HEIGHT = gridView.getPaddingBottom();
        listViewHeight += padding_HEIGHT
                + gridView.getPaddingTop();
        num = listViewHeight;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = listViewHeight;
        // The cast needs the grid's layout params to be MarginLayoutParams, else it throws
        // ClassCastException; the grid's margins are reset to zero.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(marginParams);
        return num;
    }

    public void setChildClickListener(OnChildClickListener listener) {
        mChildClickListener = listener;
    }

    /**
     * One per row view, holding its root and a cache of children found by obtainView.
     */
    private class ViewHolder {

        View view;
        SparseArray<View> holderArray;

        /**
         * @param view item布局
         */
        ViewHolder(View view) {
            this.view = view;
            holderArray = new SparseArray<View>();
        }
    }

    public interface OnChildClickListener {
        /**
         * The meaning and order of the arguments are set by the subclasses that call it.
         */
        void onChildClick(Object... object);
    }
}
