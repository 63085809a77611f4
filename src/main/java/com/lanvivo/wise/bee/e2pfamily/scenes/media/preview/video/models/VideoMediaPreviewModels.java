/*
 * Holds the plain data objects passed between the video preview view, interactor and presenter.
 * They are grouped by use case into Request, Response and ViewModel classes that mostly wrap one
 * final value. RequestPermission.Request and DisplayedVideo hold their Android-side counterparts
 * weakly, so a model never keeps a fragment or view alive. DisplayedVideo is the only stateful
 * model: each of its setters updates a field and then pushes the new value to an attached item
 * interface.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class VideoMediaPreviewModels {
    //region Public
    public static class RequestPermission {
        public static class Request {
            /**
             * Weak so that a pending request does not retain a fragment that has been destroyed.
             */
            public final WeakReference<Fragment> fragmentWeakReference;
            /**
             * Passed unchanged to requestPermissions, so the fragment can match the user's answer
             * to this request.
             */
            public final int requestCode;

            public Request(Fragment fragment, int _requestCode) {
                fragmentWeakReference = new WeakReference<>(fragment);
                requestCode = _requestCode;
            }

            public Fragment getFragment() {
                // Returns null once the fragment has been collected; callers must check the
                // result, as the interactor does before asking for permission.
                return fragmentWeakReference == null ? null : fragmentWeakReference.get();
            }
        }
    }

    public static class PresentIntentUri {
        public static class Response {
            /**
             * Null when the camera intent could not be built.
             */
            public final IntentUri intentUri;

            public Response(IntentUri _intentUri) {
                intentUri = _intentUri;
            }
        }

        public static class ViewModel {
            public final IntentUri intentUri;

            public ViewModel(IntentUri _intentUri) {
                intentUri = _intentUri;
            }
        }
    }

    public static class PresentIntent {
        public static class Response {
            public final Intent intent;

            public Response(Intent _intent) {
                intent = _intent;
            }
        }

        public static class ViewModel {
            public final Intent intent;

            public ViewModel(Intent _intent) {
                intent = _intent;
            }
        }
    }

    public static class ThumbnailGeneration {
        public static class Request {
            public final String uriString;

            public Request(String _uriString) {
                uriString = _uriString;
            }
        }

        public static class Response {
            public final Bitmap bitmap;

            public Response(Bitmap _bitmap) {
                bitmap = _bitmap;
            }
        }

        public static class ViewModel {
            public final Bitmap bitmap;

            public ViewModel(Bitmap _bitmap) {
                bitmap = _bitmap;
            }
        }
    }

    /**
     * These fields are mutable and filled in one by one, unlike the final-field models above.
     */
    public static class PresentTakeVideoCameraLibraryAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String videoLibraryTitle;
            public String takeVideoTitle;
            public String cancelTitle;
        }
    }

    /**
     * Has the same shape as the camera-and-library alert but no take-video title, so only the
     * library and cancel choices can be labelled.
     */
    public static class PresentTakeVideoCameraAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String videoLibraryTitle;
            public String cancelTitle;
        }
    }

    public static class PresentVideo {
        public static class Response {
            public final String uriString;

            public Response(String _uriString) {
                uriString = _uriString;
            }
        }

        public static class ViewModel {
            public final String uriString;

            public ViewModel(String _uriString) {
                uriString = _uriString;
            }
        }
    }

    public static class SaveVideoToLibrary {
        public static class Request {
            public final String uriString;

            public Request(String _uriString) {
                uriString = _uriString;
            }
        }
    }
    //endregion

    //region VideoMediaPreviewItemInterface
    public static interface VideoMediaPreviewItemInterface {
        /**
         * Implemented by the view that displays a DisplayedVideo; it receives each change made
         * through the DisplayedVideo setters.
         */
        void setIsLoading(Boolean _isLoading);
        void setVideoUri(String _uriString);
        void setThumbnail(Bitmap _bitmap);
    }
    //endregion

    //region DisplayedVideo
    public static class DisplayedVideo {
        /**
         * Fixed at construction, either as a fresh random UUID string or as an id supplied by the
         * caller.
         */
        public final String localId;
        /**
         * Weak so the model does not retain its view; once the view is collected, the setters only
         * change the fields.
         */
        private WeakReference<VideoMediaPreviewItemInterface> itemInterfaceWeakReference;
        /**
         * Defaults to an empty string rather than null, and isLoading defaults to false, so both
         * can be read without a null check before any setter runs.
         */
        public String uriString = "";
        public Boolean isLoading = false;
        public Bitmap thumbnail;

        public DisplayedVideo() {
            localId = UUID.randomUUID().toString();
        }

        public DisplayedVideo(String _localId) {
            localId = _localId;
        }

        /**
         * Setters
         */
        public void setLoading(Boolean _isLoading) {
            // Each setter stores the value first and then forwards the stored field, so the view
            // always receives the value the model now holds.
            isLoading = _isLoading;
            interfaceSetIsLoading();
        }

        public void setUriString(String _uriString) {
            uriString = _uriString;
            interfaceSetVideoUri();
        }

        public void setThumbnail(Bitmap _bitmap) {
            thumbnail = _bitmap;
            interfaceSetThumbnail();
        }

        /**
         * Interface Setters
         */
        private void interfaceSetIsLoading() {
            // Checks both that a reference is set and that its target is alive; with no interface
            // attached, the update stays in the model only.
            if (itemInterfaceWeakReference != null && itemInterfaceWeakReference.get() != null) itemInterfaceWeakReference.get().setIsLoading(isLoading);
        }

        private void interfaceSetVideoUri() {
            if (itemInterfaceWeakReference != null && itemInterfaceWeakReference.get() != null) itemInterfaceWeakReference.get().setVideoUri(uriString);
        }

        private void interfaceSetThumbnail() {
            if (itemInterfaceWeakReference != null && itemInterfaceWeakReference.get() != null) itemInterfaceWeakReference.get().setThumbnail(thumbnail);
        }

        /**
         * Public
         */
        public void setItemInterface(VideoMediaPreviewItemInterface _itemInterface) {
            // Only stores the reference: current field values are not pushed, so only later setter
            // calls reach the new interface.
            itemInterfaceWeakReference = new WeakReference<>(_itemInterface);
        }
    }
    //endregion
}
