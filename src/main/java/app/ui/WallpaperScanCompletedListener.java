package app.ui;

/**
 * Logs the scanned path as SaveScanCompletedListener does, under its own name.
 */
public class WallpaperScanCompletedListener extends SaveScanCompletedListener {

    /**
     * The log tag comes from getClass(), so it reads WallpaperScanCompletedListener.
     */
    public WallpaperScanCompletedListener(ImageSliderFragment fragment) {
        super(fragment);
    }

}
