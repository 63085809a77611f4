/*
 * Supplies one sectioned list block for choosing pupils: a fixed header, one row per pupil from
 * the section model, and an optional footer. The model's loading and empty flags are set from
 * outside and then applied with setFooterIfNeeded before the footer is bound. Each bound row is
 * linked back to its pupil, and clicks and image requests go to a weakly held delegate. The
 * adapter is also held weakly and is consulted only for the row view type.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.pupil;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.view.holders.SelectPupilItemViewTypes;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.view.holders.SelectPupilViewHolders;

import java.lang.ref.WeakReference;

public class SelectPupilSection extends StatelessSection {


  public final String TAG = SelectPupilSection.class.getSimpleName();
  private WeakReference<SelectPupilSectionDelegate> mDelegate;

  //MARK: Properties
  private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
  /**
   * Source of every row and of the footer state. The section changes only its flags, never its
   * pupil list.
   */
  private SelectPupilSectionModel mModel;

  /**
   * Instantiates a new select pupil section.
   *
   * @param sectionRecyclerViewAdapter the adapter holding this section
   * @param model                      the section model
   * @param sectionParameters          the section parameters
   * @param delegate                   the delegate notified about pupil events
   */
  public SelectPupilSection(
      SectionedRecyclerViewAdapter sectionRecyclerViewAdapter,
      SelectPupilSectionModel model,
      SectionParameters sectionParameters,
      SelectPupilSectionDelegate delegate
  ) {
    super(sectionParameters);
    mAdapterWeakReference = new WeakReference<>(sectionRecyclerViewAdapter);
    mModel = model;
    mDelegate = new WeakReference<>(delegate);
  }

  /**
   * Getters & Setters
   */
  public SelectPupilSectionModel getModel() {
    return mModel;
  }
  public void setModel(SelectPupilSectionModel model) {
    this.mModel = model;
  }

  /**
   * Only writes the flag. The footer appears or disappears once setFooterIfNeeded runs and the
   * list is rebound.
   */
  public void setIsLoading(boolean isLoading) {
    mModel.isFetchingPupils = isLoading;
  }
  public void setNoPupils(boolean noPupils) {
    mModel.noPupils = noPupils;
  }


  /**
   * Sets footer if needed.
   */
  public void setFooterIfNeeded() {
    if(mModel.isFetchingPupils) {
      setHasFooter(true);
    } else if (mModel.noPupils) {
      setHasFooter(true);
    } else {
      setHasFooter(false);
    }
  }

  //MARK: StatelessSection implementation methods
  @Override
  public RecyclerView.ViewHolder getItemViewHolder(View view) {
    // Rows are built from the custom view type returned by getItemViewType, so this default
    // factory is not the path pupil rows take.
    return null;
  }

  @Override
  public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    return new SelectPupilHeaderViewHolder(view);
  }

  @Override
  public RecyclerView.ViewHolder getFooterViewHolder(View view) {
    return new SelectPupilViewHolders.FooterViewHolder(view);
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    // The cast holds because getHeaderViewHolder is the only place header holders are created.
    SelectPupilHeaderViewHolder headerViewHolder = (SelectPupilHeaderViewHolder) holder;
    headerViewHolder.setTitleText("Select Pupils");
  }

  @Override
  public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    // A footer holder of another class is logged and skipped, so one bad row never stops the list
    // from binding.
    try {
      if (holder instanceof SelectPupilViewHolders.FooterViewHolder) {
        bindFooterViewHolder((SelectPupilViewHolders.FooterViewHolder) holder);
      } else {
        throw (new Exception(
            "Unrecognized FooterViewHolder"
        ));
      }
    } catch (Exception error) {
      Log.e(getClass().getSimpleName(), "onBindFooterViewHolder", error);
    }
  }

  private void bindFooterViewHolder(SelectPupilViewHolders.FooterViewHolder holder) {
    // Loading wins over the empty flag. If neither flag is set, the holder keeps its current
    // views, which is harmless because setFooterIfNeeded then removes the footer.
    if (mModel.isFetchingPupils) {
      holder.setLoadingState();
    } else if (mModel.noPupils) {
      holder.setNoPupilsState();
    }
  }

  //Mark: Helper methods
  private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter() {
    return mAdapterWeakReference.get();
  }

  //Mark: Header related methods
  private static class SelectPupilHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    SelectPupilHeaderViewHolder(View view) {
      super(view);

      textView = view.findViewById(R.id.textViewId);
    }

    public void setTitleText(String string) {
      textView.setText(string);
    }
  }

  // Mark: Pupil Item related methods
  @Override
  public int getContentItemsTotal() {
    // The count comes from the model's list, so positions passed to onBindItemViewHolder run from
    // 0 to size minus 1.
    return mModel.getItemsCount();
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The lookup sits outside the try, so a position outside the list throws instead of being
    // logged.
    final SelectPupilsModels.DisplayedPupil displayedPupil = mModel.getItem(position);
    try {
      // The view type object checks the holder's class, the same object used for the adapter key
      // in getItemViewType.
      if (SelectPupilItemViewTypes.selectPupilViewType.isInstanceOf(holder)) {
        SelectPupilViewHolders.PupilItemViewHolder cellInterface = (SelectPupilViewHolders.PupilItemViewHolder) holder;
        onBindPupilItemViewHolder(cellInterface, displayedPupil);

      } else {
        throw (new Exception(
            "Unrecognized ViewHolder"
        ));
      }
    } catch (Exception error) {
      Log.e(getClass().getSimpleName(), "onBindItemViewHolder", error);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Once the adapter has been collected, the base type is used. Otherwise every pupil row shares
    // the one key the adapter assigned to the pupil row type.
    if (sectionedRecyclerViewAdapter() == null) {
      return super.getItemViewType(position);
    }
    return sectionedRecyclerViewAdapter().getCustomViewTypeKey(SelectPupilItemViewTypes.selectPupilViewType);
  }

  private void onBindPupilItemViewHolder(
      SelectPupilViewHolders.PupilItemViewHolder cellInterface,
      SelectPupilsModels.DisplayedPupil displayedPupil
  ) {
    // The pupil is linked to its row before the delegate is asked for the image, so the delegate
    // can reach this row through the pupil. setPlaceholder then resets the row. setImage only
    // posts its work, so a photo delivered during this bind still shows after the reset.
    displayedPupil.cellInterface = cellInterface;
    shouldDownloadImage(displayedPupil);
    cellInterface.setName(
      displayedPupil.fullName
    );
    cellInterface.setSelected(
        displayedPupil.isSelected
    );
    cellInterface.setPlaceholder(
        displayedPupil.gender
    );
    cellInterface.setItemViewOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // displayedPupil is final and captured, so each click reports the pupil this row was last
        // bound to.
        onClickPupil(displayedPupil);
      }
    });
  }


  private void onClickPupil(SelectPupilsModels.DisplayedPupil pupil) {
    // The field is set in the constructor, but the referent can be collected, so both checks
    // silently drop the click when there is no delegate.
    if(mDelegate == null) { return; }
    SelectPupilSectionDelegate delegate = mDelegate.get();
    if(delegate == null) { return; }
    delegate.onClickPupil(pupil);

  }

  private void shouldDownloadImage(SelectPupilsModels.DisplayedPupil displayedPupil) {
    if(mDelegate == null) { return; }
    SelectPupilSectionDelegate delegate = mDelegate.get();
    if(delegate == null) { return; }
    delegate.shouldDownloadImage(displayedPupil);
  }
}
