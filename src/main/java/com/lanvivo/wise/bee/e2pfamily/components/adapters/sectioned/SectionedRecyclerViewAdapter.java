/*
 * Sections are laid out end to end in insertion order, and each adapter position is mapped to a
 * section and a row inside it by subtracting section totals in turn. getItemViewType puts the
 * section index into the view type, so onCreateViewHolder can find the section and the layout to
 * inflate from the type alone. onBindViewHolder repeats the same position walk to reach the right
 * section callback.
 */
package com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * A RecyclerView adapter made of sections, each with an optional header, its items and an optional
 * footer, shown one after another.
 *
 * View types: each section has three of its own (section index * 3 + header 0, footer 1, item 2);
 * the custom view types given to the constructor come after them, from CUSTOM_VIEW_TYPE_BASE.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * For section index s, the types 3s to 3s+2 stay below this key up to s = 33,332.
     */
    private static final int CUSTOM_VIEW_TYPE_BASE = 100000;

    /**
     * The iteration order of this map is the display order and sets each section's index in its
     * view types. Putting an existing tag replaces that section but keeps its place.
     */
    private final LinkedHashMap<String, StatelessSection> mSections = new LinkedHashMap<>();
    private final List<CustomViewType> mCustomViewTypes;

    public SectionedRecyclerViewAdapter(CustomViewType... customViewTypes) {
        mCustomViewTypes = Arrays.asList(customViewTypes);
    }

    //region Sections

    public void addSection(StatelessSection section) {
        addSection(UUID.randomUUID().toString(), section);
    }

    public void addSection(String tag, StatelessSection section) {
        mSections.put(tag, section);
    }

    public int getCustomViewTypeKey(CustomViewType customViewType) {
        return CUSTOM_VIEW_TYPE_BASE + mCustomViewTypes.indexOf(customViewType);
    }

    /**
     * The kind of row at the position: VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER or VIEW_TYPE_ITEM.
     */
    public int getSectionItemViewType(int position) {
        int viewType = getItemViewType(position);
        // Custom types report as items; otherwise the remainder gives the row kind, e.g. type 5 is
        // an item (5 % 3 = 2).
        return viewType >= CUSTOM_VIEW_TYPE_BASE ? VIEW_TYPE_ITEM : viewType % VIEW_TYPE_COUNT;
    }

    //endregion

    //region Adapter

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: section A has a header and two items (total 3), and section B has a header, one
        // item and a footer (total 3). Position 4 passes A and becomes 1 in B with base 3. It is
        // neither B's header (0) nor its footer (2), so B is asked for item 0, and its default
        // type gives 3 + 2 = 5.
        int sectionIndex = 0;
        for (StatelessSection section : mSections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                int base = sectionIndex * VIEW_TYPE_COUNT;
                if (section.hasHeader() && position == 0) return base + VIEW_TYPE_HEADER;
                if (section.hasFooter() && position == total - 1) return base + VIEW_TYPE_FOOTER;
                // Item positions given to the section skip its header, so they count from 0 over
                // content items only.
                int viewType = section.getItemViewType(position - (section.hasHeader() ? 1 : 0));
                return viewType == StatelessSection.DEFAULT_ITEM_VIEW_TYPE ? base + VIEW_TYPE_ITEM : viewType;
            }
            position -= total;
            sectionIndex++;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= CUSTOM_VIEW_TYPE_BASE) {
            return mCustomViewTypes.get(viewType - CUSTOM_VIEW_TYPE_BASE).getViewHolder(parent);
        }

        // Type 5 gives 5 / 3 = 1, the second section in insertion order. A header or footer type
        // is only produced when the section has one, so that layout id is non-null here.
        StatelessSection section = new ArrayList<>(mSections.values()).get(viewType / VIEW_TYPE_COUNT);
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType % VIEW_TYPE_COUNT) {
            case VIEW_TYPE_HEADER:
                view = inflate(section.mParameters.headerResourceId, parent);
                holder = section.getHeaderViewHolder(view);
                break;
            case VIEW_TYPE_FOOTER:
                view = inflate(section.mParameters.footerResourceId, parent);
                holder = section.getFooterViewHolder(view);
                break;
            default:
                view = inflate(section.mParameters.itemResourceId, parent);
                holder = section.getItemViewHolder(view);
        }
        // A section whose holder factory returns null gets a plain EmptyViewHolder around the
        // inflated view.
        return holder != null ? holder : new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The walk matches getItemViewType; a position past the end binds nothing.
        for (StatelessSection section : mSections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                if (section.hasHeader() && position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && position == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            position -= total;
        }
    }

    //endregion

    private static View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false because the parent only supplies layout params, and RecyclerView
        // attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * A holder for rows that need no binding of their own.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
