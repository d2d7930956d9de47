package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarebex.imageupload_lib.album.ImageChooseActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.my.PersonalHomepageActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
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
    private Intent toMain;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** The phone's geocoder (a new one for each lookup): every point lies in 太原市 小店区. */
    @Implements(Geocoder.class)
    public static class Place {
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
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        screen.findViewById(R.id.positioning).performClick();
        TextView place = screen.findViewById(R.id.tv_positioning);
        Ui.waitUntil("the place", () -> place.getText().toString().equals("太原市·小店区"));

        pick(screen, image(600, 400), image(40, 30));
        String text = "照片动态 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.context)).setText(text);
        screen.findViewById(R.id.release).performClick();
        Ui.waitUntil("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        Ui.waitUntil("the post in the feed", () -> find(main.getWindow().getDecorView(), text) != null);
        assertTrue(onHomepage(main, text));
    }

    /** Logs in, opens MainActivity, taps the centre button and the menu item, and opens the screen it starts. */
    private Activity open(int item) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (toMain == null) toMain = Ui.logIn("13800000002", "654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        main.findViewById(R.id.linear).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
    }

    /** Taps the add cell and answers the image chooser with these files. */
    private static void pick(Activity screen, File... files) {
        RecyclerView grid = screen.findViewById(R.id.recycler_img);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("images", paths));
    }

    /** A PNG of random pixels (about 3 bytes a pixel, so 600 x 400 is past Luban's 100 KB). */
    private static File image(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(w);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, r.nextInt());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + w + "_" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** My tab → the posts count → PersonalHomepageActivity; whether its list shows the text. */
    private static boolean onHomepage(MainActivity main, String text) {
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        TextView name = main.findViewById(R.id.my_textView_name);
        Ui.waitUntil("the my tab", () -> name.getText().length() > 0);
        main.findViewById(R.id.my_textView_dynamic).performClick();
        Activity home = Robolectric.buildActivity(PersonalHomepageActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = home.findViewById(R.id.personal_recyclerView);
        Ui.waitUntil("the homepage's posts", () -> list.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(list, text) != null;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
