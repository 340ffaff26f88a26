/*
 * Shows the settings screen: loads its layout and gives the custom header the title "设置" with a
 * back action that finishes the activity.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.CustomView.CustomHead;
import com.app.R;

public class SttingsActivity extends Activity {
    private CustomHead head;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sttings);


        // 初始化
        head = (CustomHead) findViewById(R.id.setting_head);
        head.setView("设置",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SttingsActivity.this.finish();
            }
        });

    }

}
