/*
 * A dialog fragment holding a two-button exit confirmation.
 */
package com.ralvovo.livevideo.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to confirm the exit: confirming closes the app, cancelling dismisses the dialog.
 */
public class ExitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Building the dialog in onCreateDialog lets the fragment manager rebuild it after a
        // configuration change. requireActivity throws if the fragment is not attached.
        return new AlertDialog.Builder(requireActivity())
                .setMessage("Exit the app?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity finishes this activity and every activity below it in the
                        // task with the same affinity; it does not end the process.
                        requireActivity().finishAffinity();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
