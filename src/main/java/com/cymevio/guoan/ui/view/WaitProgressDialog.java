/*
 * Shows and hides one app-wide spinner dialog, keeping the current instance both in a static field
 * and in the ClubApp singleton. showProgressBar builds a new dialog on the current activity,
 * closes whatever ClubApp still holds, shows the new one and records it there; dismissProgressBar
 * closes and clears that recorded dialog.
 */
package com.cymevio.guoan.ui.view;

import android.app.ProgressDialog;

import com.galvino.library.util.StringUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;

public class WaitProgressDialog {

    private static ProgressDialog progressBar = null;

    /**
     * Does nothing when ClubApp holds no dialog, so calling it twice, or before any show, has no
     * effect.
     */
    public static void dismissProgressBar() {
        if (ClubApp.getInstance().getProgressBar() != null) {
            ClubApp.getInstance().getProgressBar().dismiss();
            ClubApp.getInstance().setProgressBar(null);
            progressBar = null;
        }
    }

    public static void showProgressBar(String message, boolean isCancelable) {
        progressBar = new ProgressDialog(
                ClubApp.getInstance().getCurrentActivity(),
                R.style.progress_dialog_style);
        progressBar.setCancelable(isCancelable);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A null or empty message falls back to the fixed default text.
        if (!StringUtil.isEmpty(message)) {
            progressBar.setMessage(message);
        } else {
            progressBar.setMessage("请稍后");
        }
        progressBar.setCanceledOnTouchOutside(false);
        if (ClubApp.getInstance().getProgressBar() != null) {
            ClubApp.getInstance().getProgressBar().dismiss();
        }
        if (!progressBar.isShowing())
            progressBar.show();
        ClubApp.getInstance().setProgressBar(progressBar);
    }
}
