package com.garbetix.lovelocket.basic;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.R;

/**
 * The last screen: it thanks the user, then closes the app after 2 s.
 */
public class ActivityThanks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Closes this activity and every one below it in the task, so the app ends.
                finishAffinity();
            }
        }, 2000);
    }
}
