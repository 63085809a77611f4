/*
 * Holds the ordered list of DisplayedImage entries that the section reads by position, and applies
 * changes by matching localId. selectImage sets the selected flag on matches and clears it on all
 * others. updateImage and updateImages change only URI strings and leave selection and order as
 * they are. No method here adds or removes entries, so the list is filled through the public
 * field.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.image;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;

import java.util.ArrayList;

public class ImageMediaPreviewSectionModel {

    ////////////////////////////////////////////////////////////////////////////////////
    // Parameters
    ////////////////////////////////////////////////////////////////////////////////////
    public ArrayList<ImageMediaPreviewModels.DisplayedImage> displayedImages = new ArrayList<>();

    ////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////////////////////
    public int getItemsCount() {
        return displayedImages.size();
    }

    public ImageMediaPreviewModels.DisplayedImage getItem(int position) {
        return displayedImages.get(position);
    }

    /**
     * Every entry is visited. For example, with entries a, b and c and localId "b", b gets the new
     * URI and is selected while a and c are deselected. An id that matches nothing leaves every
     * entry deselected.
     */
    public void selectImage(String localId, String uriString) {
        for (ImageMediaPreviewModels.DisplayedImage displayedImage : displayedImages) {
            if (displayedImage.localId.equals(localId)) {
                displayedImage.setImageUriString(uriString);
                displayedImage.setSelected(true);
            } else {
                displayedImage.setSelected(false);
            }
        }
    }

    /**
     * Stops at the first entry whose localId matches. Unlike selectImage, a later entry with the
     * same id is left unchanged, and an id that matches nothing changes nothing.
     */
    public void updateImage(String localId, String uriString) {
        int i = 0;
        while (i < displayedImages.size()) {
            if (displayedImages.get(i).localId.equals(localId)) {
                displayedImages.get(i).setImageUriString(uriString);
                break;
            }
            i += 1;
        }
    }

    /**
     * Compares every displayed entry with every incoming image. If two incoming images share a
     * localId, the later one's URI is the one kept. URIs of displayed entries that have no match
     * stay as they were.
     */
    public void updateImages(ArrayList<ImageMedia> images) {
        for (ImageMediaPreviewModels.DisplayedImage displayedImage : displayedImages) {
            for (ImageMedia image : images) {
                if (displayedImage.localId.equals(image.localId)) {
                    displayedImage.setImageUriString(image.uriString);
                }
            }
        }
    }
}
