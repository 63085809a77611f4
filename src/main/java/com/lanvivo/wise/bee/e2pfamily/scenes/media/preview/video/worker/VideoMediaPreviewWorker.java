/*
 * Gathers data about the video stored on the current observation and reports it to a delegate.
 * fetchVideoUri reads the first video's URI string from the CurrentObservation singleton.
 * getVideoDetailsFor parses a URI, extracts a frame thumbnail, the size in kilobytes and the
 * duration in seconds, and packs them into a VideoDetails that it hands back. The delegate is held
 * only weakly, so a report is dropped without notice once the delegate has been collected. Saving
 * and clearing go straight to the shared observation state.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.worker;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.VideoDetails;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class VideoMediaPreviewWorker
{
    // Properties
    // - Private
    private WeakReference<VideoMediaPreviewWorkerDelegate> mDelegate;

    // Lifecycle
    public VideoMediaPreviewWorker(VideoMediaPreviewWorkerDelegate delegate)
    {
        // Properties
        mDelegate = new WeakReference<>(delegate);
    }

    // Functions
    // - Interfaces
    // - - Delegate
    public void fetchVideoUri()
    {
        // Only the first stored video is read, and an empty list makes get throw
        // IndexOutOfBoundsException before the null check is reached.
        VideoMedia videoMedia = CurrentObservation.getInstance().observation.videos.get(0);
        if (videoMedia != null)
        {
            if (mDelegate != null && mDelegate.get() != null)
                mDelegate.get().successDidFetchVideoUri(videoMedia.uriString);
        }
    }

    public void deleteVideoUri()
    {
        // Removes every stored video from the shared observation, so a later fetchVideoUri finds
        // no entry to read.
        CurrentObservation.getInstance().observation.videos.clear();
    }

    public void getVideoDetailsFor(String uriString)
    {
        // Each of the three lookups below opens the URI on its own. A failing lookup leaves only
        // its own field null, and the other fields are still filled.
        Uri videoUri = Uri.parse(uriString);

        // Get Thumbnail
        Bitmap thumbnail = getVideoThumbnail(videoUri);

        // Get Size
        Double size = getVideoSizeInKb(videoUri);

        // Get Duration
        Double duration = getVideoDuration(videoUri);

        // Details
        VideoDetails details = new VideoDetails();
        details.uriString = uriString;
        details.thumbnail = thumbnail;
        details.size = size;
        details.duration = duration;


        // Details are delivered even when some fields are null, so the delegate has to accept
        // partial results.
        if (mDelegate != null && mDelegate.get() != null)
            mDelegate.get().successDidGetVideoDetails(details);
    }

    private Bitmap getVideoThumbnail(Uri uri)
    {
        // Open Metadata Retriever
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        Bitmap thumbnailBitmap = null;
        try
        {
            // Set Data Source Local File String
            mediaMetadataRetriever.setDataSource(ContextManager.getInstance().getContext(), uri);

            // Time parameter can be set to specify the frame at which the thumbnail should be extracted (in microseconds).
            thumbnailBitmap = mediaMetadataRetriever.getFrameAtTime();
        }
        catch (RuntimeException e)
        {
            // A source that cannot be opened or a frame that cannot be decoded is logged, and the
            // method returns null.
            e.printStackTrace();
        }
        finally
        {
            // Close Metadata Retriever
            try
            {
                // Release runs in finally so the retriever's native resources are freed on every
                // path. Release failures are ignored because the result is already decided.
                mediaMetadataRetriever.release();
            }
            catch (RuntimeException | IOException exception){}
        }

        return thumbnailBitmap;
    }

    private Double getVideoSizeInKb(Uri uri)
    {
        // Without a context there is no content resolver to query, so the size is reported as
        // unknown.
        if (ContextManager.getInstance().getContext() == null)
            return null;

        // Columns
        final String[] columns = { MediaStore.Video.Media.SIZE };

        // Cursor
        Cursor cursor = ContextManager.getInstance().getContext().getContentResolver().query(uri, columns, null, null, null);
        // ContentResolver.query can return null when the provider cannot serve the URI.
        if (cursor == null)
            return null;

        // A cursor with no rows, or without the column, gives no size.
        int columnIndex = cursor.getColumnIndex(columns[0]);
        if (!cursor.moveToFirst() || columnIndex < 0) {
            cursor.close();
            return null;
        }
        // SIZE holds bytes. It is read as a double so the division below keeps its fraction.
        double fileSize = cursor.getDouble(columnIndex);
        cursor.close();

        // Example: 1,536,000 bytes / 1024 gives 1500.0 KB, and 2,049 bytes gives 2.0009765625,
        // which rounds to 2.0.
        return round(fileSize/1024, 2); //kb
    }

    private Double getVideoDuration(Uri uri)
    {
        if (ContextManager.getInstance().getContext() == null)
            return null;

        // Retriever
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(ContextManager.getInstance().getContext(), uri );
            // The duration metadata is a string of milliseconds. If it is null, parseDouble throws
            // NullPointerException, which is caught below.
            Double duration = Double.parseDouble(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) );

            // Example: 12345 ms gives 12.345 seconds, which rounds half up to 12.35.
            return round(duration/1000, 2);
        }
        catch (RuntimeException e)
        {
            // Missing duration metadata, or a source that cannot be opened, gives no duration.
            return null;
        }
        finally
        {
            // Freed on success and failure alike, after the return value is already fixed.
            try { retriever.release(); } catch (IOException exception) {}
        }
    }

    private double round(double value, int precision)
    {
        // A negative precision is rejected because setScale would then round to tens, hundreds and
        // so on.
        if (precision < 0)
            throw new IllegalArgumentException();

        // Going through Double.toString keeps the short decimal form. new BigDecimal(12.345) would
        // hold 12.3449999..., which rounds down to 12.34, while the string form rounds up to
        // 12.35.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(precision, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public void saveVideoDetails(VideoDetails videoDetails)
    {
        // Persists through the CurrentObservation singleton, the same shared state that
        // fetchVideoUri and deleteVideoUri use.
        CurrentObservation.getInstance().saveVideoDetails(videoDetails);
    }

    public void saveVideoToLibrary(String path)
    {

    }
}
