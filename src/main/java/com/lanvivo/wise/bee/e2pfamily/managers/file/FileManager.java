package com.lanvivo.wise.bee.e2pfamily.managers.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Manager that creates the app's media files and turns media uris into files
 *
 */

public class FileManager {

    //    CREATE
    /**
     * Both files live in the app's external files folders, which the app's FileProvider shares
     * with the camera. Null when the file cannot be made.
     */
    public static File createImageFile(Context context) {
        return createFile(context, Environment.DIRECTORY_PICTURES, "JPEG_", ".jpg");
    }
    public static File createVideoFile(Context context) {
        return createFile(context, Environment.DIRECTORY_MOVIES, "VIDEO_", ".mp4");
    }


    //    URI TO FILE
    public static File saveFileIfNeeded(Uri uri) {
        // Content uris are always copied into the pictures folder, whatever their media type.
        return getFileFromUri(Environment.DIRECTORY_PICTURES, uri);
    }

    /**
     * A plain path or file uri is used as it is; content from another app (a content uri) is
     * copied into a new file of the given folder type first. Null when there is nothing to read.
     */
    public static File getFileFromUri(String envDirType, Uri uri) {
        if (uri == null) return null;

        // A uri without a scheme is taken as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? file : null;
        }

        Context context = ContextManager.getInstance().getContext();
        if (context == null) return null;

        String name = uri.getLastPathSegment();
        // Keeps the extension: "clip.mp4" gives ".mp4"; a name without a dot gives a copy with no
        // extension.
        String suffix = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        File file = createFile(context, envDirType, "COPY_", suffix);
        if (file == null) return null;

        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            if (input == null) return null;
            // Copies in 8 KB chunks; the try block closes both streams.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } catch (IOException | SecurityException e) {
            // Removes the partly written copy so no broken file is left behind.
            file.delete();
            return null;
        }
        return file;
    }


    //    HELPERS
    private static File createFile(Context context, String envDirType, String prefix, String suffix) {
        if (context == null) return null;

        // Names are the prefix, the time as yyyyMMdd_HHmmss, "_", a unique part from
        // createTempFile and the suffix; Locale.US keeps the digits ASCII.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            return File.createTempFile(prefix + timeStamp + "_", suffix, context.getExternalFilesDir(envDirType));
        } catch (IOException e) {
            return null;
        }
    }
}
