package com.tornetra.client.base;

import androidx.appcompat.widget.Toolbar;

/** An activity whose action bar is the toolbar from its layout. */
public abstract class BaseToolbarActivity extends BaseActivity {
    /**
     * The toolbar must come from this activity's own layout.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
