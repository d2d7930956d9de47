/*
 * Drives the app's publish flows end to end under Robolectric, against a stub server started once
 * for the class. Most tests go through open: log in, build MainActivity, tap the centre button and
 * a popup item, then build whichever screen that started. Pictures come back through the image
 * chooser's result Intent and videos through a gallery pick, with the media shadows told each
 * clip's length, frame and track so the screens can read them. Outcomes are checked by toasts, by
 * text found in a view tree, by the posts count on the my tab and by the feed the server returns.
 * The Place shadow gives one district for every geocoder lookup, and two tests swap a screen's
 * static OkHttpClient for a failing one, restoring it in finally.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarebex.imageupload_lib.album.ImageChooseActivity;
import com.evdefen.club.Controller.view.EsayVideoEditActivity;
import com.evdefen.club.Controller.view.RangeBar;
import com.evdefen.club.View.Add.CameraViewActivity;
import com.evdefen.club.View.Add.ImageActivity;
import com.evdefen.club.View.Add.MP4Activity;
import com.evdefen.club.View.HomePage.drafts.DraftsActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.my.information.MyInformationActivity;
import com.evdefen.club.View.my.PersonalHomepageActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;

/** Jobs F0-F4: the publish menu, picture and video posts, drafts and the drafts screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PublishJobsTest.Place.class)
public class PublishJobsTest {
    /**
     * Login Intent from the first main() call of a test, reused by later calls; JUnit makes a new
     * instance for each test, so each test logs in once.
     */
    private Intent toMain;

    /**
     * Runs before any test of the class, so every screen below has a server to talk to.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** The phone's geocoder (a new one for each lookup): every point lies in 太原市 小店区. */
    @Implements(Geocoder.class)
    public static class Place {
        /**
         * Ignores the coordinates and max and returns one address; the screens show it as 太原市·小店区
         * and send it as 太原市小店区, as the assertions below expect.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("太原市");
            a.setSubLocality("小店区");
            return List.of(a);
        }
    }

    @Test
    public void centreButtonOpensBothPublishScreens() throws Exception {
        // open returns the started screen, so each title shows which Activity the popup item led
        // to.
        assertEquals("发照片", ((TextView) open(R.id.more_image).findViewById(R.id.tv_topTitle)).getText().toString());
        assertEquals("发动态", ((TextView) open(R.id.more_mp4).findViewById(R.id.tv_topTitle)).getText().toString());
    }

    @Test
    public void picturePostWithPlaceShowsInFeedAndOnHomepage() throws Exception {
        Activity screen = open(R.id.more_image);
        LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.8);
        fix.setLongitude(112.6);
        // The provider is enabled and the fix simulated before the tap, so the screen has a
        // location to geocode when it asks.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        screen.findViewById(R.id.positioning).performClick();
        TextView place = screen.findViewById(R.id.tv_positioning);
        // Geocoding finishes later, so the test polls the label rather than reading it once.
        Ui.waitUntil("the place", () -> place.getText().toString().equals("太原市·小店区"));

        // One picture past Luban's size limit and one under it, so both the compressed and the
        // uncompressed paths are sent.
        pick(screen, image(600, 400), image(40, 30));
        String text = "照片动态 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.context)).setText(text);
        screen.findViewById(R.id.release).performClick();
        Ui.waitUntil("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post closes the publish screen.
        assertTrue(screen.isFinishing());

        MainActivity main = main();
        Ui.waitUntil("the post in the feed", () -> find(main.getWindow().getDecorView(), text) != null);
        // Switches to the my tab and waits for its count, so the posts label is filled before it
        // is tapped.
        posts(main);
        main.findViewById(R.id.my_textView_dynamic).performClick();
        // Builds the homepage from the Intent the tap started, so it gets the same extras the app
        // passes.
        Activity home = Robolectric.buildActivity(PersonalHomepageActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        Ui.waitUntil("the post on the homepage", () -> find(home.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void pictureChecksAndDraft() throws Exception {
        // Count before the draft, compared as text after saving.
        String before = posts(main());
        Activity screen = open(R.id.more_image);
        screen.findViewById(R.id.release).performClick(); // no picture: nothing is sent and nothing is said
        // Runs anything posted to the main looper, so a toast, if one were made, would be there
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        pick(screen, image(40, 30));
        screen.findViewById(R.id.release).performClick();
        // With a picture but no text, the check toast appears instead of an upload.
        Ui.waitUntil("the check", () -> "请输入文字上传！".equals(ShadowToast.getTextOfLatestToast()));
        String text = "照片草稿 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.context)).setText(text);
        screen.findViewById(R.id.save).performClick();
        Ui.waitUntil("the answer", () -> "已存为草稿".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // A draft must not add to the server's post count.
        assertEquals(before, posts(main()));
    }

    @Test
    public void videoFromGalleryShowsInFeed() throws Exception {
        Activity screen = open(R.id.more_mp4);
        pickVideo(screen, video("clip.3gp", 8000));
        // The .3gp clip is turned away with a toast, while the same-length .mp4 below shows the
        // player.
        assertEquals("请选择视频！", ShadowToast.getTextOfLatestToast());
        pickVideo(screen, video("clip.mp4", 8000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_video_player).getVisibility());
        screen.findViewById(R.id.release).performClick();
        // A video with no text is refused by a toast.
        assertEquals("请完善动态！", ShadowToast.getTextOfLatestToast());

        String text = "视频动态 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.context)).setText(text);
        screen.findViewById(R.id.release).performClick();
        Ui.waitUntil("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity main = main();
        Ui.waitUntil("the post in the feed", () -> find(main.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void longClipIsTrimmedThenSavedAsDraft() throws Exception {
        Activity screen = open(R.id.more_mp4);
        File clip = video("long.mp4", 20000);
        // Gives the extractor a video track of 4096 bytes for this path, which is what the
        // editor's copy writes out and what the length check below expects.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), MediaFormat.createVideoFormat("video/avc", 32, 24), new byte[4096]);
        pickVideo(screen, clip);
        // A 20 s clip is not taken directly; the screen starts the editor for a result with the
        // clip's path.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(clip.getPath(), edit.intent.getStringExtra("selectedVideo"));
        Activity editor = Robolectric.buildActivity(EsayVideoEditActivity.class, edit.intent).setup().visible().get();
        RangeBar range = editor.findViewById(R.id.rangeBar);
        assertEquals("0-15", range.getLeftIndex() + "-" + range.getRightIndex()); // under the 16 s that MP4Activity takes
        // The test places the thumb assuming a 16 dp margin on each side and 20 one-second steps,
        // so index 15 sits at margin + track × 15/20; with density 1 and a width of 352 that is 16
        // + 320 × 0.75 = 256.
        float margin = 16 * editor.getResources().getDisplayMetrics().density, y = range.getHeight() / 2f;
        float x = margin + (range.getWidth() - 2 * margin) * 15 / 20, end = range.getWidth();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down lands on the right thumb at index 15; move and up go to the bar's right edge.
            range.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : end, y, 0));
        }
        assertEquals("dragged to the end, the range keeps under 16 s", "0-15", range.getLeftIndex() + "-" + range.getRightIndex());
        editor.findViewById(R.id.iv_topScanning).performClick();
        Ui.waitUntil("the trimmed clip", editor::isFinishing); // seconds 0-15, copied by the muxer
        // The editor's result carries the trimmed file's path under url.
        Intent trimmed = shadowOf(editor).getResultIntent();
        String url = trimmed.getStringExtra("url");
        assertEquals(4096, new File(url).length());
        // Registers 15 s for the trimmed path; as the path is absolute, video leaves the 4096-byte
        // file as written.
        video(url, 15000);
        // Hands the editor's answer back to the publish screen, as the platform would.
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, trimmed);

        ((EditText) screen.findViewById(R.id.context)).setText("剪辑草稿");
        screen.findViewById(R.id.save).performClick();
        Ui.waitUntil("the answer", () -> "已存为草稿".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordingComesBackFromCameraView() throws Exception {
        Activity screen = open(R.id.more_mp4);
        // The 拍摄 button in the sheet starts CameraViewActivity for a result with request code
        // 10086.
        screen.findViewById(R.id.addmp4).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄").performClick();
        ShadowActivity.IntentForResult record = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10086, record.requestCode);
        Activity camera = Robolectric.buildActivity(CameraViewActivity.class, record.intent).setup().get();
        // CameraViewActivity starts the system capture during setup, so it is answered right away
        // with RESULT_OK and no data.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent recorded = shadowOf(camera).getResultIntent();
        // The camera screen's result names its file; this registers a 5 s length for that path.
        video(recorded.getStringExtra("url"), 5000);
        shadowOf(screen).receiveResult(record.intent, Activity.RESULT_OK, recorded);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_video_player).getVisibility());
        // Picking the recording also writes the cover frame to 1.jpg at the external storage root,
        // checked here by its size.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1.jpg").length() > 0);
    }

    @Test
    public void draftsScreenFromMessagesHub() {
        // Logs in only to store the session; the hub is built without the returned Intent.
        Ui.logIn("13800000002", "654321");
        Activity hub = Robolectric.buildActivity(MyInformationActivity.class).setup().visible().get();
        hub.findViewById(R.id.information_rl_drafts).performClick();
        Activity drafts = Robolectric.buildActivity(DraftsActivity.class, shadowOf(hub).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        // Row count the drafts screen shows for this account.
        assertEquals(10, list.getAdapter().getItemCount());
        // The top bar's back button closes the drafts screen.
        drafts.findViewById(R.id.iv_topLogout).performClick();
        assertTrue(drafts.isFinishing());
    }

    /** Logs in, opens MainActivity, taps the centre button and the menu item, and opens the screen it starts. */
    private Activity open(int item) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants everything the publish screens ask for, so no runtime prompt stands between a tap
        // and its action.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = main();
        main.findViewById(R.id.linear).performClick();
        // The menu lives in a popup window, reached through the shadow application rather than the
        // Activity's views.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Loads the class named by the started Intent, so one helper opens either publish screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
    }

    private MainActivity main() {
        if (toMain == null) toMain = Ui.logIn("13800000002", "654321");
        // A fresh MainActivity each call, set up and visible, with the same login Intent.
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
    }

    /** The posts count on the my tab (the server's dtsl). */
    private static String posts(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        TextView count = main.findViewById(R.id.my_textView_dynamic);
        // The label is empty until the server's answer fills it.
        Ui.waitUntil("the my tab", () -> count.getText().length() > 0);
        return count.getText().toString();
    }

    /** Taps the add cell and answers the image chooser with these files. */
    private static void pick(Activity screen, File... files) {
        RecyclerView grid = screen.findViewById(R.id.recycler_img);
        // The add cell is the grid's last child, so the screen must be laid out (visible) first.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        // The chooser answers with the picked paths under images.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("images", paths));
    }

    /** The 相册选取 sheet button, answered by the gallery with this file. */
    private static void pickVideo(Activity screen, File file) {
        screen.findViewById(R.id.addmp4).performClick();
        // The sheet is a dialog, so its button is found by its text in the dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选取").performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A clip file; the platform's media reader is told its length and its frame at 1 s. */
    private static File video(String name, int ms) throws Exception {
        // An absolute name, such as the editor's output, is used as is; other names go in the
        // cache directory.
        File f = new File(name).isAbsolute() ? new File(name) : new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes 1024 zero bytes only when the file is absent, so an existing file keeps its
        // contents.
        if (!f.exists()) Files.write(f.toPath(), new byte[1024]);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        // Frame at 1,000,000 µs, the 1 s the doc comment names.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1_000_000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return f;
    }

    /** A PNG of random pixels (about 3 bytes a pixel, so 600 x 400 is past Luban's 100 KB). */
    private static File image(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeded with the width, so same-sized pictures share pixels while the nanoTime name keeps
        // their files apart.
        Random r = new Random(w);
        // Random pixels leave PNG little to compress, which keeps the file near 3 bytes a pixel.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, r.nextInt());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + w + "_" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private static TextView find(View v, String text) {
        // Depth-first: returns the first TextView whose whole text matches, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** A failed locating lets the screen go; a post that finds no network says so; the place found goes with the post. */
    @Test
    public void videoPostFailuresAndTheLocatedPlace() throws Exception {
        Activity screen = open(R.id.more_mp4);
        locate(screen, false);
        // With no provider on, the locating dialog is dismissed rather than left waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        locate(screen, true);
        Ui.waitUntil("the place", () -> ((TextView) screen.findViewById(R.id.tv_positioning)).getText().toString().equals("太原市·小店区"));
        pickVideo(screen, video("clip.mp4", 8000));
        String text = "带地点的视频 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.context)).setText(text);
        OkHttpClient client = MP4Activity.mOkHttpClient;
        // The replacement client fails every host lookup, so any upload through it fails before
        // connecting.
        MP4Activity.mOkHttpClient = client.newBuilder().dns(host -> { throw new UnknownHostException(host); }).build();
        try {
            releaseFails(screen);
        } finally {
            // Restored in finally, so later steps and tests get the working client even if the
            // check fails.
            MP4Activity.mOkHttpClient = client;
        }
        screen.findViewById(R.id.release).performClick();
        Ui.waitUntil("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the upload's call on the original client to end before the feed is read.
        Ui.waitUntil("the upload's thread back", () -> client.dispatcher().runningCallsCount() == 0);
        // Reads the feed straight from the server with an empty JSON body, to see the stored
        // post's fields.
        JSONArray feed = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("https://api.example/pub/shouyeTj")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().body().string()).getJSONArray("dtlist");
        String place = null;
        // Looks up the entry whose dtnr is this test's text and keeps its fbdd.
        for (int i = 0; i < feed.length(); i++) if (feed.getJSONObject(i).getString("dtnr").equals(text)) place = feed.getJSONObject(i).getString("fbdd");
        assertEquals("太原市小店区", place);
    }

    /** A failed locating lets the screen go; an upload that finds no network, or an error page, says so and keeps the post. */
    @Test
    public void picturePostFailures() throws Exception {
        Activity screen = open(R.id.more_image);
        locate(screen, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pick(screen, image(40, 30));
        ((EditText) screen.findViewById(R.id.context)).setText("照片 " + System.nanoTime());
        OkHttpClient client = ImageActivity.mOkHttpClient;
        try {
            ImageActivity.mOkHttpClient = client.newBuilder().dns(host -> { throw new UnknownHostException(host); }).build();
            releaseFails(screen);
            // Every call through this client gets a 502 HTML page, never reaching the server.
            ImageActivity.mOkHttpClient = client.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway")
                    .body(ResponseBody.create(MediaType.parse("text/html"), "<html>502 Bad Gateway</html>")).build()).build();
            // The error page brings the same toast as the lost network, and the post stays on
            // screen.
            releaseFails(screen);
        } finally {
            ImageActivity.mOkHttpClient = client;
        }
        // With the client restored, the same post now goes through.
        screen.findViewById(R.id.release).performClick();
        Ui.waitUntil("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("the upload's thread back", () -> client.dispatcher().runningCallsCount() == 0);
    }

    /** Taps 定位 with the GPS on (a fix in 太原市 小店区) or with no provider on. */
    private static void locate(Activity screen, boolean on) {
        LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // The network provider is always off, so only the GPS setting decides whether a fix
        // arrives.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.8);
        fix.setLongitude(112.6);
        // The fix is simulated only when GPS is on.
        if (on) shadowOf(lm).simulateLocation(fix);
        screen.findViewById(R.id.positioning).performClick();
    }

    /** Taps 发布 and waits for the failure's message; the loading dialog is gone and the screen stays. */
    private static void releaseFails(Activity screen) {
        // Clears earlier toasts, so the wait sees this tap's message and not an old one.
        ShadowToast.reset();
        screen.findViewById(R.id.release).performClick();
        Ui.waitUntil("the failure", () -> "网络连接失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }
}
