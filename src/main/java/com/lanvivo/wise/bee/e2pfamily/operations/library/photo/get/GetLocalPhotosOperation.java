/*
 * Reads the device's image MediaStore on whatever thread calls run and reports each usable file
 * path as a LocalPhoto, newest first. run queries the external images table sorted by DATE_TAKEN
 * descending, walks the cursor reading only the DATA column, and drops blank or placeholder values
 * through isEmpty. The listener always gets onSuccess, with an empty list when there is no cursor
 * or no rows.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.library.photo.get;

import android.database.Cursor;
import android.provider.MediaStore;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;

import java.util.ArrayList;

public class GetLocalPhotosOperation extends Operation {

    private final OperationListener<GetLocalPhotosOperationModel.Response> mOperationListener;

    public GetLocalPhotosOperation(final OperationListener<GetLocalPhotosOperationModel.Response> operationListener) {
        mOperationListener = operationListener;
    }

    @Override
    public void run() {
        super.run();

        final ArrayList<LocalPhoto> localPhotos = new ArrayList<>();
        // Six columns are requested, but only DATA is read below.
        final String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE };

        final Cursor cursor = ContextManager.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // A null cursor or zero rows skips the loop and leaves the list empty.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Looked up once before the loop; getColumnIndexOrThrow throws
                // IllegalArgumentException if the cursor lacks the DATA column.
                final int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    final String result = cursor.getString(dataColumnIndex);
                    if (!isEmpty(result)) {
                        final LocalPhoto localPhoto = new LocalPhoto();
                        localPhoto.uriString = result;
                        localPhotos.add(localPhoto);
                    }

                } while (cursor.moveToNext());
            }
        }
        // Closed whether or not it had rows.
        if (cursor != null) cursor.close();

        mOperationListener.onSuccess(new GetLocalPhotosOperationModel.Response(localPhotos));
    }

    /**
     * True for null, a zero-length string, or the literal text null, so a path stored as that text
     * is skipped as well.
     */
    private static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0 || str.toString().equals("null");
    }
}
