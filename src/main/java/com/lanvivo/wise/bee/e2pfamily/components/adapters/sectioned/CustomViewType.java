/*
 * Pairs a RecyclerView ViewHolder subclass with a layout resource, so an adapter can inflate that
 * layout, build the matching holder by reflection, and later recognise holders of this type.
 */
package com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public class CustomViewType {

    private Class<?> viewHolderClass;

    private int layoutId;

    public <T extends ViewHolder> CustomViewType(Class<T> viewHolderClass, int layoutId) {
        this.viewHolderClass = viewHolderClass;
        this.layoutId = layoutId;
    }

    public boolean isInstanceOf(ViewHolder viewHolder) {
        // Exact class match: a subclass of the registered holder class does not count as this
        // type.
        return viewHolder.getClass() == viewHolderClass;
    }

    public ViewHolder getViewHolder(ViewGroup parent) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        try {
            // The holder class must declare a constructor taking exactly one View; if it is
            // missing or the constructor throws, control lands in the catch.
            return viewHolderClass.asSubclass(ViewHolder.class).getDeclaredConstructor(View.class).newInstance(view);
        } catch (Exception e) {

            Log.e(getClass().getSimpleName(), "Error creating new instance of ViewHolder subclass", e);
            // The fallback wraps the already inflated view, so the caller still gets a non-null
            // holder.
            return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
        }
    }

    public Class<?> getViewHolderClass() {
        return viewHolderClass;
    }
}
