package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs the path of a file the media scanner has taken in.
 */
public class SaveScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ImageSliderFragment fragment;

    public SaveScanCompletedListener(ImageSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // uri is null when the scan failed; string concatenation logs it as "null" without
        // throwing.
        Log.i(getClass().getSimpleName(), "Scanned " + path + " as " + uri);
    }

}
