/*
 * Hosts the video preview screen. It sets the content view and then makes sure a
 * VideoMediaPreviewFragment is in the frame layout. The static startActivity launches this screen
 * with a plain intent that carries no extras, so the screen takes nothing from its caller.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.fragment.VideoMediaPreviewFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.fragment.VideoMediaPreviewFragmentInterface;

import java.lang.ref.WeakReference;

public class VideoMediaPreviewActivity extends AppCompatActivity implements VideoMediaPreviewFragmentInterface {

    /**
     * Held weakly because the fragment manager owns the fragment, so this activity does not keep a
     * removed fragment alive.
     */
    private WeakReference<VideoMediaPreviewFragment> mFragment;

    public static void startActivity(Activity callingActivity) {
        callingActivity.startActivity(new Intent(callingActivity, VideoMediaPreviewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        // After recreation the fragment that the fragment manager restored is kept.
        addFragments();
    }

    private void setupContentView() {
        setContentView(R.layout.activity_video_media_preview);
    }

    private void addFragments() {
        addVideoMediaPreviewFragment();
    }

    private void addVideoMediaPreviewFragment() {
        // The lookup needs setupContentView to have run first, because the fragment is placed in
        // the R.id.frameLayout container from that layout.
        VideoMediaPreviewFragment fragment = (VideoMediaPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment == null) {
            fragment = VideoMediaPreviewFragment.newInstance();
            // commit only schedules the transaction, so the fragment's view does not exist yet
            // when onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
        mFragment = new WeakReference<>(fragment);
    }
}
