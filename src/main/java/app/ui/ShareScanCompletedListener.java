package app.ui;

/**
 * Logs the scanned path as SaveScanCompletedListener does, under its own name.
 */
public class ShareScanCompletedListener extends SaveScanCompletedListener {

    /**
     * The log tag comes from getClass(), so it reads ShareScanCompletedListener.
     */
    public ShareScanCompletedListener(ImageSliderFragment fragment) {
        super(fragment);
    }

}
