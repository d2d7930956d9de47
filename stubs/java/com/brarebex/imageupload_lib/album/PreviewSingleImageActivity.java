// Stands in for PreviewSingleImageActivity of the original project's imageupload_lib module (not in the source):
// shows one image full screen in an ImageView, loaded with Glide. The tapped view is not animated from.
package com.brarebex.imageupload_lib.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.brarebex.imageupload_lib.view.RectImageView;
import com.bumptech.glide.Glide;

public class PreviewSingleImageActivity extends Activity {
    private static final String EXTRA_PATH = "path";

    public static void startActivity(Activity activity, String path, RectImageView view) {
        activity.startActivity(new Intent(activity, PreviewSingleImageActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_PATH)).into(image);
    }
}
