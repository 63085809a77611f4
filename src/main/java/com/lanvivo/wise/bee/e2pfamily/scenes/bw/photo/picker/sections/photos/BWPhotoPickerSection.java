/*
 * Binds the picker's photo list into one section of a sectioned RecyclerView adapter. Rows come by
 * position from the shared BWPhotoPickerSectionModel. Every row asks the adapter for its custom
 * image view type. Binding pushes the photo's selected state and image URI into the holder and
 * links the photo to that holder. A tap on a cell goes back to the delegate with that cell's
 * DisplayedPhoto. The adapter and delegate are held weakly, so taps and view-type lookups fall
 * back quietly once they are gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.photos;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.view.holders.BWPhotoPickerItemViewHolders;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.view.holders.BWPhotoPickerItemViewTypes;

import java.lang.ref.WeakReference;

public class BWPhotoPickerSection extends StatelessSection
{

    /**
     * Held weakly so the section does not keep the adapter alive.
     */
    private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
    private WeakReference<BWPhotoPickerSectionDelegate> mDelegate;

    /**
     * Public and shared, so changes made elsewhere to its list show up on the next count or bind.
     */
    public BWPhotoPickerSectionModel mModel;

    // MARK: Object lifecycle

    public BWPhotoPickerSection(SectionedRecyclerViewAdapter adapter, BWPhotoPickerSectionModel model, SectionParameters sectionParameters, BWPhotoPickerSectionDelegate delegate) {
        super(sectionParameters);
        this.mAdapterWeakReference = new WeakReference<SectionedRecyclerViewAdapter>(adapter);
        this.mModel = model;
        this.mDelegate = new WeakReference<>(delegate);
    }

    // MARK: Section adapter helpers

    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter() {
        return this.mAdapterWeakReference.get();
    }

    // MARK: Section adapter

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Items use the adapter's custom view type, see getItemViewType
        return null;
    }

    @Override
    public int getContentItemsTotal() {
        return mModel.getItemsCount();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This read sits outside the try. A position outside the model's range throws
        // IndexOutOfBoundsException from the list instead of being logged.
        final BWPhotoPickerModels.DisplayedPhoto displayedPhoto = this.mModel.getItem(position);

        // A holder of any other type is logged and left unbound, not allowed to crash the list.
        try {
            if (BWPhotoPickerItemViewTypes.imageViewType.isInstanceOf(holder)) {
                this.onBindImageItemViewHolder((BWPhotoPickerItemViewHolders.BWPhotoPickerItemViewHolder) holder, displayedPhoto);
            }
            else {
                throw new Exception("Unrecognized ViewHolder");
            }
        } catch (Exception exception) {
            Log.e(this.getClass().getSimpleName(), "onBindItemViewHolder", exception);
        }
    }

    private void onBindImageItemViewHolder(BWPhotoPickerItemViewHolders.BWPhotoPickerItemViewHolder holder, final BWPhotoPickerModels.DisplayedPhoto displayedPhoto) {

        // Attaches the holder to this photo before the state is applied. With recycled holders,
        // the photo bound most recently is the one linked.
        displayedPhoto.setItemInterface(holder);

        holder.setIsSelected(displayedPhoto.isSelected);
        holder.setImageUri(displayedPhoto.uriString);
        // Each bind replaces the listener, so a recycled holder reports the photo it now shows,
        // not one it showed earlier.
        holder.setImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bwPhotoPickerSectionDidSelectPhoto(displayedPhoto);
            }
        });
    }

    @Override
    public int getItemViewType(int localPosition) {
        // Once the adapter has been collected, the base section's view type is used, because the
        // custom key is only known to the adapter.
        if (this.sectionedRecyclerViewAdapter() == null) { return super.getItemViewType(localPosition); }
        return this.sectionedRecyclerViewAdapter().getCustomViewTypeKey(BWPhotoPickerItemViewTypes.imageViewType);
    }

    // MARK: Data interface

    private void bwPhotoPickerSectionDidSelectPhoto(BWPhotoPickerModels.DisplayedPhoto photo) {
        if (this.mDelegate != null && this.mDelegate.get() != null) {
            this.mDelegate.get().bwPhotoPickerSectionDidSelectPhoto(photo);
        }
    }
}
