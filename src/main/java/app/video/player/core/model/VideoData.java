package app.video.player.core.model;

/**
 * One video of the device: its file name, path and length in milliseconds.
 */
public class VideoData {
    private String name;
    private String path;
    /**
     * In milliseconds. VideoAdapter divides by 1000, so 65000 shows as 01:05.
     */
    private long duration;

    public VideoData(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
