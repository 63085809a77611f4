/*
 * Shows the outbox observations as one section of a sectioned RecyclerView. The section reads its
 * rows from an OutboxSectionModel, resolves its single row type through the adapter, and fills
 * each row's holder with the observation's prepared texts. Resend and delete taps carry the
 * observation's local id, not its position, to the delegate. The adapter and the delegate are held
 * weakly, so the section keeps neither alive and skips that work once they are gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.outbox;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.view.holders.OutboxItemViewHolders;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.view.holders.OutboxItemViewTypes;

import java.lang.ref.WeakReference;

public class OutboxSection extends StatelessSection {

    /**
     * Row source shared with the owner, who may change it directly; the row count and every bound
     * row are read from it.
     */
    public OutboxSectionModel mModel;
    /**
     * Weak, so get() returns null once the adapter is collected; its one use below checks for
     * that.
     */
    private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
    /**
     * Weak as well, so the section does not keep the delegate alive.
     */
    private WeakReference<OutboxSectionDelegate> mDelegate;

    public OutboxSection(SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter, OutboxSectionModel sectionModel, SectionParameters sectionParameters, OutboxSectionDelegate delegate) {
        super(sectionParameters);

        mAdapterWeakReference = new WeakReference<>(sectionedRecyclerViewAdapter);
        mModel = sectionModel;
        mDelegate = new WeakReference<>(delegate);
    }

    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter() {
        return mAdapterWeakReference.get();
    }

    @Override
    public int getContentItemsTotal() {
        // The section has exactly as many content rows as the model holds.
        return mModel.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // If the adapter is gone the base type is returned; otherwise every row maps to the key
        // the adapter gives for the outbox row type.
        if (sectionedRecyclerViewAdapter() == null) {
            return super.getItemViewType(position);
        } else {
            return this.sectionedRecyclerViewAdapter().getCustomViewTypeKey(OutboxItemViewTypes.outboxViewType);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched outside the try block, so an out-of-range position throws out of this method
        // instead of being logged.
        final OutboxModels.DisplayedObservation displayedObservation =  mModel.getItem(position);

        try {
            // A holder not built for the outbox type, and any exception raised while binding, is
            // logged under this class's simple name instead of ending the app.
            if (OutboxItemViewTypes.outboxViewType.isInstanceOf(holder)) {
                onBindOutboxItemViewHolder((OutboxItemViewHolders.OutboxItemViewHolder) holder, displayedObservation);
            } else
                throw new Exception("Unrecognized ViewHolder");

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "onBindItemViewHolder", e);
        }
    }

    private void onBindOutboxItemViewHolder(final OutboxItemViewHolders.OutboxItemViewHolder outboxItemViewHolder, final OutboxModels.DisplayedObservation displayedObservation) {
        // Hands the holder to the observation as its OutboxItemInterface; setMediaFiles,
        // setUploadErrorMessage and setHasUploadErrors on the holder are that interface's methods.
        displayedObservation.setInterface(outboxItemViewHolder);

        outboxItemViewHolder.setComment(displayedObservation.observation);
        outboxItemViewHolder.setDate(displayedObservation.time);
        outboxItemViewHolder.setPupils(displayedObservation.names);
        outboxItemViewHolder.setMediaFiles(displayedObservation.mediaFiles);
        outboxItemViewHolder.setUploadErrorMessage(displayedObservation.uploadErrorMessage);
        // Decides whether the error text and the resend button are shown for this row.
        outboxItemViewHolder.setHasUploadErrors(displayedObservation.hasUploadErrors);

        // Listeners capture the local id rather than the adapter position, so a tap still names
        // the right observation after rows above it are inserted or removed.
        outboxItemViewHolder.setResendButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outboxSectionDidResendObservation(displayedObservation.localId);
            }
        });

        outboxItemViewHolder.setDeleteButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outboxSectionDidDeleteObservation(displayedObservation.localId);
            }
        });
    }

    
    /**
     * Forwards only when a delegate was given and has not been collected; otherwise the tap does
     * nothing.
     */
    private void outboxSectionDidResendObservation(String observationLocalId) {
        if (mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().outboxSectionDidResendObservation(observationLocalId);
        }
    }

    private void outboxSectionDidDeleteObservation(String observationLocalId) {
        if (mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().outboxSectionDidDeleteObservation(observationLocalId);
        }
    }
}
