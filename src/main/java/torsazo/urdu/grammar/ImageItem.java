/*
 * A fixed title and drawable resource id, set once by the constructor and only read back through
 * the getters.
 */
package torsazo.urdu.grammar;

import java.io.Serializable;

/**
 * One page image of a category. The title starts the name of a saved file; the image id is the
 * drawable shown and saved. Serializable so the list can reach ImagePagerFragment in its arguments.
 */
public class ImageItem implements Serializable {

    private String title;

    /**
     * Resource id; the tests expect it to be nonzero for every item.
     */
    private int imageId;

    public ImageItem(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
