package com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: an optional header, its items and an
 * optional footer. A header or footer exists when its layout was given.
 */
public abstract class StatelessSection {

    /**
     * Returned by getItemViewType for items built from the section's own item layout.
     */
    public static final int DEFAULT_ITEM_VIEW_TYPE = -1;

    /**
     * Public so the adapter can inflate this section's layouts from it.
     */
    public final SectionParameters mParameters;
    /**
     * Fixed at construction; only the footer can be switched later.
     */
    private boolean mHasHeader;
    private boolean mHasFooter;

    public StatelessSection(SectionParameters sectionParameters) {
        mParameters = sectionParameters;
        mHasHeader = sectionParameters.headerResourceId != null;
        mHasFooter = sectionParameters.footerResourceId != null;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The view type of an item; a custom type key of the adapter, or the section's own item type.
     */
    public int getItemViewType(int position) {
        // Negative, so it never matches a section type, which starts at 0, or a custom key, which
        // starts at CUSTOM_VIEW_TYPE_BASE.
        return DEFAULT_ITEM_VIEW_TYPE;
    }

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * A footer shows only when the section was given a footer layout.
     */
    public void setHasFooter(boolean hasFooter) {
        // Switching the footer changes getSectionItemsTotal by one and shifts the rows of every
        // later section.
        mHasFooter = hasFooter && mParameters.footerResourceId != null;
    }

    public boolean hasHeader() {
        return mHasHeader;
    }

    public boolean hasFooter() {
        return mHasFooter;
    }

    /**
     * Rows of the section in the adapter: header, items and footer.
     */
    public int getSectionItemsTotal() {
        // Example: a header, 4 items and a footer make 6 rows.
        return (mHasHeader ? 1 : 0) + getContentItemsTotal() + (mHasFooter ? 1 : 0);
    }
}
