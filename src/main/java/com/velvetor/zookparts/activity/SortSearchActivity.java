/*
 * An activity that only runs BaseActivity's onCreate and loads no layout.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;

public class SortSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
