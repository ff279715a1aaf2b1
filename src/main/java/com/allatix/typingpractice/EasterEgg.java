package com.allatix.typingpractice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that MainActivity opens when "easter egg" is typed and Stop tapped.
 */
public class EasterEgg extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easter_egg);
    }
}
