/*
 * Activity that only runs the default creation step and sets no content.
 */
package com.belvizo.smarttoilet.base.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class SchameFilterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
