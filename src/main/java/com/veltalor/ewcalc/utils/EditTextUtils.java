package com.veltalor.ewcalc.utils;

import android.text.InputType;
import android.widget.EditText;

/**
 * Preprocessing and postprocessing utility class inputs.
 */
public class EditTextUtils {

    /**
     * Replaces a negative value in the field with its absolute value. An empty field is left
     * unchanged. Other text must parse as a double, so a lone "-" throws NumberFormatException.
     */
    public static void fixNegativeValue(EditText editText) {
        if (editText.length() == 0)
            return;

        double temp = Double.parseDouble(editText.getText().toString());
        if (temp >= 0)
            return;

        temp = Math.abs(temp);
        // Double.toString changes the text's form, so "-3" becomes "3.0".
        String newText = Double.toString(temp);
        editText.setText(newText);
        // setText moves the caret to the start, so it is put back at the end for further typing.
        editText.setSelection(newText.length());
    }

    /**
     * Installs a filter for EditText width <code>InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
     * | InputType.TYPE_NUMBER_FLAG_SIGNED</code>.
     */
    public static void setInputTypeForSignedDecimal(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    /**
     * Installs a filter for EditText width <code>InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL</code>.
     */
    public static void setInputTypeForPositiveDecimal(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Installs a filter for EditText - input of signed integers.
     */
    public static void setInputTypeForRational(EditText editText) {
        // This allows a sign but no decimal point, so only integers can be entered.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }
}
