/*
 * Dialog button handler that only dismisses the dialog it was clicked in; it uses neither the
 * stored activity nor the button id.
 */
package app.ui;

import android.content.DialogInterface;

import com.brariro.qualitywallpapers.activity.MainActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    
    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
