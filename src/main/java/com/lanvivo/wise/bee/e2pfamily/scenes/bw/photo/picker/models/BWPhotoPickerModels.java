/*
 * Holds the request, response and view-model types used by the photo picker scene, plus the
 * scene's selection limit. The interactor reads Request objects from its caller and wraps what it
 * found in Response objects for the presenter. DisplayedPhoto is the one type with behaviour: its
 * selection flag is pushed to a weakly held item view whenever it is set.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models;

import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class BWPhotoPickerModels {

    public static class Model implements Serializable {
        /**
         * Null means no limit; 1 makes each tap import that photo at once.
         */
        public Integer totalSelectablePhotos;

        public Model(Integer totalSelectablePhotos) {
            this.totalSelectablePhotos = totalSelectablePhotos;
        }
    }

    public static class RequestPermission {
        public static class Request {
            /**
             * Weak so a pending request does not keep the fragment alive; getFragment returns null
             * once the fragment is collected.
             */
            public final WeakReference<Fragment> fragmentWeakReference;
            public final int requestCode;

            public Request(Fragment fragment, int requestCode) {
                this.fragmentWeakReference = new WeakReference<>(fragment);
                this.requestCode = requestCode;
            }

            public Fragment getFragment() {
                if (fragmentWeakReference == null) {
                    return null;
                }
                return fragmentWeakReference.get();
            }
        }
    }

    public static class FetchPhotos {
        public static class Response {
            public final ArrayList<LocalPhoto> photos;

            public Response(ArrayList<LocalPhoto> photos) {
                this.photos = photos;
            }
        }

        public static class ViewModel {
            public final ArrayList<BWPhotoPickerModels.DisplayedPhoto> displayedPhotos;

            public ViewModel(ArrayList<BWPhotoPickerModels.DisplayedPhoto> displayedPhotos) {
                this.displayedPhotos = displayedPhotos;
            }
        }
    }

    /**
     * Links a photo to its on-screen item; the interactor matches its id against LocalPhoto ids,
     * so it is only selectable when that id equals a fetched photo's id.
     */
    public static class DisplayedPhoto {
        public String uriString;
        public final String id;
        /**
         * Weak so the item view can be released; updates stop silently once it is gone.
         */
        private WeakReference<BWPhotoPickerItemInterface> itemInterfaceWeakReference;
        public Boolean isSelected = false;

        /**
         * A random UUID id matches no fetched photo, so the interactor cannot add such a photo to
         * its selection.
         */
        public DisplayedPhoto() {
            this.id = UUID.randomUUID().toString();
        }

        public DisplayedPhoto(String id) {
            this.id = id;
        }

        public void setItemInterface(BWPhotoPickerItemInterface itemInterface) {
            this.itemInterfaceWeakReference = new WeakReference<>(itemInterface);
        }

        /**
         * The new value is stored first and then pushed to the attached item, so the view sees the
         * updated flag.
         */
        public void setIsSelected(Boolean isSelected) {
            this.isSelected = isSelected;

            interfaceSetIsSelected();
        }

        /*
        HELPERS
         */

        private void interfaceSetIsSelected() {
            // With no item attached, or one already collected, only the field changes.
            if (itemInterfaceWeakReference != null && itemInterfaceWeakReference.get() != null) {
                itemInterfaceWeakReference.get().setIsSelected(this.isSelected);
            }
        }
    }

    /**
     * Implemented by whatever shows one photo; it receives each selection change.
     */
    public interface BWPhotoPickerItemInterface {
        void setIsSelected(Boolean isSelected);
    }

    /**
     * The interactor builds each Response from the request's own DisplayedPhoto object, so both
     * refer to the same instance.
     */
    public static class Selection {
        public static class Request {
            public final DisplayedPhoto displayedPhoto;

            public Request(DisplayedPhoto displayedPhoto) {
                this.displayedPhoto = displayedPhoto;
            }
        }

        public static class Response {
            public final DisplayedPhoto displayedPhoto;

            public Response(DisplayedPhoto displayedPhoto) {
                this.displayedPhoto = displayedPhoto;
            }
        }

        public static class ViewModel {
            public final DisplayedPhoto displayedPhoto;

            public ViewModel(DisplayedPhoto displayedPhoto) {
                this.displayedPhoto = displayedPhoto;
            }
        }
    }

    /**
     * Carries the single photo sent when exactly one is imported; PhotosSelection below carries
     * two or more.
     */
    public static class PhotoSelection {
        public static class Response {
            public final LocalPhoto photo;

            public Response(LocalPhoto photo) {
                this.photo = photo;
            }
        }

        public static class ViewModel {
            public final LocalPhoto photo;

            public ViewModel(LocalPhoto photo) {
                this.photo = photo;
            }
        }
    }

    public static class PhotosSelection {
        public static class Response {
            public final ArrayList<LocalPhoto> photos;

            public Response(ArrayList<LocalPhoto> photos) {
                this.photos = photos;
            }
        }

        public static class ViewModel {
            public final ArrayList<LocalPhoto> photos;

            public ViewModel(ArrayList<LocalPhoto> photos) {
                this.photos = photos;
            }
        }
    }

    /**
     * Response holds the raw count and the limit, null when unlimited; ViewModel holds the count
     * with a title string.
     */
    public static class SelectedPhotos {
        public static class Response {
            public final int selectedPhotoCount;
            public final Integer totalSelectablePhotos;

            public Response(int selectedPhotoCount, Integer totalSelectablePhotos) {
                this.selectedPhotoCount = selectedPhotoCount;
                this.totalSelectablePhotos = totalSelectablePhotos;
            }
        }

        public static class ViewModel {
            public final int selectedPhotoCount;
            public final String title;

            public ViewModel(int selectedPhotoCount, String title) {
                this.selectedPhotoCount = selectedPhotoCount;
                this.title = title;
            }
        }
    }
}
