/*
 * Builds the styled texts shown in an outbox row from observation data. Each piece is a
 * SpannableString covered end to end by one color span and one absolute text-size span, both read
 * from app resources through ContextManager on every call. The composite methods for pupils, media
 * files and errors append a label piece and value pieces into a SpannableStringBuilder, which
 * keeps each piece's own style, and return the result as one SpannableString. One shared instance
 * is used, and it holds no fields.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.text.builder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OutboxTextBuilder {
    /**
     * Created once when the class loads; since the builder has no fields, every caller shares it
     * without locking.
     */
    private static final OutboxTextBuilder ourInstance = new OutboxTextBuilder();

    public static OutboxTextBuilder getInstance() {
        return ourInstance;
    }

    private OutboxTextBuilder() {
    }

    public SpannableString spannableStringForDate(Date date) {
        // Day, month and four-digit year joined by slashes, with the device's default locale.
        String timeString = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);

        // Color and pixel size are looked up on each call through the context ContextManager
        // returns.
        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_time_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_time_size);

        int stringLength = timeString.length();

        SpannableString spannableString = new SpannableString(timeString);
        // Both spans run from 0 to the string's length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
        // inserted at either end outside them.
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public SpannableString spannableStringForComment(Observation observation) {
        // An empty comment is replaced by the no-comment title, so the comment line is never
        // blank.
        String observationCommentString = observation.comment.equals("") ?
                ContextManager.getInstance().getString(R.string.OutboxScene_no_comment_title) : observation.comment;

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_observation_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_observation_size);

        int stringLength = observationCommentString.length();

        SpannableString spannableString = new SpannableString(observationCommentString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public SpannableString spannableStringForPupils(Observation observation) {
        // Label first, then the names; each piece keeps its own spans when appended.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableStringForPupilsLabel());
        spannableStringBuilder.append(spannableStringForPupils(observation.pupils));

        return SpannableString.valueOf(spannableStringBuilder);
    }

    /**
     * The pupils label uses the same color and size as the names after it.
     */
    public SpannableString spannableStringForPupilsLabel() {
        String pupilsLabelString = ContextManager.getInstance().getString(R.string.OutboxScene_pupils_label);

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_pupils_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_pupils_size);

        int stringLength = pupilsLabelString.length();

        SpannableString spannableString = new SpannableString(pupilsLabelString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public SpannableString spannableStringForPupils(ArrayList<Pupil> pupils) {
        String pupilString;
        // Full names are joined with a comma and a space, so two pupils give "first, second" and
        // one gives just that name; an empty list gives the no-pupil title instead.
        if (pupils.size() > 0) {
            ArrayList<String> pupilNames = new ArrayList<>();

            for (Pupil pupil : pupils) {
                pupilNames.add(pupil.fullname());
            }

            pupilString = TextUtils.join(", ", pupilNames);
        } else {
            pupilString = ContextManager.getInstance().getString(R.string.OutboxScene_no_pupil_title);
        }

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_pupils_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_pupils_size);

        int stringLength = pupilString.length();

        SpannableString spannableString = new SpannableString(pupilString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public SpannableString spannableStringForMediaFiles(Observation observation) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableStringForMediaFilesLabel());
        // Order in the row: label, media counts, separator, uploaded label, then the percentage.
        spannableStringBuilder.append(spannableStringForMedia(observation.images, observation.videos));
        spannableStringBuilder.append(spannableStringForMediaFilesSeparator());
        spannableStringBuilder.append(spannableStringForMediaFilesUploadedLabel());
        spannableStringBuilder.append(spannableStringForMediaFilesProgress(observation.progress));

        return SpannableString.valueOf(spannableStringBuilder);
    }

    /**
     * Label in the media-files color and size, shared with the counts and the separator.
     */
    public SpannableString spannableStringForMediaFilesLabel() {
        String mediaFilesLabelString = ContextManager.getInstance().getString(R.string.OutboxScene_media_files_label);

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_media_files_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_media_files_size);

        int stringLength = mediaFilesLabelString.length();

        SpannableString spannableString = new SpannableString(mediaFilesLabelString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Text is chosen from the image and video counts: neither gives the no-media string, only
     * images gives for example "3 photos, no videos", and both give "3 photos, 2 videos".
     */
    public SpannableString spannableStringForMedia(ArrayList<ImageMedia> images, ArrayList<VideoMedia> videos) {
        String mediaString = "";

        if (images.size() == 0 && videos.size() == 0) {
            mediaString = ContextManager.getInstance().getString(R.string.OutboxScene_no_media_files);
        } else if (images.size() == 0 && videos.size() > 0) {
            mediaString = "1 video";
        } else if (images.size() > 0 && videos.size() == 0) {
            mediaString = String.format("%s photos, no videos", images.size());
        } else if (images.size() > 0 && videos.size() > 0) {
            mediaString = String.format("%s photos, %s videos", images.size(), videos.size());
        }

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_media_files_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_media_files_size);

        int stringLength = mediaString.length();

        SpannableString spannableString = new SpannableString(mediaString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Separator text comes from a string resource and keeps the media-files style.
     */
    public SpannableString spannableStringForMediaFilesSeparator() {
        String mediaFilesSeparatorString = ContextManager.getInstance().getString(R.string.OutboxScene_media_files_separator);

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_media_files_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_media_files_size);

        int stringLength = mediaFilesSeparatorString.length();

        SpannableString spannableString = new SpannableString(mediaFilesSeparatorString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    public SpannableString spannableStringForMediaFilesUploadedLabel() {
        // Uses the progress color and size, like the percentage after it, not the media-files
        // style of the pieces before it.
        String mediaFilesUploadedLabelString = ContextManager.getInstance().getString(R.string.OutboxScene_uploaded_label);

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_media_progress_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_media_progress_size);

        int stringLength = mediaFilesUploadedLabelString.length();

        SpannableString spannableString = new SpannableString(mediaFilesUploadedLabelString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public SpannableString spannableStringForMediaFilesProgress(Double progress) {
        // Scales a fraction to a percent with one decimal and a literal percent sign: 0.4567
        // becomes 45.67, printed "45.7%", and 1.0 prints "100.0%"; locales with a decimal comma
        // print "45,7%".
        String mediaFilesProgressString = String.format(Locale.getDefault(), "%.1f%%", progress * 100);

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_media_progress_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_media_progress_size);

        int stringLength = mediaFilesProgressString.length();

        SpannableString spannableString = new SpannableString(mediaFilesProgressString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Label then message, both in the error color and size.
     */
    public SpannableString spannableStringForError(Observation observation, String errorMessage) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableStringForErrorLabel());
        spannableStringBuilder.append(spannableStringForErrorMessage(errorMessage));

        return SpannableString.valueOf(spannableStringBuilder);
    }

    public SpannableString spannableStringForErrorLabel() {
        String errorLabelString = ContextManager.getInstance().getString(R.string.OutboxScene_error_label);

        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_error_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_error_size);

        int stringLength = errorLabelString.length();

        SpannableString spannableString = new SpannableString(errorLabelString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * The caller's message is styled as given with no label; spannableStringForError adds the
     * label in front.
     */
    public SpannableString spannableStringForErrorMessage(String errorMessageString) {
        int foregroundColor = ContextCompat.getColor(ContextManager.getInstance().getContext(), R.color.OutboxScene_row_item_error_color);
        int textSize = ContextManager.getInstance().getDimensionPixelSize(R.dimen.OutboxScene_row_item_error_size);

        int stringLength = errorMessageString.length();

        SpannableString spannableString = new SpannableString(errorMessageString);
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
