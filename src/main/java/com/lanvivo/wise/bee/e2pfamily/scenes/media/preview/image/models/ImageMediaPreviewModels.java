/*
 * Groups per-use-case holders that carry values through the image preview scene: Request from view
 * to interactor, Response from interactor to presenter, ViewModel from presenter to view. Most are
 * immutable wrappers set once in a constructor. DisplayedImage is mutable per-item state that
 * forwards each change to a bound view item, and the alert view models are also mutable, with
 * fields set one by one.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models;

import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class ImageMediaPreviewModels {
    public static class FetchImagesMedia {
        public static class Response {
            /**
             * The interactor passes its own slot list here, not a copy, so later slot edits show
             * through it.
             */
            public final ArrayList<ImageMedia> images;
            public Response(ArrayList<ImageMedia> images) {
                this.images = images;
            }
        }
        public static class ViewModel {
            public final ArrayList<DisplayedImage> displayedImages;
            public ViewModel(ArrayList<DisplayedImage> displayedImages) {
                this.displayedImages = displayedImages;
            }
        }
    }

    public static class PresentIntent {
        public static class Response {
            /**
             * Pairs the camera intent with the output URI placed in its extras.
             */
            public final IntentUri intentUri;
            public Response(IntentUri intentUri) {
                this.intentUri = intentUri;
            }
        }
        public static class ViewModel {
            public final IntentUri intentUri;
            public ViewModel(IntentUri intentUri) {
                this.intentUri = intentUri;
            }
        }
    }

    /**
     * State for one preview item; its setters store a value and push it to the bound item
     * interface.
     */
    public static class DisplayedImage {
        public String imageUriString; // Image Media uri
        public String localId;
        public Boolean isSelected = false;
        /**
         * Weak so the bound item is not kept alive by this state; pushes are skipped once it is
         * cleared.
         */
        private WeakReference<ImageMediaPreviewItemInterface> itemInterfaceWeakReference;

        // Initialization
        public DisplayedImage() {
            // A fresh random id for items created without an existing slot id.
            localId = UUID.randomUUID().toString();
        }

        public DisplayedImage(String localId) {
            this.localId = localId;
        }

        // Interface Handler
        public void setItemInterface(ImageMediaPreviewItemInterface itemInterface) {
            // Binding pushes no current values; only later setter calls reach the item.
            itemInterfaceWeakReference = new WeakReference<>(itemInterface);
        }

        public void setImageUriString(String imageUriString) {
            // Assign through this setter, not the public field, or the bound item is not updated.
            this.imageUriString = imageUriString;
            interfaceSetImageUriString();
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
            interfaceSetIsSelected();
        }

        private void interfaceSetImageUriString() {
            if (itemInterfaceWeakReference != null && itemInterfaceWeakReference.get() != null) {
                itemInterfaceWeakReference.get().setImageUri(imageUriString);
            }
        }

        private void interfaceSetIsSelected() {
            if (itemInterfaceWeakReference != null && itemInterfaceWeakReference.get() != null) {
                itemInterfaceWeakReference.get().setIsSelected(isSelected);
            }
        }
    }

    /**
     * Implemented by the item that shows a DisplayedImage; receives its URI and selection changes.
     */
    public interface ImageMediaPreviewItemInterface {
        void setImageUri(String imageUri);
        void setIsSelected(Boolean isSelected);
    }

    public static class ImageMediaSelection {
        public static class Request {
            /**
             * Slot id the interactor looks up; an id matching no slot selects null.
             */
            public final String localId;
            public Request(String localId) {
                this.localId = localId;
            }
        }
        public static class Response {
            /**
             * The selected or just-cleared slot; null when selection found no matching slot.
             */
            public final ImageMedia imageMedia;
            public Response(ImageMedia imageMedia) {
                this.imageMedia = imageMedia;
            }
        }
        public static class ViewModel {
            public final String localId;
            public final String imageUriString;
            public ViewModel(String localId, String imageUriString) {
                this.localId = localId;
                this.imageUriString = imageUriString;
            }
        }
    }

    public static class RequestPermission {
        public static class Request {
            public final int requestCode;
            /**
             * Weak so a pending request does not hold the fragment; getFragment returns null once
             * it is collected.
             */
            public final WeakReference<Fragment> fragmentWeakReference;
            public Request(Fragment fragment, int requestCode) {
                this.fragmentWeakReference = new WeakReference<>(fragment);
                this.requestCode = requestCode;
            }
            public Fragment getFragment() {
                return fragmentWeakReference == null ? null : fragmentWeakReference.get();
            }
        }
    }

    public static class UpdateImages {
        public static class Request {
            /**
             * The interactor removes each URI it places, so callers pass a mutable list they no
             * longer need.
             */
            public final ArrayList<String> imageUriStrings;
            public Request(ArrayList<String> imageUriStrings) {
                this.imageUriStrings = imageUriStrings;
            }
        }
        public static class Response {
            /**
             * Only the slots this request filled, sent alongside the current selection.
             */
            public final ArrayList<ImageMedia> images;
            public final ImageMedia selectedImageMedia;
            public Response(ImageMedia selectedImageMedia, ArrayList<ImageMedia> images) {
                this.selectedImageMedia = selectedImageMedia;
                this.images = images;
            }
        }
        public static class ViewModel {
            public final ImageMedia selectedImageMedia;
            public final ArrayList<ImageMedia> images;
            public ViewModel(ImageMedia selectedImageMedia, ArrayList<ImageMedia> images) {
                this.selectedImageMedia = selectedImageMedia;
                this.images = images;
            }
        }
    }

    public static class SaveImagePhotoLibrary {
        public static class Request {
            public final String imageUriString;
            public Request(String imageUriString) {
                this.imageUriString = imageUriString;
            }
        }
    }

    public static class PresentTakePhotoCameraLibraryAlert {
        public static class Response {
            /**
             * Number of empty slots; at least 1, because the interactor skips the alert when no
             * slot is free.
             */
            public final int totalSelectablePhotos;
            public Response(int totalSelectablePhotos) {
                this.totalSelectablePhotos = totalSelectablePhotos;
            }
        }
        public static class ViewModel {
            /**
             * Mutable with no constructor; fields are set one by one before display.
             */
            public String title;
            public String takePhotoTitle;
            public String photoLibraryTitle;
            public String message;
            public String cancelTitle;
            public int totalSelectablePhotos;
        }
    }

    public static class PresentTakePhotoLibraryAlert {
        public static class Response {
            public final int totalSelectablePhotos;
            public Response(int totalSelectablePhotos) {
                this.totalSelectablePhotos = totalSelectablePhotos;
            }
        }
        public static class ViewModel {
            /**
             * Same shape as the camera-and-library alert minus the take-photo title, used when no
             * camera app is found.
             */
            public String title;
            public String photoLibraryTitle;
            public String message;
            public String cancelTitle;
            public int totalSelectablePhotos;
        }
    }
}
