/*
 * Runs a one-shot video capture: onCreate picks a timestamped mp4 path, asks for the camera
 * permission if needed, and capture() hands the system recorder a content URI for that path. The
 * path survives recreation through onSaveInstanceState, and onActivityResult reports it to the
 * caller before finishing.
 */
package com.evdefen.club.View.Add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * 拍摄: hands the recording to the system's video capture, writing into an mp4 under the
 * FileProvider's image/ folder, and returns that path as "url" with RESULT_OK. A cancelled capture
 * (or a refused camera permission) finishes with no data.
 */
public class CameraViewActivity extends AppCompatActivity {
    /**
     * Request codes; neither callback below checks them, since each is the only request of its
     * kind this screen makes.
     */
    private static final int VIDEO_CAPTURE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already running or done, so only the path is restored and
        // nothing is started again; its result then arrives at this new instance.
        if (savedInstanceState != null) {
            file = new File(savedInstanceState.getString("file"));
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "image");
        // mkdirs returns false when the folder already exists; the result is ignored.
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".mp4");
        // The file must be set before capture() runs, whichever branch reaches it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            capture();
        }
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.evdefen.club.fileProvider", file));
        // Lets the recorder write through the content URI, which it cannot do with the raw path.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, VIDEO_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capture();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("file", file.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the default cancelled result with no intent.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("url", file.getPath());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
