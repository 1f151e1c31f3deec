/*
 * Holds one image's name, path and size as strings; only the path has a getter, and
 * GalleryFragments reads it to build the viewer's pages.
 */
package app.video.player.common.ui.gallery.adapter;

/**
 * One image of a folder.
 */
public class ImageItem {
    private String name;
    private String path;
    private String size;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
