package com.nortavel.tenzizarohoni;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog type of a field in ContentFragment; nothing shows one yet.
 */
public class TopSheetDialog extends Dialog {
    public TopSheetDialog(Context context) {
        super(context);
    }
}
