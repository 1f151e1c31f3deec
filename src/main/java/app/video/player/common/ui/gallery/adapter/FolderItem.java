/*
 * A mutable holder filled while images are scanned: the path and name are set, each image is added
 * by its path, and a separate counter is kept.
 */
package app.video.player.common.ui.gallery.adapter;

import java.util.ArrayList;

/**
 * One image folder: its path, its name, its images' paths and their count.
 */
public class FolderItem {
    private String path;
    private String name;
    private int count = 0;
    private final ArrayList<String> imagePaths = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count and the list of paths change separately, so a caller that adds a path must also
     * call this to keep them equal.
     */
    public void incrementCount() {
        count++;
    }

    /**
     * Returns the live list, so any change made through it shows in the item.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void addImagePath(String imagePath) {
        imagePaths.add(imagePath);
    }
}
