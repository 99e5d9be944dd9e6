/*
 * Activity base that adds a helper which starts the given activity class with an explicit Intent
 * built from the supplied context.
 */
package com.jalvazo.translator.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public void startActivity(Context context, Class clazz){
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }


}
