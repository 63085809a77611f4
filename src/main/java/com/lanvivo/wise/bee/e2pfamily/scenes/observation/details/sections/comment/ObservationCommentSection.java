/*
 * A one-item RecyclerView section that shows an editable comment row under a fixed header and
 * reports every edit to a delegate. When the adapter calls getItemViewType, this section asks the
 * adapter for the key of the comment view type. Binding then fills the holder from the model's
 * DisplayedObservationComment and attaches a TextWatcher. The adapter and the delegate are both
 * held weakly: if the adapter is gone, the default view type is used, and if the delegate is gone,
 * text changes are dropped.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.view.holders.ObservationDetailsItemViewTypes;
import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.view.holders.ObservationDetailsViewHolders;

import java.lang.ref.WeakReference;

public class ObservationCommentSection extends StatelessSection {
    /**
     * The adapter is held weakly and is used only to look up the custom view-type key.
     */
    private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
    private ObservationCommentSectionModel mModel;
    private WeakReference<ObservationCommentDelegate> mDelegate;

    public final String TAG = "ObservationCommentSection";

    public ObservationCommentSection(
            SectionedRecyclerViewAdapter adapter,
            ObservationCommentSectionModel model,
            SectionParameters sectionParameters,
            ObservationCommentDelegate delegate) {

        super(sectionParameters);

        mAdapterWeakReference = new WeakReference<>(adapter);
        mModel = model;
        mDelegate = new WeakReference<>(delegate);
    }

    public ObservationCommentSectionModel getModel() {
        return mModel;
    }

    public void setModel(ObservationCommentSectionModel model) {
        this.mModel = model;
    }

    @Override
    public int getContentItemsTotal() {
        // The count stays at 1 whatever the model holds, so the section always shows exactly one
        // comment row.
        return 1;   // single item
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new ObservationCommentSection.ObservationCommentHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The header text is a fixed literal and is not taken from the model or from string
        // resources.
        String headerLabel = "Observation details";
        ObservationCommentSection.ObservationCommentHeaderViewHolder viewHolder = (ObservationCommentSection.ObservationCommentHeaderViewHolder) holder;
        viewHolder.setTitleText(headerLabel);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return null;
    }

    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter() {
        return mAdapterWeakReference.get();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ObservationDetailsModels.DisplayedObservationComment displayedObservationComment = mModel.displayedObservationComment;

        try {
            // Only comment holders are bound. Any other holder type reaches the catch, is logged
            // and is not rethrown, so that row stays unbound.
            if(ObservationDetailsItemViewTypes.commentViewType.isInstanceOf(holder)) {
                ObservationDetailsViewHolders.CommentItemViewHolder viewHolder = (ObservationDetailsViewHolders.CommentItemViewHolder) holder;
                onBindCommentItemViewHolder(viewHolder, displayedObservationComment);
            } else {
                throw new Exception("Unrecognized ViewHolder");
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "onBindItemViewHolder", e);
        }
    }



    private void onBindCommentItemViewHolder(ObservationDetailsViewHolders.CommentItemViewHolder viewHolder,
                                             ObservationDetailsModels.DisplayedObservationComment displayedObservationComment) {

        // Placeholder and text come from the shared DisplayedObservationComment, so a change made
        // to it shows up on the next bind.
        viewHolder.setPlaceholder(displayedObservationComment.placeholder);
        viewHolder.setText(displayedObservationComment.comment);

        // Holders are recycled, so listeners left over from an earlier bind are cleared with null
        // before this row is set up.
        viewHolder.setItemOnClickListener(null);
        viewHolder.setOnFocusChangeListener(null);

        viewHolder.setFocusable(true);

        viewHolder.setOnEditorActionListener(null);

        // The text was set before this watcher is attached, so binding the model's text is not
        // reported to the delegate through it.
        viewHolder.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text rather than only the changed range: typing "c"
                // after "ab" delivers "abc".
                commentOnTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int getItemViewType(int sectionRelativePosition) {
        SectionedRecyclerViewAdapter adapter = sectionedRecyclerViewAdapter();
        // Without the adapter the custom key cannot be looked up, so the superclass's view type is
        // used instead.
        if(adapter == null) {
            return super.getItemViewType(sectionRelativePosition);
        }

        // Every position maps to the same key because the section has a single comment item.
        return adapter.getCustomViewTypeKey(ObservationDetailsItemViewTypes.commentViewType);
    }

    private void commentOnTextChanged(String text) {
        ObservationCommentDelegate delegate = mDelegate.get();
        // The delegate has been collected, so the edit is not forwarded anywhere.
        if(delegate == null) {
            return;
        }

        delegate.commentOnTextChanged(text);
    }

    /**
     * Expects the header layout to contain a TextView with id textViewId; otherwise findViewById
     * gives null and setTitleText would throw.
     */
    private static class ObservationCommentHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        ObservationCommentHeaderViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.textViewId);
        }

        public void setTitleText(String text) {
            textView.setText(text);
        }

    }
}
