/*
 * Request, response and view-model types that carry data between the selection screen's layers.
 * DisplayedPupil is the per-row item: it holds a pupil's shown fields and a link to its list cell.
 * Responses carry domain pupils from the interactor, view models carry DisplayedPupil items to the
 * view, and requests carry a DisplayedPupil back from the view.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models;

import android.graphics.Bitmap;

import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;

import java.util.ArrayList;

public class SelectPupilsModels {
    public static class FetchPupils {
        public static class Success {
            public static class Response {
                public ArrayList<Pupil> pupils;
                /**
                 * The presenter marks a pupil selected when this list contains it, so membership
                 * here decides each row's checkmark.
                 */
                public ArrayList<Pupil> selectedPupils;

                public Response(ArrayList<Pupil> pupils, ArrayList<Pupil> selectedPupils) {
                    this.pupils = pupils;
                    this.selectedPupils = selectedPupils;
                }
            }

            public static class ViewModel {
                public ArrayList<DisplayedPupil> pupils;

                public ViewModel(ArrayList<DisplayedPupil> pupils) {
                    this.pupils = pupils;
                }
            }
        }

        public static class Error {
            public static class Response {
                public String error;

                public Response(String error) {
                    this.error = error;
                }
            }

            public static class ViewModel {
                public String title;
                public String message;
                public String okButtonTitle;

                public ViewModel(String title, String message, String okButtonTitle) {
                    this.title = title;
                    this.message = message;
                    this.okButtonTitle = okButtonTitle;
                }
            }
        }
    }

    public static class SelectionPupil {
        public static class Request {
            public DisplayedPupil displayedPupil;

            public Request(DisplayedPupil displayedPupil) {
                this.displayedPupil = displayedPupil;
            }
        }

        public static class Response {
            public DisplayedPupil displayedPupil;

            public Response(DisplayedPupil displayedPupil) {
                this.displayedPupil = displayedPupil;
            }
        }

        public static class ViewModel {
            public DisplayedPupil displayedPupil;

            public ViewModel(DisplayedPupil displayedPupil) {
                this.displayedPupil = displayedPupil;
            }
        }
    }

    public static class DownloadPicture {
        public static class Request {
            public DisplayedPupil displayedPupil;

            public Request(DisplayedPupil displayedPupil) {
                this.displayedPupil = displayedPupil;
            }
        }
    }

    public static class ChangePupilPicture {
        public static class Request {
            /**
             * Carries only a row index, whereas the other requests carry a DisplayedPupil.
             */
            public int indexRow;

            public Request(int indexRow) {
                this.indexRow = indexRow;
            }
        }
    }

    /**
     * Implemented by a list cell; DisplayedPupil forwards image, placeholder and selection updates
     * to it.
     */
    public interface SelectPupilCellInterface {
        void setImage(Bitmap image);
        void setPlaceholder(Gender gender);
        void setSelected(Boolean isSelected);
    }

    public static class DisplayedPupil {
        // Data.

        public Integer id;
        public String fullName = "";
        public String imageUrl = "";
        /**
         * Defaults to the gender built from MALE's value until fromPupil or the presenter copies
         * the pupil's own gender.
         */
        public Gender gender = Gender.fromInt(Gender.MALE.getValue());

        // For cell.

        public Boolean isSelected = false;
        /**
         * Left null by the constructor and by fromPupil; setImage, setPlaceholder and setSelected
         * call it directly, so it must be attached before any of them runs.
         */
        public SelectPupilCellInterface cellInterface;

        public DisplayedPupil(Integer id) {
            this.id = id;
        }

        public void setImage(Bitmap image) {
            cellInterface.setImage(image);
        }

        public void setPlaceholder(Gender gender) {
            cellInterface.setPlaceholder(gender);
        }

        public void setSelected(Boolean isSelected) {
            // The flag is stored as well as pushed to the cell, because the interactor reads
            // isSelected from the request to decide whether a tap selects or deselects.
            this.isSelected = isSelected;

            cellInterface.setSelected(isSelected);
        }

        /**
         * Copies id, name, gender and image URL; isSelected keeps its false default, unlike the
         * presenter's own mapping, which sets it from the selection.
         */
        public static DisplayedPupil fromPupil(Pupil pupil) {
            DisplayedPupil displayedPupil = new DisplayedPupil(pupil.id);
            displayedPupil.fullName = pupil.fullname();
            displayedPupil.gender = pupil.gender;
            displayedPupil.imageUrl = pupil.profileImageUrl;

            return displayedPupil;
        }
    }
}
