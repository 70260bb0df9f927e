package com.syrolia.assist.customview;

import android.app.Dialog;
import android.content.Context;

/**
 * A guide layer over the home page.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
    }
}
