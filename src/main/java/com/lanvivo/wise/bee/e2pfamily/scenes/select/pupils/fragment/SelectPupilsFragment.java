/*
 * Shows pupils in a sectioned grid and connects the scene's parts. onCreate builds a presenter
 * with this fragment as its display, then an interactor that feeds that presenter. Taps go to the
 * interactor, and results come back through the SelectPupilsDisplayLogic callbacks, each moved to
 * the UI thread. The host activity must implement SelectPupilsFragmentInterface, which is used for
 * the Next button and navigation. All rows belong to one SelectPupilSection; a successful fetch
 * replaces that section's displayedPupils, and the adapter is then notified.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor.SelectPupilsBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor.SelectPupilsInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.presenter.SelectPupilsPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.presenter.SelectPupilsPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.pupil.SelectPupilSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.pupil.SelectPupilSectionDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.pupil.SelectPupilSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.view.holders.SelectPupilItemViewTypes;

public class SelectPupilsFragment extends Fragment implements SelectPupilsDisplayLogic,
        SelectPupilSectionDelegate {

    // Public properties

    public SelectPupilsPresentationLogic mPresenter;

    public SelectPupilsBusinessLogic mInteractor;

    /**
     * Set in onAttach from the host context; it is used for the Next button state and for
     * navigation.
     */
    public SelectPupilsFragmentInterface mInterface;

    // Private properties

    private SectionedRecyclerViewAdapter mAdapter;

    private SelectPupilSection mSelectPupilSection;

    private RecyclerView mRecyclerView;

    /**
     * Makes the fetch run only on this instance's first onStart. A later stop and start does not
     * fetch again.
     */
    private Boolean mDidStartFragment = false;

    // Public functions

    public static SelectPupilsFragment newInstance() {
        return new SelectPupilsFragment();
    }

    // Override functions

    // Inherited from Fragment()

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface fails at attach time with a message naming
        // the context, rather than later when a callback runs.
        try {
            mInterface = (SelectPupilsFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectPupilsFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();
    }

    @Override
    public void onStart() {

        super.onStart();

        if (!mDidStartFragment) {
            mDidStartFragment = true;
            // Selected pupils are requested before the full list, in this order, on the first
            // start only.
            mInteractor.shouldFetchSelectedPupils();
            mInteractor.shouldFetchPupils();
        }
    }
    // Functions

    public void setup() {
        // The presenter must exist first because the interactor is constructed with it.
        mPresenter = new SelectPupilsPresenter(this);
        mInteractor = new SelectPupilsInteractor(mPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.select_pupils_fragment, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerViewId);

        // Order matters: the adapter must exist before setupRecyclerView attaches it and its span
        // lookup reads it, and before setupSections adds the section to it.
        setupRecyclerViewAdapter();
        setupRecyclerView();
        setupSections();

        return view;
    }

    public void onClickNextButton() {
        mInteractor.shouldNavigateToObservationDetails();
    }

    private void setupRecyclerViewAdapter() {

        mAdapter = new SectionedRecyclerViewAdapter(SelectPupilItemViewTypes.selectPupilViewType);
    }

    private void setupRecyclerView() {

        final int numberOfColumns = getNumberOfColumns();

        // Create a grid layout
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns, RecyclerView.VERTICAL, false);
        // The header and footer span every column so each sits on its own row. For example, with 4
        // columns a pupil cell takes span 1 and the header takes 4.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0 and 1 take the full row, other items one column
                switch (mAdapter.getSectionItemViewType(position)) {
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER: return numberOfColumns;
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER: return numberOfColumns;
                    default: return 1;
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Tries 7 columns down to 2 and returns the first count whose integer column width is strictly
     * above 250 px. For example, 1080 px gives 154, 180 and 216, then 270 at 4 columns, so the
     * result is 4. 500 px gives exactly 250 at 2 columns, which fails the test, so the fallback 2
     * is returned.
     */
    private int getNumberOfColumns() {

        int width = getWidth();
        int maxNumberOfColumns = 7;
        int minNumberOfColumns = 2;

        for (int numberOfColumns = maxNumberOfColumns; numberOfColumns >= minNumberOfColumns; numberOfColumns--) {
            int minPixels = 250;
            if (width / numberOfColumns > minPixels) {
                return numberOfColumns;
            }
        }

        return minNumberOfColumns;
    }

    private int getWidth() {

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Before attachment there is no window to measure; the 500 px fallback makes
        // getNumberOfColumns return 2.
        if (getActivity() == null) {
            return 500;
        }

        // Uses the whole display width, not the RecyclerView's width, so a narrower container
        // still gets columns sized for the full screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void setupSections() {

        // Model
        SelectPupilSectionModel model = new SelectPupilSectionModel();

        // Parameters
        SectionParameters.Builder builder = new SectionParameters.Builder(R.layout.select_pupil_row_item);
        // Header and footer layouts are registered so the section can show its loading and
        // no-pupils states there.
        builder.headerResourceId(R.layout.select_pupil_header_view);
        builder.footerResourceId(R.layout.select_pupil_footer_view);

        SectionParameters parameters = builder.build();

        // Section
        mSelectPupilSection = new SelectPupilSection(mAdapter, model, parameters, this);

        // Add to adapter
        mAdapter.addSection("SelectPupilSection", mSelectPupilSection);
    }

    /**
     * Skips the reload when the view has not been created, and posts notifyDataSetChanged to the
     * RecyclerView's queue so it runs after the current pass.
     */
    private void reloadRecyclerView() {
        if (mRecyclerView == null || mAdapter == null) {
            return;
        }

        mRecyclerView.post(new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showNoPupils() {

        // Loading is cleared before the no-pupils flag is set, so setFooterIfNeeded can pick the
        // no-pupils footer.
        mSelectPupilSection.setIsLoading(false);
        mSelectPupilSection.setNoPupils(true);
        mSelectPupilSection.setFooterIfNeeded();
    }

    // Override functions

    // Inherited from SelectPupilSectionDelegate()

    @Override
    public void onClickPupil(SelectPupilsModels.DisplayedPupil pupil) {
        SelectPupilsModels.SelectionPupil.Request request = new SelectPupilsModels.SelectionPupil.Request(pupil);
        mInteractor.shouldHandleSelectionPupil(request);
    }

    @Override
    public void shouldDownloadImage(SelectPupilsModels.DisplayedPupil pupil) {
        SelectPupilsModels.DownloadPicture.Request request = new SelectPupilsModels.DownloadPicture.Request(pupil);
        mInteractor.shouldDownloadPicture(request);
    }

    // Override functions

    // Inherited from SelectPupilsDisplayLogic()

    @Override
    public void displayWillFetchPupils() {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Marks the section as loading and lets it update its footer for that state.
                mSelectPupilSection.setIsLoading(true);
                mSelectPupilSection.setFooterIfNeeded();
            }
        });
    }

    @Override
    public void displayDidFetchPupils() {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mSelectPupilSection.setIsLoading(false);
                mSelectPupilSection.setFooterIfNeeded();
            }
        });
    }

    @Override
    public void displaySuccessDidFetchPupils(final SelectPupilsModels.FetchPupils.Success.ViewModel viewModel) {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The list is replaced as a whole. An empty result switches the section to its
                // no-pupils footer before the grid is redrawn.
                mSelectPupilSection.getModel().displayedPupils = viewModel.pupils;

                if (viewModel.pupils.size() == 0) {
                    showNoPupils();
                }

                reloadRecyclerView();
            }
        });
    }

    @Override
    public void displayErrorDidFetchPupils(SelectPupilsModels.FetchPupils.Error.ViewModel viewModel) {
        // A failed fetch changes nothing on screen here.
        return;
    }

    @Override
    public void displaySelectPupil(final SelectPupilsModels.SelectionPupil.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Only the displayed pupil's flag changes; no reload is requested from this
                // callback.
                viewModel.displayedPupil.setSelected(true);
            }
        });
    }

    @Override
    public void displayDeselectPupil(final SelectPupilsModels.SelectionPupil.ViewModel viewModel) {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                viewModel.displayedPupil.setSelected(false);
            }
        });
    }

    @Override
    public void displayNavigateToObservationDetails() {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Hands navigation to the host activity, which passes it to its router.
                mInterface.shouldNavigateToObservationDetails();
            }
        });
    }

    @Override
    public void displayEnableNextButton() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The host activity records the state and, if its menu exists, enables the Next
                // item.
                mInterface.shouldEnableNextButton();
            }
        });
    }

    @Override
    public void displayDisableNextButton() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mInterface.shouldDisableNextButton();
            }
        });
    }

    // Private functions

    private void runOnUIThread(Runnable runnable) {

        // When the fragment is detached, getActivity is null and the runnable is dropped, so
        // display callbacks arriving after detach have no effect.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(runnable);
    }
}
