/*
 * Drives the club screens in Robolectric. Each test logs in through Ui.logIn, builds MainActivity
 * and turns its pager to page 2, the club tab. It waits with Ui.waitUntil for lists that fill from
 * network answers on other threads, taps rows, and checks the Intent the tap starts, often
 * building that target activity from the Intent to go on. The helpers texts and row read only
 * laid-out children and idle the main looper first so pending binding has run, while count reads
 * adapter totals. One test also posts to the server directly with OkHttp to make data the screens
 * must then show.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.Details.DynamicMP4Activity;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.activity.ActivitySign;
import com.evdefen.club.View.club.ClubData;
import com.evdefen.club.View.club.ClubDetailActivity;
import com.evdefen.club.View.club.ClubPersonnel;
import com.evdefen.club.View.club.fragment.BelongActivity;
import com.evdefen.club.View.my.InvitationActivity;
import com.nanchen.wavesidebar.WaveSideBarView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Issue 10, jobs D1-D6 of notes/jobs.md: the club tab, a club's page, joining, members, its information page, my clubs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ClubJobsTest {
    /**
     * Runs once before the first test of the class; no test in the class stops or resets it.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** D1: my clubs on top, the A-Z directory below; the side bar scrolls the directory to a letter; a club opens with its id. */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void clubTabListsMyClubsAndTheDirectory() {
        MainActivity main = clubTab("13800000001", "123456");
        // texts reads laid-out cards in screen order, so this checks both which clubs are listed
        // and their order.
        assertEquals(List.of("奥迪车友会", "宝马车友会"), texts(main.findViewById(R.id.club_affiliated_recyclerView), R.id.title_name));
        // Only the first card's member label is checked, by its suffix, so the count before it may
        // change between runs.
        assertTrue(texts(main.findViewById(R.id.club_affiliated_recyclerView), R.id.textview).get(0).endsWith("位车友"));
        RecyclerView mine = main.findViewById(R.id.club_affiliated_recyclerView);
        // Rebinding every card must not stack decorations: the texts call below idles the looper
        // so the rebinding runs, and the nested avatar list of card 0 must still hold exactly one.
        mine.getAdapter().notifyDataSetChanged(); // the cards bound again, as when scrolled back
        texts(mine, R.id.title_name);
        assertEquals(1, ((RecyclerView) mine.getChildAt(0).findViewById(R.id.club_affiliated_recyclerView)).getItemDecorationCount());
        // The heading above the cards shows because this user is in at least one club; the next
        // test checks the opposite case.
        assertEquals(View.VISIBLE, main.findViewById(R.id.suoshu).getVisibility());
        RecyclerView list = main.findViewById(R.id.main_recycler);

        WaveSideBarView bar = main.findViewById(R.id.main_side_bar);
        float y = bar.getHeight() * 1.5f / 27; // the letter B
        // Arguments are down time 0, event time now, action, x 5, y and meta state 0; x only has
        // to fall inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // The bar's letter callback scrolls the directory; idling runs that scroll before the
        // first visible position is read.
        shadowOf(Looper.getMainLooper()).idle();
        View top = list.getLayoutManager().findViewByPosition(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("宝马车友会", ((TextView) top.findViewById(R.id.tv_name)).getText().toString());
        // The top row after the jump is the first of its letter, so it shows the index header B.
        assertEquals("B", ((TextView) top.findViewById(R.id.tv_index)).getText().toString());
        // No idle here because texts idles itself before reading rows; 13 × y is 19.5/27 of the
        // bar's height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 5, y * 13, 0)); // T
        assertTrue(texts(list, R.id.tv_name).contains("特斯拉车主俱乐部"));

        top.performClick();
        Intent club = Ui.nextStarted(main);
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        // The Intent is turned into a real activity so the test checks that the id it carries
        // loads that same club.
        ClubDetailActivity detail = open(club);
        Ui.waitUntil("the club's name", () -> text(detail, R.id.clubDetail_textView_clubName).equals("宝马车友会"));
    }

    /** D1 rule: a user in no club sees the directory but no "所属俱乐部" heading. */
    @Test
    public void loggedOutUserSeesNoHeadingOfMyClubs() {
        // Unlike clubTab, this activity is built with no Intent from Ui.logIn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(2, false);
        // The heading is read only after the directory has more than one row, so its visibility is
        // the one set after the answers, not the initial layout value.
        Ui.waitUntil("the directory", () -> count(main.findViewById(R.id.main_recycler)) > 1);
        assertEquals(View.GONE, main.findViewById(R.id.suoshu).getVisibility());
    }

    /** D2: a club's page shows its name, slogan, members, posts of its members and its events; a post opens with its id, an event by zt. */
    @Test
    public void clubPageShowsPostsAndEventsAndOpensThem() throws Exception {
        MainActivity main = clubTab("13800000001", "123456");
        // The nano time makes the text unique, so the wait below cannot be met by a post left from
        // another run or test.
        String text = "奥迪俱乐部动态" + System.nanoTime(); // a post of a member, made here
        // The post is made with the logged-in user's token from SPUtils before the club page
        // opens, so the page's first load must already include it.
        call("https://app.example/pub/dtxx/fbdttp", new JSONObject().put("DTNR", text).put("ZT", "1").put("TOKEN", SPUtils.get(main, "token", "")));
        ClubDetailActivity detail = fromDirectory(main, "奥迪车友会");
        assertEquals("驾驭精彩", text(detail, R.id.clubDetail_textView_clubMessage));
        // The page must show at least two members, counted through the adapter, not laid-out rows.
        assertTrue(count(detail.findViewById(R.id.club_affiliated_recyclerView)) >= 2);

        RecyclerView posts = detail.findViewById(R.id.clubDynamic_recyclerView);
        // The wait ends only when the new post's title is bound in a laid-out row, so row() below
        // can find it.
        Ui.waitUntil("the club's posts", () -> texts(posts, R.id.item_clubDynamic_textView_Title).contains(text));
        row(posts, R.id.item_clubDynamic_textView_Title, text).findViewById(R.id.recycler).performClick();
        Intent viewer = Ui.nextStarted(detail);
        assertEquals(DynamicMP4Activity.class.getName(), viewer.getComponent().getClassName());
        // Reading the post back by the viewer's dtid extra proves the tap passed this post's id,
        // not just any id.
        JSONObject read = call("https://api.carclub.example/pub/dtxx/dtInfo", new JSONObject().put("DTID", viewer.getStringExtra("dtid")));
        assertEquals(text, read.getJSONArray("list").getJSONObject(0).getString("dtnr"));

        ((ViewPager) detail.findViewById(R.id.clubDetail_ViewPager)).setCurrentItem(1, false);
        // The events page also has a list with id clubDynamic_recyclerView, so the lookup goes
        // through the pager's child 1; a search from the activity would find the posts list first.
        RecyclerView events = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.clubDetail_ViewPager)).getChildAt(1).findViewById(R.id.clubDynamic_recyclerView);
        Ui.waitUntil("the club's events", () -> count(events) >= 2);
        // Only the first two events are compared, in order; more may follow.
        assertEquals(List.of("太行山自驾游", "车友年会"), texts(events, R.id.item_my_club_activity_textView_Title).subList(0, 2));
        row(events, R.id.item_my_club_activity_textView_Title, "太行山自驾游").findViewById(R.id.line).performClick();
        Intent sign = Ui.nextStarted(detail);
        assertEquals(ActivitySign.class.getName(), sign.getComponent().getClassName());
        row(events, R.id.item_my_club_activity_textView_Title, "车友年会").findViewById(R.id.line).performClick();
        Intent details = Ui.nextStarted(detail);
        assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Both routes must carry a non-empty hdid, and the ids must differ, so each tap passed its
        // own event.
        assertFalse(sign.getStringExtra("hdid").isEmpty());
        assertFalse(sign.getStringExtra("hdid").equals(details.getStringExtra("hdid")));
    }

    /** D3: joining adds the user to the club's members and to my clubs; a member's tap on the button sends nothing. */
    @Test
    public void joinClubCountsTheUserAmongItsMembers() {
        // The second user is not yet a member of this club, so the button starts as "add".
        ClubDetailActivity detail = fromDirectory(clubTab("13800000002", "654321"), "宝马车友会");
        int members = count(detail.findViewById(R.id.club_affiliated_recyclerView));
        // The drawable's resource id tells a non-member's join icon from the member's icon checked
        // after joining.
        assertEquals(R.mipmap.add_club, shadowOf(((ImageView) detail.findViewById(R.id.clubDetail_textView_share)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.clubDetail_textView_share).performClick();
        Ui.waitUntil("the join's answer", () -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh activity from the same Intent loads the members again; the count must be exactly
        // one more than before the join.
        ClubDetailActivity again = open(detail.getIntent());
        Ui.waitUntil("the members read again", () -> count(again.findViewById(R.id.club_affiliated_recyclerView)) == members + 1);
        assertEquals(R.mipmap.shape_club, shadowOf(((ImageView) again.findViewById(R.id.clubDetail_textView_share)).getDrawable()).getCreatedFromResId());
        // Clearing the latest toast means the null below can come only from the member's tap.
        ShadowToast.reset();
        again.findViewById(R.id.clubDetail_textView_share).performClick();
        // Advancing the looper clock one second runs delayed main-thread tasks, so a late toast
        // would be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());

        RecyclerView cards = clubTab("13800000002", "654321").findViewById(R.id.club_affiliated_recyclerView);
        // texts sees only laid-out cards, so the list is scrolled to its last card before the
        // joined club is looked for.
        cards.scrollToPosition(count(cards) - 1);
        assertTrue(texts(cards, R.id.title_name).contains("宝马车友会"));
    }

    /** D4, D5: the members open from the avatars on the club tab, from the club's page and from its information page, each for that club. */
    @Test
    public void membersOpenWithTheClubsIdFromEachPlace() {
        MainActivity main = clubTab("13800000001", "123456");
        RecyclerView cards = main.findViewById(R.id.club_affiliated_recyclerView);
        ((RecyclerView) row(cards, R.id.title_name, "奥迪车友会").findViewById(R.id.club_affiliated_recyclerView)).getChildAt(0).performClick();
        Intent fromTab = Ui.nextStarted(main);
        ClubPersonnel personnel = Robolectric.buildActivity(ClubPersonnel.class, fromTab).setup().visible().get();
        Ui.waitUntil("the members", () -> count(personnel.findViewById(R.id.gl_listview)) > 0);
        // The administrators list holds exactly one name; the members list below only has to
        // contain the expected one.
        assertEquals(List.of("张小明"), texts(personnel.findViewById(R.id.gl_listview), R.id.name));
        assertTrue(texts(personnel.findViewById(R.id.cy_listview), R.id.name).contains("李小红"));

        ClubDetailActivity detail = fromDirectory(main, "奥迪车友会");
        String jlbid = detail.getIntent().getStringExtra("jlbid");
        // The club's page and the tab's avatar must carry the same jlbid for this club.
        assertEquals(jlbid, fromTab.getStringExtra("jlbid"));
        ((RecyclerView) detail.findViewById(R.id.club_affiliated_recyclerView)).getChildAt(0).performClick();
        assertEquals(jlbid, Ui.nextStarted(detail).getStringExtra("jlbid"));

        detail.findViewById(R.id.iv_topScanning).performClick();
        // The tap at 178 opens a sheet dialog; find searches its view tree for the item's text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请好友").performClick();
        assertEquals(InvitationActivity.class.getName(), Ui.nextStarted(detail).getComponent().getClassName());
        // The sheet is opened again because the first one was used; the latest dialog is then the
        // new sheet.
        detail.findViewById(R.id.iv_topScanning).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(sheet, "俱乐部资料").performClick();
        Intent data = Ui.nextStarted(detail);
        assertEquals(ClubData.class.getName(), data.getComponent().getClassName());
        // Built without visible(); only its title view and one click are used.
        ClubData info = Robolectric.buildActivity(ClubData.class, data).setup().get();
        assertEquals("俱乐部资料", text(info, R.id.tv_topTitle));
        info.findViewById(R.id.club_user).performClick();
        Intent fromData = Ui.nextStarted(info);
        assertEquals(ClubPersonnel.class.getName(), fromData.getComponent().getClassName());
        // All three entry points must hand the members screen the same jlbid.
        assertEquals(jlbid, fromData.getStringExtra("jlbid"));
    }

    /** D6: 我的 → 所属俱乐部 lists the clubs the server counts the user in. */
    @Test
    public void myClubsFromTheMyMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.logIn("13800000001", "123456")).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        RecyclerView menu = main.findViewById(R.id.my_recyclerView_content);
        Ui.waitUntil("the my menu", () -> count(menu) == 7);
        row(menu, R.id.my_item_text, "所属俱乐部").performClick();
        Intent belong = Ui.nextStarted(main);
        assertEquals(BelongActivity.class.getName(), belong.getComponent().getClassName());
        BelongActivity mine = Robolectric.buildActivity(BelongActivity.class, belong).setup().visible().get();
        Ui.waitUntil("my clubs", () -> count(mine.findViewById(R.id.listView)) > 0);
        List<String> names = texts(mine.findViewById(R.id.listView), R.id.title_name);
        assertTrue(names.containsAll(List.of("奥迪车友会", "宝马车友会")));
        assertFalse(names.contains("特斯拉车主俱乐部"));
    }

    // ---- helpers

    private static MainActivity clubTab(String phone, String password) {
        // Logs in, opens the club tab and waits until the directory has more than one row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.logIn(phone, password)).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(2, false);
        Ui.waitUntil("the clubs of the club tab", () -> count(main.findViewById(R.id.main_recycler)) > 1);
        // The count can reach its value before rows are laid out; idling again lets callers read
        // laid-out rows at once.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a club from the directory of the club tab. */
    private static ClubDetailActivity fromDirectory(MainActivity main, String name) {
        // row() throws if the club is not among the laid-out directory rows; the class's
        // tall-screen qualifier leaves room for more of them.
        row(main.findViewById(R.id.main_recycler), R.id.tv_name, name).performClick();
        ClubDetailActivity detail = open(Ui.nextStarted(main));
        // Both the name and at least one member must be shown, so callers can read either right
        // away.
        Ui.waitUntil("the club's page", () -> text(detail, R.id.clubDetail_textView_clubName).equals(name)
                && count(detail.findViewById(R.id.club_affiliated_recyclerView)) > 0);
        return detail;
    }

    private static ClubDetailActivity open(Intent intent) {
        // visible() attaches the window so lists lay out their rows, which texts and row rely on.
        return Robolectric.buildActivity(ClubDetailActivity.class, intent).setup().visible().get();
    }

    private static JSONObject call(String url, JSONObject body) throws Exception {
        // POSTs the body as JSON, outside the app's own code.
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // Try-with-resources closes the response; a body that is not a JSON object makes the
        // JSONObject constructor throw and fails the test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(View view) {
        // A ListView reports all adapter items, not just laid-out ones.
        if (view instanceof ListView) return ((ListView) view).getCount();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
        // An unset adapter counts as 0, so waits can poll before the list is wired.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The texts of the views {@code id} in the laid-out rows of a list. */
    private static List<String> texts(View list, int id) {
        // Idles first so pending binding and layout have run; rows without the view are skipped,
        // and the result follows child order on screen.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView t = ((ViewGroup) list).getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** The laid-out row of a list whose view {@code id} shows {@code text}. */
    private static View row(View list, int id, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View r = ((ViewGroup) list).getChildAt(i);
            TextView t = r.findViewById(id);
            // The first laid-out row whose view shows exactly this text wins.
            if (t != null && t.getText().toString().equals(text)) return r;
        }
        // An absent row fails the test at once instead of returning null.
        throw new AssertionError("no row " + text);
    }

    /** The view in a tree that shows {@code text}, or null. */
    private static View find(View root, String text) {
        // Depth-first and pre-order: the first TextView met with equal text is returned, or null
        // if none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** D4: a club with no administrators shows an empty list of them. */
    @Test
    public void aClubWithNoAdministratorsShowsAnEmptyList() {
        MainActivity main = clubTab("13800000001", "123456");
        RecyclerView cards = main.findViewById(R.id.club_affiliated_recyclerView);
        ((RecyclerView) row(cards, R.id.title_name, "宝马车友会").findViewById(R.id.club_affiliated_recyclerView)).getChildAt(0).performClick();
        ClubPersonnel personnel = Robolectric.buildActivity(ClubPersonnel.class, Ui.nextStarted(main)).setup().visible().get();
        // The wait is on the members list, because the administrators list stays empty for this
        // club.
        Ui.waitUntil("the members", () -> count(personnel.findViewById(R.id.cy_listview)) > 0);
        // An empty administrators list is shown by a layout height of 0.
        assertEquals(0, personnel.findViewById(R.id.gl_listview).getLayoutParams().height);
    }

    /** D2: the club's events pulled twice and tapped before the answers; the club's page left before its tabs' answers. */
    @Test
    public void clubPageTabsBeforeTheirAnswers() throws Exception {
        ClubDetailActivity detail = fromDirectory(clubTab("13800000001", "123456"), "奥迪车友会");
        ((ViewPager) detail.findViewById(R.id.clubDetail_ViewPager)).setCurrentItem(1, false);
        View tab = ((ViewGroup) detail.findViewById(R.id.clubDetail_ViewPager)).getChildAt(1);
        RecyclerView events = tab.findViewById(R.id.clubDynamic_recyclerView);
        Ui.waitUntil("the club's events", () -> count(events) >= 2);
        // The count before any reload, compared after both pulls have answered.
        int shown = count(events);
        // The row is taken before the pulls, so the tap below hits a row laid out before the
        // reloads.
        View annual = row(events, R.id.item_my_club_activity_textView_Title, "车友年会");
        // Two pulls back to back, with neither answer in yet.
        pull(tab.findViewById(R.id.refreshLayout));
        pull(tab.findViewById(R.id.refreshLayout));
        annual.findViewById(R.id.line).performClick();
        // Reads the started activity straight from the shadow instead of using Ui.nextStarted.
        assertEquals(DynamicDetailsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        settle();
        // Both reloads must replace the list rather than append, leaving each event once.
        assertEquals(shown, count(events)); // each event once

        // A second page is built and destroyed at once, with its requests still pending.
        ActivityController<ClubDetailActivity> left = Robolectric.buildActivity(ClubDetailActivity.class, detail.getIntent()).setup().visible();
        left.pause().stop().destroy();
        // Lets those answers arrive after destroy; the test passes if nothing throws.
        settle();
    }

    /** A pull down on a refresh layout, its answer left on the way. */
    private static void pull(View layout) {
        // Down at y 50, ten moves of 40 px reaching 450, then up at 450; event times step 10 ms up
        // to t + 200.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int n = 1; n <= 10; n++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * n, MotionEvent.ACTION_MOVE, 100, 50 + 40 * n, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    /** Lets answers that change nothing to wait for arrive. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idle and 20 ms sleep, about one second of wall time, for background
        // answers posted to the main looper. It is used where the expected state equals the
        // current state, so waitUntil could not tell when the answer arrived.
        for (int n = 0; n < 50; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
