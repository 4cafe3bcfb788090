/*
 * Builds and shows a one-button alert dialog; the OK listener does nothing, so a tap on it only
 * closes the dialog.
 */
package com.app.usf.maps.director;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.usf.maps.R;

public class AlertDialogManager {
    /**
     * Shows a dialog with an OK button. status true shows the success icon, false the fail icon
     * and null none.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // The boxed Boolean allows three states; unboxing a null in the ternary would throw, so
        // the null check has to come first.
        if (status != null) {
            alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
        }

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.show();
    }
}
