package com.jalvazo.translator.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.jalvazo.translator.R;
import com.jalvazo.translator.services.ClipService;
import com.jalvazo.translator.utils.Constants;

/**
 * 主页面: the translate and daily fragments, and the clipboard translation switch.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final SharedPreferences preferences = getSharedPreferences(Constants.SHARED_PRF_NAME, MODE_PRIVATE);
        CompoundButton clipSwitch = (CompoundButton) findViewById(R.id.main_sw_clip);
        clipSwitch.setChecked(preferences.getBoolean(Constants.SHARED_PRF_IS_CLIP, false));
        clipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(Constants.SHARED_PRF_IS_CLIP, isChecked).apply();
                Intent intent = new Intent(MainActivity.this, ClipService.class);
                if (isChecked) {
                    startService(intent);
                } else {
                    stopService(intent);
                }
            }
        });
    }
}
