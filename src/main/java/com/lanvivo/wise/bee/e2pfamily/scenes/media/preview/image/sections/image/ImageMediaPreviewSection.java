/*
 * Supplies one section of image previews to a sectioned list, backed by
 * ImageMediaPreviewSectionModel. The adapter asks the section for its item count and view type,
 * then calls onBindItemViewHolder for each position. Binding ties the holder to its
 * DisplayedImage, loads the image and the selection border, and wires a tap that sends the image's
 * localId to the delegate. The adapter and the delegate are both held weakly. When the adapter is
 * gone the view type falls back to the base class, and when the delegate is gone taps are dropped.
 * mModel is a public field, so count and bind read whatever list it holds when they are called.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.image;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.view.holders.ImageMediaPreviewItemViewHolders;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.view.holders.ImageMediaPreviewItemViewTypes;

import java.lang.ref.WeakReference;

public class ImageMediaPreviewSection extends StatelessSection {

    /**
     * Held weakly so the section does not keep the adapter alive; read only through
     * sectionedRecyclerViewAdapter(), which can return null.
     */
    private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
    /**
     * Held weakly like the adapter, so it is checked for null before every forwarded tap.
     */
    private WeakReference<ImageMediaPreviewSectionDelegate> mDelegate;

    ////////////////////////////////////////////////////////////////////////////////////
    // Model
    ////////////////////////////////////////////////////////////////////////////////////
    public ImageMediaPreviewSectionModel mModel;

    ////////////////////////////////////////////////////////////////////////////////////
    // Initializers
    ////////////////////////////////////////////////////////////////////////////////////
    public ImageMediaPreviewSection(SectionedRecyclerViewAdapter adapter, ImageMediaPreviewSectionModel model, SectionParameters sectionParameters, ImageMediaPreviewSectionDelegate delegate) {
        super(sectionParameters);
        mAdapterWeakReference = new WeakReference<>(adapter);
        mModel = model;
        mDelegate = new WeakReference<>(delegate);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////////////
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter() {
        // Returns null once the adapter has been collected, so every caller must check the result
        // before using it.
        return mAdapterWeakReference.get();
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Override super class methods
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getContentItemsTotal() {
        // The row count is the size of the model's list, so an empty list gives zero rows and bind
        // is never called.
        return mModel.getItemsCount();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // View Holder Methods
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the model's list directly. This lookup sits outside the try, so an
        // out-of-range position throws instead of being logged.
        final ImageMediaPreviewModels.DisplayedImage displayedImage = mModel.getItem(position);

        try {
            // Only holders of the image view type are bound. Any other holder goes to the catch
            // below and its row is left as it was.
            if (ImageMediaPreviewItemViewTypes.imageViewType.isInstanceOf(holder)) {
                onBindImageItemViewHolder((ImageMediaPreviewItemViewHolders.ImageMediaPreviewItemViewHolder) holder, displayedImage);
            } else {
                throw new Exception("Unrecognized ViewHolder");
            }
        } catch (Exception e) {
            // Failures are logged under the class's simple name and not rethrown, so one bad row
            // does not stop the rest of the list from binding.
            Log.e(getClass().getSimpleName(), "onBindItemViewHolder", e);
        }
    }

    private void onBindImageItemViewHolder(ImageMediaPreviewItemViewHolders.ImageMediaPreviewItemViewHolder holder, final ImageMediaPreviewModels.DisplayedImage displayedImage) {
        // Lets the displayed image push later changes straight into this holder. A recycled holder
        // is bound again to whichever image it shows next, and the image it showed before stops
        // pushing into it.
        Object previousImage = holder.itemView.getTag();
        if (previousImage instanceof ImageMediaPreviewModels.DisplayedImage && previousImage != displayedImage)
            ((ImageMediaPreviewModels.DisplayedImage) previousImage).setItemInterface(null);
        holder.itemView.setTag(displayedImage);
        displayedImage.setItemInterface(holder);
        holder.setImageUri(displayedImage.imageUriString);
        holder.setIsSelected(displayedImage.isSelected);
        // A new listener is made on every bind and captures this displayedImage. A recycled holder
        // therefore reports the image it is bound to now, not the one it showed before.
        holder.setImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageMediaPreviewSectionDidSelectImage(displayedImage.localId);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // View Types
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemViewType(int position) {
        // With no adapter there is no custom key to look up, so the base class's view type is
        // used.
        if (sectionedRecyclerViewAdapter() == null) {
            return super.getItemViewType(position);
        }

        // Every row gets the same key, the one the adapter holds for imageViewType, which pairs
        // the holder class with its row layout.
        return sectionedRecyclerViewAdapter().getCustomViewTypeKey(ImageMediaPreviewItemViewTypes.imageViewType);
    }


    ////////////////////////////////////////////////////////////////////////////////////
    // Section Delegate Methods
    ////////////////////////////////////////////////////////////////////////////////////
    private void imageMediaPreviewSectionDidSelectImage(String uid) {
        // Taps that come after the delegate has been released end here without effect.
        if (mDelegate == null || mDelegate.get() == null) {
            return;
        }

        mDelegate.get().imageMediaPreviewSectionDidSelectImage(uid);
    }
}
