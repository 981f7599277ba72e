/*
 * Click listener for a dialog button that takes no action; the fragment passed in is not kept.
 */
package app.fragment;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(SpecialOfferFragment specialOfferFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty implementation
    }
}
