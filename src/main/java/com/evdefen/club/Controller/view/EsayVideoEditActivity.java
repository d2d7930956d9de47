/*
 * onCreate reads the source path and its duration, sizes the range bar to one tick per second,
 * starts the preview and hands frame extraction to a background thread. Moving either thumb
 * replays the preview from the left thumb's second. The right title icon calls trim, which pauses
 * playback, shows a loading dialog and runs copySamples on another thread. Success or failure
 * comes back through runOnUiThread, since the dialog and finish belong to the UI thread.
 * copySamples reads with MediaExtractor and writes with MediaMuxer, with no decoder involved.
 */
package com.evdefen.club.Controller.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Trims the video in the "selectedVideo" extra to the seconds chosen on the range bar. The samples
 * in range are copied, without re-encoding, into a new mp4 in the cache dir, whose path goes back
 * as "url" with RESULT_OK.
 */
public class EsayVideoEditActivity extends AppCompatActivity {
    RecyclerView recyclerview;
    RangeBar rangeBar;
    FrameLayout fram;
    VideoView uVideoView;

    private String path;
    private long duration;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esay_video_edit);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("selectedVideo");
        // The rest of the code treats duration as milliseconds: duration / 1000 gives whole
        // seconds for the ticks, and thumb seconds are turned back into milliseconds with * 1000
        // for seekTo.
        duration = UIUtil.getVideoDuration(path);
        promptDialog = new PromptDialog(this);
        ((TextView) findViewById(R.id.tv_topTitle)).setText("编辑视频");
        findViewById(R.id.iv_topLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_topScanning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });

        // One tick a second: thumb index i is second i of the video. The range spans at most 15
        // ticks, so that the clip kept is under the 16 s that MP4Activity takes as it is.
        rangeBar.setTickCount((int) (duration / 1000) + 1, 15);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                // VideoView.seekTo takes milliseconds, so thumb index 4 seeks to 4000 ms. Either
                // thumb triggers this, but only the left one sets the start point.
                uVideoView.seekTo(leftThumbIndex * 1000);
                uVideoView.start();
            }
        });

        uVideoView.setVideoPath(path);
        uVideoView.start();

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadFrames();
    }

    /**
     * Ten small frames spread over the video, read off the main thread, for the strip under the
     * range bar.
     */
    private void loadFrames() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> frames = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    for (int i = 0; i < 10; i++) {
                        // getFrameAtTime takes microseconds, hence duration * 1000; a 20000 ms
                        // video is sampled at 0 s, 2 s, 4 s and so on up to 18 s. CLOSEST_SYNC
                        // returns the nearest keyframe, so neighbouring thumbnails can repeat.
                        Bitmap frame = retriever.getFrameAtTime(duration * 1000 / 10 * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            // Scales to 120 px wide with the frame's aspect ratio, so 1920 by 1080
                            // becomes 120 by 67 after integer division; the full-size frame is
                            // recycled right away to free its memory.
                            frames.add(Bitmap.createScaledBitmap(frame, 120, 120 * frame.getHeight() / frame.getWidth(), true));
                            frame.recycle();
                        }
                    }
                    retriever.release();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                // The adapter is set on the UI thread even when retrieval failed part way, and it
                // shows whatever frames were read before the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerview.setAdapter(new FrameAdapter(frames));
                    }
                });
            }
        }).start();
    }

    private void trim() {
        uVideoView.pause();
        promptDialog.showLoading("正在处理...");
        // Thumb indexes are seconds, and multiplying by 1,000,000 gives the microseconds
        // MediaExtractor uses; indexes 3 and 12 give 3,000,000 and 12,000,000.
        final long startUs = rangeBar.getLeftIndex() * 1000000L;
        final long endUs = rangeBar.getRightIndex() * 1000000L;
        // A time-stamped name keeps each trim from overwriting an earlier one in the cache dir.
        final File out = new File(getCacheDir(), "edit_" + System.currentTimeMillis() + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Muxing runs off the UI thread because it reads and writes the whole clip.
                try {
                    copySamples(path, out.getPath(), startUs, endUs);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            promptDialog.dismiss();
                            Intent data = new Intent();
                            data.putExtra("url", out.getPath());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // Any I/O or runtime failure closes the dialog and leaves the screen open, so
                    // the user can try again.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            promptDialog.dismiss();
                            Toast.makeText(EsayVideoEditActivity.this, "视频处理失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Copies every track's samples from the sync frame at or before startUs up to endUs into dst,
     * with times shifted so that the clip starts at 0.
     */
    static void copySamples(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);
        // Rotation metadata is carried over as the muxer's orientation hint; without it, a clip
        // recorded in portrait would play rotated.
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        retriever.release();
        if (rotation != null) {
            muxer.setOrientationHint(Integer.parseInt(rotation));
        }
        // Every track, video and audio alike, is added and selected, and tracks maps each source
        // track index to the muxer's index for it.
        int[] tracks = new int[extractor.getTrackCount()];
        // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE reported, so every sample
        // fits in the buffer that readSampleData fills.
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < tracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            tracks[i] = muxer.addTrack(format);
            extractor.selectTrack(i);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        // Seeking to the previous sync frame lets the clip begin with a keyframe that can be
        // decoded, so the clip may start a little before startUs.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long firstUs = -1;
        // MediaMuxer accepts addTrack only before start, which is why all tracks are added above
        // first.
        muxer.start();
        while (true) {
            info.offset = 0;
            // readSampleData returns -1 at the end of the stream, which ends the loop just as a
            // sample past endUs does. Samples of all selected tracks come interleaved in time
            // order, so the first one past endUs stops every track together.
            info.size = extractor.readSampleData(buffer, 0);
            long timeUs = extractor.getSampleTime();
            if (info.size < 0 || timeUs > endUs) {
                break;
            }
            if (firstUs < 0) {
                firstUs = timeUs;
            }
            // firstUs is the first copied sample of any track, and every time is shifted by it,
            // which keeps audio and video in step; max(0, ...) clamps a sample that lies slightly
            // before it. Example: with firstUs at 2,960,000, a sample at 3,000,000 is written at
            // 40,000.
            info.presentationTimeUs = Math.max(0, timeUs - firstUs);
            // Sync samples are flagged as key frames so that players can seek in the new file.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        // stop writes the mp4's index, and the file is playable only after that; release then
        // frees the native resources.
        muxer.stop();
        muxer.release();
        extractor.release();
    }

    /**
     * Shows the thumbnail bitmaps read by loadFrames, one ImageView per frame.
     */
    static class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
        private List<Bitmap> frames;

        FrameAdapter(List<Bitmap> frames) {
            this.frames = frames;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each cell is a tenth of the strip's width, so ten frames fill it edge to edge, and
            // CENTER_CROP fills the strip's height.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
