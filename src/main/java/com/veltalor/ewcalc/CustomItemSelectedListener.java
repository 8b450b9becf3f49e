/*
 * Spinner selection listener whose callbacks are both empty, so attaching it has no effect.
 */
package com.veltalor.ewcalc;

import android.view.View;
import android.widget.AdapterView;

/**
 * Слушатель прокручивания спиннера.
 */

public class CustomItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Ignores the chosen position and id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Clearing the selection is ignored too.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
