/*
 * Base ViewHolder for RecyclerView rows that keeps the fragment the row belongs to and that
 * fragment's context. Subclasses get their views bound through ButterKnife in the constructor and
 * fill them in setData. The owner lookup reads the RecyclerView the holder is attached to, and
 * from it the adapter.
 */
package com.talretro.business.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talretro.business.fragment.BaseFragment;

import java.lang.reflect.Field;

public abstract class BaseHolder<F extends BaseFragment, D>
        extends RecyclerView.ViewHolder {
    public F fragment;
    private Context context;

    private int selectPosition=0;

    public BaseHolder(View itemView, F fragment) {
        super(itemView);
        // Binding after super lets the subclass's annotated fields point at views inside itemView.
        ButterKnife.bind(this, itemView);
        context = fragment.getContext();
        this.fragment = fragment;
    }


    public BaseHolder(ViewGroup parent, @LayoutRes int res, F fragment) {
        // Inflates with attachToRoot false, so the parent only supplies layout params and the
        // RecyclerView attaches the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false), fragment);
        context = fragment.getContext();
        this.fragment = fragment;
    }

    public Context getContext() {
        return context;
    }

    public F getFragment() {
        return fragment;
    }

    public abstract void setData(D data);

    @Nullable
    protected <A extends RecyclerView.Adapter> A getOwnerAdapter() {
        RecyclerView owner = this.getOwnerRecyclerView();
        // Unchecked cast to whatever adapter type the caller expects; null when no owning
        // RecyclerView is found.
        return (A) (owner == null ? null : owner.getAdapter());
    }

    // The owning RecyclerView is only reachable through the support library's private field
    @Nullable
    protected RecyclerView getOwnerRecyclerView() {
        try {
            Field ownerField = RecyclerView.ViewHolder.class.getDeclaredField("mOwnerRecyclerView");
            ownerField.setAccessible(true);
            return (RecyclerView) ownerField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
