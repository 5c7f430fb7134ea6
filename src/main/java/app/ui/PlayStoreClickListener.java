/*
 * Dialog button handler that opens the app's own store page. It appends activity.getPackageName()
 * to the store details address and starts an ACTION_VIEW intent from the activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.StringHelper;

import com.brariro.qualitywallpapers.activity.MainActivity;

public class PlayStoreClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    
    public PlayStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // The package name, rather than a fixed id, makes the link follow whichever build runs.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.newStringBuilder("http://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString()));

        activity.startActivity(intent);
    }

}
