/*
 * Groups the holders passed between the dashboard's fragment, interactor and presenter, each
 * nested under the use case it serves. Request types carry input into the interactor, Response
 * types carry interactor output to the presenter, and ViewModel types carry values ready for
 * display. The request and response holders are final after construction, while the alert view
 * models and library save requests expose plain public fields that the creator fills in.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DashboardModels {

    public static class RequestPermission {
        public static class Request {
            /**
             * Held weakly so a pending permission request does not keep the fragment alive; read
             * it through getFragment.
             */
            public final WeakReference<Fragment> fragmentWeakReference;
            /**
             * Passed unchanged to requestPermissions so the fragment can tell which flow a
             * permission result belongs to.
             */
            public final int requestCode;

            public Request(Fragment fragment, int requestCode) {
                fragmentWeakReference = new WeakReference<>(fragment);
                this.requestCode = requestCode;
            }

            public Fragment getFragment() {
                // Returns null both when no reference exists and when the fragment has been
                // collected; the interactor drops the request in either case.
                if (fragmentWeakReference == null) {
                    return null;
                }
                return fragmentWeakReference.get();
            }
        }
    }

    public static class PresentIntentUri {
        public static class Response {
            /**
             * The capture intent together with the content URI it will write to.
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

    public static class PresentIntent {
        public static class Response {
            /**
             * A ready-to-launch intent, such as the video picker intent, which carries no output
             * URI.
             */
            public final Intent intent;

            public Response(Intent intent) {
                this.intent = intent;
            }
        }

        public static class ViewModel {
            public final Intent intent;

            public ViewModel(Intent intent) {
                this.intent = intent;
            }
        }
    }

    public static class PresentTakePhotoCameraAlert {
        /**
         * Text for the alert shown when no camera app exists: it offers only the library and
         * cancel, with no take-photo choice.
         */
        public static class ViewModel {
            public String title;
            public String message;
            public String photoLibraryTitle;
            public String cancelTitle;
        }
    }

    public static class PresentTakePhotoCameraLibraryAlert {
        /**
         * Text for the alert shown when a camera app exists, adding a take-photo choice beside the
         * library.
         */
        public static class ViewModel {
            public String title;
            public String message;
            public String takePhotoTitle;
            public String photoLibraryTitle;
            public String cancelTitle;
        }
    }

    public static class PresentTakeVideoCameraAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String videoLibraryTitle;
            public String cancelTitle;
        }
    }

    public static class PresentTakeVideoCameraLibraryAlert {
        public static class ViewModel {
            public String title;
            public String message;
            public String takeVideoTitle;
            public String videoLibraryTitle;
            public String cancelTitle;
        }
    }

    public static class VideoMedia {
        public static class Request {
            public final String uriString;

            public Request(String uriString) {
                this.uriString = uriString;
            }
        }
    }

    public static class ImagesMedia {
        public static class Request {
            /**
             * The list is stored as passed, not copied, and the interactor hands it straight to
             * the worker.
             */
            public final ArrayList<String> uriStrings;

            public Request(ArrayList<String> imageStrings) {
                this.uriStrings = imageStrings;
            }
        }
    }

    public static class SaveImageToLibrary {
        public static class Request {
            public String uriString;
        }
    }

    public static class SaveVideoToLibrary {
        public static class Request {
            public String uriString;
        }
    }
}
