/*
 * Supplies a pupil-selection screen with pupil lists and pupil pictures. fetchPupils reads the
 * current user's pupils and fetchSelectedPupils reads the current observation's pupils, and each
 * passes its list straight to the delegate on the calling thread. The add and remove methods
 * change the shared current observation directly and report nothing back. downloadPictureFor loads
 * an image on a background task and hands the bitmap to the pupil on the main thread.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class SelectPupilsWorker
{

	//region Properties

	private WeakReference<SelectPupilsWorkerDelegate> mDelegate;

	//endregion

	//region Constructor

	public SelectPupilsWorker(SelectPupilsWorkerDelegate delegate)
	{
		// A WeakReference does not keep the delegate reachable, so the worker does not extend the
		// delegate's lifetime.
		mDelegate = new WeakReference<SelectPupilsWorkerDelegate>(delegate);
	}

	//endregion

	//region Public

	public void fetchPupils()
	{
		ArrayList<Pupil> pupils = CurrentUser.getInstance().user.pupils;
		mDelegate.get().successDidFetchPupils(pupils);
	}

	public void fetchSelectedPupils()
	{
		ArrayList<Pupil> pupils = CurrentObservation.getInstance().observation.pupils;
		mDelegate.get().successDidFetchSelectedPupils(pupils);
	}

	public void removePupilFromCurrentObservation(Pupil pupil)
	{
		CurrentObservation.getInstance().deletePupil(pupil);
	}

	public void addPupilToCurrentObservation(Pupil pupil)
	{
		CurrentObservation.getInstance().addPupil(pupil);
	}

	public void downloadPictureFor(final SelectPupilsModels.DisplayedPupil displayedPupil)
	{
		final Context context = ContextManager.getInstance().getContext();
		// With no context or no URL the method returns quietly, and the pupil keeps whatever image
		// it already has.
		if (context == null) {
			return;
		}

		if (displayedPupil.imageUrl == null) {
			return;
		}

		// Load the bitmap off the main thread, then hand it to the pupil on the main thread
		TaskRunner.executeAsync(new Runnable() {
			@Override
			public void run() {
				// SIZE_ORIGINAL asks for the full-size bitmap, and target.get() blocks this
				// background thread until the load finishes or fails.
				FutureTarget<Bitmap> target = Glide.with(context)
						.asBitmap()
						.load(displayedPupil.imageUrl)
						.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
				try {
					final Bitmap bitmap = target.get();
					// setImage is posted to the main looper, so it never runs on the loading
					// thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							displayedPupil.setImage(bitmap);
						}
					});

				} catch (InterruptedException | ExecutionException e) {
					// On failure the error is only logged, and no callback reaches the pupil or
					// the delegate.
					e.printStackTrace();
				}
			}
		});
	}

	//endregion

}
