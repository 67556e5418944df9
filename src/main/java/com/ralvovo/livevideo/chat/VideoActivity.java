/*
 * Shows the video screen's layout and takes BaseActivity's handler and home-button behaviour.
 */
package com.ralvovo.livevideo.chat;

import android.os.Bundle;

public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
    }
}
