package dev.fidelhuarcaya.mathview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MathView library, which no registry serves: it shows the formula source as
 * plain text in the colour it is given and renders no math.
 */
public class MathView extends TextView {

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
