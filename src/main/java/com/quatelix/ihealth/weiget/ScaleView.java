/*
 * A plain View that adds nothing to the framework's own drawing and can be inflated from a layout.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View kept by MyProgressDialog.
 */
public class ScaleView extends View {

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
