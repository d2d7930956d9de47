/*
 * Walks the start path under Robolectric with native graphics: the splash, then login, then
 * MainActivity's four tabs, each checked for loaded content. After each tab has filled, show draws
 * the window into a bitmap, writes it as a PNG under target/ and prints one line. count gives the
 * item count of a list, a recycler or a container whose first child is a ViewPager, and each tab's
 * condition requires it to be above 0.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.View.GuideActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the splash leads to the login screen when no token is stored; logging in as a seeded user
 * opens MainActivity, whose four tabs fill from the stand-in server. It prints what each screen shows and saves a
 * screenshot of each tab under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void splashLeadsToLoginAndLoginToTheFourTabs() throws Exception {
        // The splash is only read for the Intent it starts, so it is not made visible.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Two seconds of main-looper time must be enough for the splash to start LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toLogin = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        System.out.println("start: GuideActivity -> LoginActivity");

        Intent toMain = Ui.logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        System.out.println("start: LoginActivity -> MainActivity");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        ViewPager pager = main.findViewById(R.id.actionCenter_viewPage);
        // The banner is not a list, so count reads the page count of the ViewPager that is its
        // first child.
        Ui.waitUntil("the banners of the home tab", () -> count(main.findViewById(R.id.banner)) > 0);
        show(main, 0, "首页 banners: " + count(main.findViewById(R.id.banner)));
        pager.setCurrentItem(1, false);
        Ui.waitUntil("the events of the activity tab", () -> count(main.findViewById(R.id.listView)) > 0);
        show(main, 1, "活动 events: " + count(main.findViewById(R.id.listView)));
        pager.setCurrentItem(2, false);
        Ui.waitUntil("the clubs of the club tab", () -> count(main.findViewById(R.id.main_recycler)) > 0);
        show(main, 2, "俱乐部 clubs: " + count(main.findViewById(R.id.main_recycler)));
        pager.setCurrentItem(3, false);
        TextView name = main.findViewById(R.id.my_textView_name);
        // name can be null until the page for tab 3 is built, hence the null check before reading
        // it.
        Ui.waitUntil("the profile of the my tab", () -> name != null && name.getText().length() > 0);
        assertEquals("张小明", name.getText().toString());
        show(main, 3, "我的 name: " + name.getText());
    }

    /**
     * A null view falls through every instanceof to 0, and so do a RecyclerView without an adapter
     * and a container whose first child is not a ViewPager with an adapter.
     */
    private static int count(View view) {
        if (view instanceof ListView) return ((ListView) view).getCount();
        if (view instanceof RecyclerView) return ((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount();
        if (view instanceof ViewGroup) {
            View pager = ((ViewGroup) view).getChildAt(0);
            return pager instanceof ViewPager && ((ViewPager) pager).getAdapter() != null ? ((ViewPager) pager).getAdapter().getCount() : 0;
        }
        return 0;
    }

    private static void show(MainActivity main, int tab, String what) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out,
        // which visible() in setup makes possible.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-tab" + tab + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: MainActivity tab " + tab + ": " + what + " (screenshot " + file + ")");
    }
}
