/*
 * Hosts the image preview fragment in the frameLayout container of its layout, implementing the
 * fragment's host interface so the fragment's attach-time cast succeeds. onCreate sets the layout
 * first, so the container exists when the fragment is looked up or added.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.fragment.ImageMediaPreviewFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.fragment.ImageMediaPreviewFragmentInterface;

import java.lang.ref.WeakReference;

public class ImageMediaPreviewActivity extends AppCompatActivity implements ImageMediaPreviewFragmentInterface {
    private WeakReference<ImageMediaPreviewFragment> mFragment;

    /**
     * The intent carries no extras, so the scene starts with no input from the caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ImageMediaPreviewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        // Runs on every creation; after a configuration change the restored fragment is kept.
        addFragments();
    }

    private void setupContentView() {
        this.setContentView(R.layout.activity_image_media_preview);
    }

    private void addFragments() {
        addImageMediaPreviewFragment();
    }

    private void addImageMediaPreviewFragment() {
        // Looks up by container id first, so a fragment the manager already holds is reused
        // instead of a second one being stacked in the same frame.
        ImageMediaPreviewFragment fragment = (ImageMediaPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment == null) {
            fragment = ImageMediaPreviewFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
        // Held only weakly, so get() can return null once the fragment manager releases the
        // fragment.
        this.mFragment = new WeakReference<>(fragment);
    }
}
