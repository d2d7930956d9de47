/*
 * Checks the search flow against the stub server. One test opens SearchActivity from the search
 * button of three MainActivity tabs; the other two publish posts straight through OkHttp as the
 * logged-in user, then type a query into SearchActivity and read its five ViewPager tabs. Each
 * tab's fragment view is reached through the FragmentPagerAdapter, shown waits until that tab's
 * list has an adapter, and texts collects every TextView string under it. Found posts are opened
 * by climbing from the matching text to the card with id recycler and clicking it, and the started
 * Intent's class shows which viewer was picked.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.Details.DynamicActivity;
import com.evdefen.club.View.Details.DynamicMP4Activity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.activity.search.SearchActivity;
import com.evdefen.club.View.club.ClubDetailActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** E1-E2: the search buttons of three tabs, the five result tabs of SearchActivity, and a found post's viewer. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Runs once before any test, so SearchActivity and publish have a server to answer them.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** E1: 首页, 活动 and 俱乐部 each open SearchActivity from their search button. */
    @Test
    public void theSearchButtonsOfThreeTabsOpenSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.logIn("13800000001", "123456")).setup().visible().get();
        ViewPager tabs = main.findViewById(R.id.actionCenter_viewPage);
        // Search button ids in tab order: 首页, 活动, 俱乐部.
        int[] buttons = {R.id.Search, R.id.search, R.id.scear};
        for (int tab = 0; tab < buttons.length; tab++) {
            tabs.setCurrentItem(tab, false);
            // Runs pending main-looper work, so the page for the new tab has its views before the
            // click.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(buttons[tab]).performClick();
            assertEquals(SearchActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
        }
    }

    /** E2: a typed query fills every tab with the server's matches, a second query refills them; a found post opens. */
    @Test
    public void aQueryFillsTheFiveTabsAndAFoundPostOpensInItsViewer() throws Exception {
        // Stores yhid and token, which publish reads from SPUtils.
        Ui.logIn("13800000001", "123456");
        String text = "车友随拍" + System.nanoTime();
        // Publishes before searching, so the query has a post with this unique text to find.
        publish("https://app.example/pub/dtxx/fbdttp", text, "1", "a.png", "image/png");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().visible().get();
        ViewPager pager = search.findViewById(R.id.vp_Search);
        // Shows tabs 0 and 1 and waits for their lists before any query is typed.
        shown(pager, 0, R.id.recycler_activity);
        shown(pager, 1, R.id.rv_search_user);

        query(search, "车友");
        assertTrue(shown(pager, 0, R.id.recycler_dynamic).contains(text));
        assertTrue(shown(pager, 0, R.id.recycler_activity).contains("车友年会"));
        assertTrue("the event's title has room in its cell", find(page(pager, 0), "车友年会").getWidth() > 0);
        List<String> users = shown(pager, 1, R.id.rv_search_user);
        // 车友 matches no user name here; the second query below checks the user tab does fill.
        assertFalse(users.contains("张小明") || users.contains("李小红"));
        assertTrue(shown(pager, 2, R.id.rv_search_dynamic).contains(text));
        Intent viewer = click(search, page(pager, 2), text);
        // A picture post (dtlx 1) opens in DynamicMP4Activity.
        assertEquals(DynamicMP4Activity.class.getName(), viewer.getComponent().getClassName());
        DynamicMP4Activity post = Robolectric.buildActivity(DynamicMP4Activity.class, viewer).setup().visible().get();
        Ui.waitUntil("the post in its viewer", () -> texts(post.getWindow().getDecorView()).contains(text));
        List<String> clubs = shown(pager, 3, R.id.listView);
        assertTrue(clubs.contains("奥迪车友会") && clubs.contains("宝马车友会") && !clubs.contains("特斯拉车主俱乐部"));
        ListView found = page(pager, 3).findViewById(R.id.listView);
        // Item clicks go through the ListView with the found row's position, used as its id too.
        int at = found.getPositionForView(find(found, "奥迪车友会"));
        found.performItemClick(null, at, at);
        ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class, Ui.nextStarted(search)).setup().visible().get();
        Ui.waitUntil("the club found", () -> ((TextView) club.findViewById(R.id.clubDetail_textView_clubName)).getText().toString().equals("奥迪车友会"));
        List<String> events = shown(pager, 4, R.id.listView);
        assertTrue(events.contains("车友年会") && !events.contains("太行山自驾游"));

        query(search, "小红");
        users = shown(pager, 1, R.id.rv_search_user);
        assertTrue(users.contains("李小红") && !users.contains("张小明"));
        // 小红 matches no club, so the club tab empties.
        assertTrue(shown(pager, 3, R.id.listView).isEmpty());
    }

    /** The rules the result tabs rest on: the post count label of 综合, and dtlx "0" (video) opening DynamicActivity. */
    @Test
    public void theComprehensiveTabCountsPostsAndOpensAVideoInTheVideoViewer() throws Exception {
        Ui.logIn("13800000002", "654321");
        String token = "E2视频" + System.nanoTime();
        // A video post (dtlx 0) sent to the video endpoint; publish adds its cover part.
        publish("https://api.example/pub/dtxx/fbdtsp", token + "一", "0", "v.mp4", "mp4");
        publish("https://app.example/pub/dtxx/fbdttp", token + "二", "1", "b.png", "image/png");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().visible().get();
        ViewPager pager = search.findViewById(R.id.vp_Search);
        shown(pager, 0, R.id.recycler_activity);
        query(search, token);
        assertTrue(shown(pager, 0, R.id.recycler_dynamic).contains(token + "一"));
        TextView count = page(pager, 0).findViewById(R.id.tv_album_count);
        // Both posts carry the token, so the count label reads two.
        assertEquals("2条内容", count.getText().toString());
        Intent video = click(search, page(pager, 0), token + "一");
        assertEquals(DynamicActivity.class.getName(), video.getComponent().getClassName());
        DynamicActivity viewer = Robolectric.buildActivity(DynamicActivity.class, video).setup().visible().get();
        Ui.waitUntil("the video post in its viewer", () -> texts(viewer.getWindow().getDecorView()).contains(token + "一"));

        query(search, token + "无");
        shown(pager, 0, R.id.recycler_dynamic);
        // A query no post matches hides the count label.
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.tv_album_count).getVisibility());
    }

    /** Publishes a post as the logged-in user, in the multipart form of ImageActivity (or MP4Activity, with a cover). */
    private static void publish(String url, String text, String dtlx, String file, String type) throws Exception {
        // The data part carries the session from SPUtils, an empty FBDD and the caller's DTLX.
        String data = new JSONObject().put("YHID", SPUtils.get(RuntimeEnvironment.getApplication(), "yhid", ""))
                .put("TOKEN", SPUtils.get(RuntimeEnvironment.getApplication(), "token", "")).put("DTNR", text).put("FBDD", "")
                .put("DTLX", dtlx).put("ZT", "1").toString();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(file, file, RequestBody.create(MediaType.parse(type), new byte[]{1, 2, 3}));
        // Only a video post gets the extra c.png cover part.
        if (dtlx.equals("0")) body.addFormDataPart("c.png", "c.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{4}));
        // try-with-resources closes the response once its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.addFormDataPart("data", data).build()).build()).execute()) {
            assertTrue(r.body().string().contains("发布成功"));
        }
    }

    /** Types the query into the search box and presses Enter, as the user does. */
    private static void query(SearchActivity search, String text) {
        EditText box = search.findViewById(R.id.Search);
        box.requestFocus();
        // Focus is set on the box and on the shadow Activity, then Enter is sent as separate down
        // and up key events.
        shadowOf(search).setCurrentFocus(box);
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static View page(ViewPager pager, int tab) {
        // The adapter's item for this tab; its view is null until the fragment has been created.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return f.getView();
    }

    /** Shows the tab, waits for its list to be filled by the server's answer, and returns the texts in it. */
    private static List<String> shown(ViewPager pager, int tab, int list) {
        pager.setCurrentItem(tab, false);
        Ui.waitUntil("the answer of tab " + tab, () -> {
            // Treats a page without a view as not ready yet, instead of failing.
            View v = page(pager, tab) == null ? null : page(pager, tab).findViewById(list);
            // A RecyclerView counts as filled once it has an adapter; any other list is read as a
            // ListView.
            return v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() != null : v != null && ((ListView) v).getAdapter() != null;
        });
        return texts(page(pager, tab).findViewById(list));
    }

    private static List<String> texts(View v) {
        // Runs pending main-looper work first, so posted list updates show in the texts read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Taps the post card that shows this text and returns the Intent it starts. */
    private static Intent click(SearchActivity search, View root, String text) {
        View card = find(root, text);
        while (card.getId() != R.id.recycler) card = (View) card.getParent();
        card.performClick();
        // The Intent the card's click started, read from the search Activity.
        return Ui.nextStarted(search);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
