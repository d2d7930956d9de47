/*
 * Exercises the event screens: the lists of MainActivity's events tab and its inner tabs, an
 * event's detail with likes, collects, comments and sharing, the participant editor, and sign-up
 * through SubmitActivity to payment and the order lists. Fragments are found by type with a
 * recursive search over each fragment manager and its child managers. List rows are mostly read as
 * the Map items of ListView adapters, so rows not laid out can be read too. The static
 * PayClient.paid switches the payment outcome and is reset after each test; OnekeyShare.last is
 * read after a share tap.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.HomePage.CommentsActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.activity.*;
import com.evdefen.club.View.activity.DetailsFragment.ImageFragment;
import com.evdefen.club.View.activity.fragment.*;
import com.evdefen.club.View.club.ClubDetailActivity;
import com.evdefen.club.View.club.fragment.BelongActivity;
import com.evdefen.club.View.my.order.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.nio.file.Files;
import java.util.*;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import pay.PayClient;

/** Issue 9, jobs C1-C12: event lists, the event detail (likes, comments, shares), sign-up and payment. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Runs after every test, so a test that set paid to true cannot make a later test's payment
     * succeed.
     */
    @After
    public void unpaid() {
        PayClient.paid = false;
    }

    /** C1 all events: carousel and its date, list, paging, zt routing; the history; C3 the events of my clubs. */
    @Test
    public void eventTabs() {
        // Logged in as the first user, on page 1 of the main pager.
        MainActivity main = eventsTab();
        AllClubFragment all = frag(main, AllClubFragment.class);
        ListView list = all.getView().findViewById(R.id.listView);
        // Exactly ten rows means page 1 and only page 1.
        Ui.waitUntil("page 1", () -> list.getCount() == 10);
        // The carousel holds two featured events.
        assertEquals(2, ((RecyclerView) all.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        LocalDate end = LocalDate.now().plusDays(10); // the first featured event, 太行山自驾游, ends its sign-up then
        // The pattern yields the year, an upper-cased three-letter English month and a two-digit
        // day, matched against the three date views joined by spaces.
        assertEquals(end.format(DateTimeFormatter.ofPattern("yyyy MMM dd", Locale.ENGLISH)).toUpperCase(),
                text(all.getView(), R.id.year) + " " + text(all.getView(), R.id.month) + " " + text(all.getView(), R.id.day));
        View scroll = list;
        while (!(scroll instanceof NestedScrollView)) scroll = (View) scroll.getParent();
        shadowOf(Looper.getMainLooper()).idle(); // laid out with page 1, then scrolled to its end at once
        // NestedScrollView clamps scrollTo to its range, so this large offset lands at the end.
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        // An upward drag from y 400 to 50 at the end asks for the next page.
        swipe(all.getView().findViewById(R.id.refreshLayout), 400, 50); // up at the end: the next page
        Ui.waitUntil("page 2", () -> list.getCount() > 10);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.scrollTo(0, 0);
        // A downward drag from 50 to 450 at the top reloads page 1.
        swipe(all.getView().findViewById(R.id.refreshLayout), 50, 450); // pulled down: page 1 again
        // The tap looks the row up by its adapter item, while the list still holds page 2's rows,
        // and must open the event shown there.
        is(ActivitySign.class, tap(main, list, "太行山自驾游")); // tapped before it has come: the row shown
        Ui.waitUntil("page 1 again", () -> list.getCount() == 10);
        is(ActivitySign.class, tap(main, list, "太行山自驾游"));
        // Which screen opens depends on the event, not on its position in the list.
        is(DynamicDetailsActivity.class, tap(main, list, "汾河环湖骑行"));

        all.getView().findViewById(R.id.history).performClick();
        HistoryActivity history = start(Ui.nextStarted(main));
        ListView past = history.findViewById(R.id.listView);
        Ui.waitUntil("past events", () -> past.getCount() > 0);
        // The newest past event comes first.
        assertEquals("春季试驾会", title(past, 0));

        tab(main, 2);
        ListView mine = frag(main, MyClubFragment.class).getView().findViewById(R.id.listView);
        Ui.waitUntil("events of my clubs", () -> mine.getCount() > 0);
        // Started directly, the way 我的 → 所属俱乐部 starts it.
        BelongActivity belong = start(new Intent(main, BelongActivity.class)); // 我的 → 所属俱乐部
        ListView clubs = belong.findViewById(R.id.listView);
        // The wait is on the adapter, not the count, so a user in no club would still get past it.
        Ui.waitUntil("my clubs", () -> clubs.getAdapter() != null);
        Set<Object> names = new HashSet<>();
        for (int i = 0; i < clubs.getCount(); i++) names.add(at(clubs, i, "jlbmc"));
        // Every event on the 俱乐部 tab must belong to one of the user's clubs.
        for (int i = 0; i < mine.getCount(); i++) assertTrue(names.contains(at(mine, i, "jlbmc")));
        assertTrue(row(mine, "车友年会") >= 0); // 奥迪车友会's
        // The Tesla club's event is listed exactly when the user belongs to that club, so the
        // check holds either way.
        assertEquals(names.contains("特斯拉车主俱乐部"), row(mine, "新能源充电科普") >= 0);
        is(ActivitySign.class, tap(main, mine, "太行山自驾游"));
    }

    /** C4 the event detail: event, club, media pages, recommended events (reloading in place); C9 sharing the shown event. */
    @Test
    public void eventDetail() {
        // tap opens the events list as the first user and answers the Intent the row starts.
        DynamicDetailsActivity d = start(tap("汾河环湖骑行"));
        Ui.waitUntil("the event", () -> title(d).equals("汾河环湖骑行"));
        assertEquals("宝马车友会", text(d, R.id.jlbmc));
        // The video page is gone when the event has no video.
        assertEquals(View.GONE, d.findViewById(R.id.mp4).getVisibility()); // no video: only the image page
        d.findViewById(R.id.jlbmc).performClick();
        is(ClubDetailActivity.class, Ui.nextStarted(d));

        ListView recommended = d.findViewById(R.id.listView_activity);
        // The recommended list holds four events.
        assertEquals(4, recommended.getCount());
        int taihang = row(recommended, "太行山自驾游");
        // The hdid is read before the click because the share URL at the end must carry this
        // event's id.
        Object hdid = at(recommended, taihang, "hdid");
        // Clicking a recommendation reloads the same activity in place, so the waits below stay on
        // d.
        recommended.performItemClick(null, taihang, 0);
        Ui.waitUntil("the recommended event", () -> title(d).equals("太行山自驾游"));
        assertEquals(2, ((ViewPager) d.findViewById(R.id.myviewpager)).getAdapter().getCount()); // video and images
        // The image fragment attaches after the answer, so it is waited for rather than looked up
        // at once.
        Ui.waitUntil("the images", () -> frag(d, ImageFragment.class) != null);
        assertEquals(2, ((ViewPager) frag(d, ImageFragment.class).getView().findViewById(R.id.image_viewpager)).getAdapter().getCount());

        d.findViewById(R.id.weixin).performClick();
        // OnekeyShare.last holds the share the tap built; its platform, title, image and URL are
        // checked.
        OnekeyShare s = OnekeyShare.last;
        assertEquals(Wechat.NAME, s.getPlatform());
        assertEquals("太行山自驾游发布了新动态", s.getTitle());
        assertTrue(s.getImageUrl().startsWith("https://club-api.example/upload/"));
        // The hdid is spliced into the regex as it is, so the URL must end with that exact id.
        assertTrue(s.getUrl().matches("https://club-api\\.example/static/h5/iccshare/hdfx\\.html\\?YHID=\\d+&HDID=" + hdid));
    }

    /** C5 like and unlike, C6 collect and uncollect: the counts follow the server; C2 the 收藏 tab lists the collected event. */
    @Test
    public void likeAndCollect() {
        Intent open = tap("车友年会");
        DynamicDetailsActivity d = start(open);
        Ui.waitUntil("the event", () -> title(d).equals("车友年会"));
        // The counts expected after liking and collecting are each one more than now, so "5 2"
        // becomes "6 3".
        String before = counts(d), after = (Integer.parseInt(text(d, R.id.like_num)) + 1) + " " + (Integer.parseInt(text(d, R.id.stars_num)) + 1);
        d.findViewById(R.id.like).performClick();
        toast("点赞成功");
        d.findViewById(R.id.stars).performClick();
        toast("收藏成功");

        // A fresh activity from the same Intent reads the counts from the server, not from the
        // views just changed.
        DynamicDetailsActivity again = start(open);
        Ui.waitUntil("the counts", () -> counts(again).equals(after));
        assertTrue(((Checkable) again.findViewById(R.id.like)).isChecked());
        // The collected event must also appear on the 收藏 tab, page 1 of the inner tabs.
        MainActivity main = eventsTab();
        tab(main, 1);
        ListView collected = frag(main, FollowFragment.class).getView().findViewById(R.id.listView);
        Ui.waitUntil("the collected event", () -> row(collected, "车友年会") >= 0);

        again.findViewById(R.id.like).performClick();
        toast("取消点赞成功");
        again.findViewById(R.id.stars).performClick();
        toast("取消收藏成功");
        DynamicDetailsActivity third = start(open);
        // Unliking and uncollecting must bring both counts back to where the test began.
        Ui.waitUntil("the counts back", () -> counts(third).equals(before));
    }

    /** C7 comments with pictures (not without) head the list; C8 load more, reply to a comment, open its reply thread. */
    @Test
    public void commentsAndReplies() throws Exception {
        Intent open = tap("春季试驾会");
        DynamicDetailsActivity d = start(open);
        Ui.waitUntil("the event", () -> title(d).equals("春季试驾会"));
        // comment() also checks that each new comment heads the list with one picture.
        comment(d, "第一条评论");
        // The second comment's text is unique, so the reply thread below belongs to this run's
        // comment.
        comment(d, "第二条评论 " + System.nanoTime());
        ListView list = d.findViewById(R.id.listView);
        int shown = list.getCount();
        // Asks for page 2, which the checks below expect to add nothing.
        d.findViewById(R.id.loading).performClick(); // page 2: nothing more, and page 1 is not repeated
        for (int n = 0; n < 50; n++) { // the empty page 2 changes nothing that could be waited for
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An unchanged count shows the empty page 2 was not filled by repeating page 1.
        assertEquals(shown, list.getCount());

        // Child 0 is the newest comment, the unique second one; its reply button opens a dialog.
        list.getChildAt(0).findViewById(R.id.pl).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.et_comment)).setText("回复一下");
        popup.findViewById(R.id.tv_send).performClick();
        toast("评论回复成功");

        DynamicDetailsActivity again = start(open);
        ListView comments = again.findViewById(R.id.listView);
        Ui.waitUntil("the comments", () -> comments.getChildCount() > 0);
        View first = comments.getChildAt(0);
        // Exactly one reply, because the replied comment was made in this run.
        assertEquals("共1条回复 >", ((TextView) first.findViewById(R.id.hfnum)).getText().toString());
        first.findViewById(R.id.hf).performClick();
        // is() both checks the target screen and returns the Intent, so it can be started at once.
        CommentsActivity c = start(is(CommentsActivity.class, Ui.nextStarted(again)));
        ListView replies = c.findViewById(R.id.listView);
        Ui.waitUntil("the reply thread", () -> replies.getCount() == 1);
        assertEquals("回复一下", at(replies, 0, "plnr"));
    }

    /** C11 add a participant (its checks; age class, sex and birthday from the ID) and edit one. */
    @Test
    public void participants() {
        // Only logs in the second user; no MainActivity is built.
        Ui.logIn("13800000002", "654321");
        SubmitActivity s = submit();
        int year = LocalDate.now().getYear();
        EditorNameActivity add = editor(s);
        // Saving with every field empty must only show the toast.
        add.findViewById(R.id.save).performClick();
        toast("请完善信息！");
        ((EditText) add.findViewById(R.id.card)).setText("1401");
        // The 4-digit ID is checked when focus leaves the field, and marked wrong.
        leaveCard(add);
        assertEquals(View.VISIBLE, add.findViewById(R.id.card_error).getVisibility());
        // A suffix from the nano time keeps this run's name apart from earlier runs' rows.
        String name = "小童" + System.nanoTime() % 10000;
        // An ID for someone turning ten this year, so the age class, sex and birthday follow from
        // it.
        fill(add, name, id(year - 10));
        assertEquals("儿童", text(add, R.id.type));
        assertEquals("男", text(add, R.id.sex));
        assertEquals((year - 10) + "-01-01", text(add, R.id.birthday));
        add.findViewById(R.id.save).performClick();
        // The editor finishes only once the server has accepted the add.
        Ui.waitUntil("added", () -> add.isFinishing());
        toast("添加成功");

        ListView people = people(s);
        // row gives the adapter index, used here as the child index of the laid-out rows.
        View row = people.getChildAt(row(people, name));
        assertEquals("儿童", ((TextView) row.findViewById(R.id.type)).getText().toString());
        // Editing starts the same editor with flag "1" and the fields filled.
        row.findViewById(R.id.update).performClick();
        Intent edit = shadowOf(s).getNextStartedActivity();
        assertEquals("1", edit.getStringExtra("flag"));
        EditorNameActivity e = start(edit);
        assertEquals(name, text(e, R.id.name));
        ((EditText) e.findViewById(R.id.name)).setText(name + "改");
        e.findViewById(R.id.save).performClick();
        Ui.waitUntil("edited", () -> e.isFinishing());
        toast("修改成功");
        // The renamed participant must appear when the list is opened again.
        assertTrue(row(people(s), name + "改") >= 0);
    }

    /** C10 sign up: ActivitySign, participants, the price rule (adult crfy, child etfy, under 6 free), the order; C12 pay. */
    @Test
    public void signUpAndPay() {
        ActivitySign sign = start(tap("太行山自驾游"));
        ListView options = sign.findViewById(R.id.listView);
        // Three groups to travel as; the third has cyrqid "3".
        Ui.waitUntil("the sign-up options", () -> options.getCount() == 3);
        // Submitting with no group chosen must only show the toast.
        sign.findViewById(R.id.submit).performClick();
        toast("请选择出行人群！");
        options.performItemClick(null, 2, 0);
        sign.findViewById(R.id.submit).performClick();
        Intent toSubmit = Ui.nextStarted(sign);
        assertEquals("3", toSubmit.getStringExtra("cyrqid"));
        SubmitActivity s = start(toSubmit);
        assertEquals("成人票: ￥299      儿童票: ￥149/人", text(s, R.id.TV_cxpj));
        ((TextView) s.findViewById(R.id.name)).setText("张小明"); // the contact (before the participant rows, which reuse the id)
        ((TextView) s.findViewById(R.id.phone)).setText("13800000001");
        s.findViewById(R.id.submit).performClick();
        toast("请完善信息后提交订单！"); // no participant yet
        // add_user opens the participants dialog; saving it before the list has come chooses
        // nobody.
        s.findViewById(R.id.add_user).performClick(); // 保存 tapped before the list has come: nobody is chosen
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("0位", text(s, R.id.tv3));
        int year = LocalDate.now().getYear();
        String tag = "" + System.nanoTime() % 10000;
        String[] names = {"大人" + tag, "孩子" + tag, "宝宝" + tag};
        int[] ages = {36, 10, 3};
        // n runs from -2 to 2: two companions aged 30 first, then names[0..2] with ages 36, 10 and
        // 3.
        for (int n = -2; n < 3; n++) { // two companions first, who stay unticked
            EditorNameActivity add = editor(s);
            fill(add, n < 0 ? "同伴" + tag + n : names[n], id(year - (n < 0 ? 30 : ages[n])));
            add.findViewById(R.id.save).performClick();
            Ui.waitUntil("added", () -> add.isFinishing());
        }
        // Landscape gives a short screen, so the dialog's list must scroll and reuse row views.
        RuntimeEnvironment.setQualifiers("+land"); // a short screen: the list scrolls, and a row scrolled in reuses a box
        ListView people = people(s);
        assertTrue(people.getChildCount() < people.getCount());
        // Each chosen person is scrolled into view and ticked.
        for (String n : names) scrollTo(people, row(people, n)).toggle();
        for (int i = 0; i < people.getCount(); i++) // from the top down again, each row shows its own tick
            assertEquals(Arrays.asList(names).contains(at(people, i, "name")), scrollTo(people, i).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("3位", text(s, R.id.tv3));
        // 36 pays the adult 299, 10 the child 149, 3 is under 6 and free: 299 + 149 + 0 = 448.
        assertEquals("448", text(s, R.id.money)); // 299 + 149 + 0
        s.findViewById(R.id.submit).performClick();
        // click presses every view with this text in the dialog, not just the first.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent toPay = Ui.nextStarted(s);
        assertEquals("448", toPay.getStringExtra("money"));
        // The order id is kept to check that 去支付 reopens this very order.
        String ddid = toPay.getStringExtra("ddid");

        PayActivity pay = start(toPay);
        pay.findViewById(R.id.pay).performClick();
        // PayClient.paid is false here, so payment fails and the order stays unpaid.
        toast("支付失败");
        MyOrderActivity orders = myOrders();
        RecyclerView waiting = orders(orders, 1, OrderWaitingPaymentFragment.class, R.id.myOrder_recyclerView_waitingPayment);
        int unpaid = waiting.getAdapter().getItemCount();
        // Child 0 is the newest order, the one just placed.
        View mine = waiting.getChildAt(0); // the newest order
        assertEquals("待支付 总价: ￥448", text(mine, R.id.item_order_textView_orderStatus) + " " + text(mine, R.id.item_order_textView_orderMoney));
        mine.findViewById(R.id.item_order_textView_status).performClick(); // 去支付
        Intent again = Ui.nextStarted(orders);
        assertEquals(ddid, again.getStringExtra("ddid"));

        // From here PayClient.paid makes payment succeed; @After sets it back.
        PayClient.paid = true;
        PayActivity paid = start(again);
        paid.findViewById(R.id.pay).performClick();
        is(PaySucessActivity.class, Ui.nextStarted(paid));
        MyOrderActivity after = myOrders(); // tab 1, then 2: no page drops while its answer is on the way
        // Payment moves the order out of the waiting list: one fewer than before.
        assertEquals(unpaid - 1, orders(after, 1, OrderWaitingPaymentFragment.class, R.id.myOrder_recyclerView_waitingPayment).getAdapter().getItemCount());
        // The newest order on the 未使用 tab shows its status.
        assertEquals("未使用", text(orders(after, 2, NoUseFragment.class, R.id.myOrder_recyclerView_complete).getChildAt(0), R.id.item_order_textView_orderStatus));
    }

    // ---- the steps the tests share

    private static void toast(String text) {
        // Waits until the latest toast shows exactly this text.
        Ui.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent is(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** MyOrderActivity, once its 全部 tab has its answer (which would find no view if its page were dropped first). */
    private static MyOrderActivity myOrders() {
        MyOrderActivity a = start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        RecyclerView all = frag(a, AllMyOrderFragment.class).getView().findViewById(R.id.myOrder_recyclerView_all);
        // The adapter is set only once the 全部 tab has its answer.
        Ui.waitUntil("the 全部 tab", () -> all.getAdapter() != null);
        return a;
    }

    private static RecyclerView orders(MyOrderActivity a, int n, Class<? extends Fragment> tab, int list) {
        ((ViewPager) a.findViewById(R.id.order_viewPage)).setCurrentItem(n, false);
        RecyclerView rows = frag(a, tab).getView().findViewById(list);
        // Waits for the adapter and for either laid-out rows or an empty list, so callers'
        // getChildAt(0) is not null when orders exist.
        Ui.waitUntil("the orders", () -> rows.getAdapter() != null && (rows.getChildCount() > 0 || rows.getAdapter().getItemCount() == 0));
        return rows;
    }

    private static MainActivity eventsTab() {
        // Page 1 of the main pager is the events tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.logIn("13800000001", "123456")).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(1, false);
        return main;
    }

    /** The 活动 tab's own tab n: 0 全部, 1 收藏, 2 俱乐部. */
    private static void tab(MainActivity main, int n) {
        ((ViewPager) frag(main, ActivityFragment.class).getView().findViewById(R.id.actionCenter_viewPage)).setCurrentItem(n, false);
    }

    /** As 13800000001, taps the event in the 活动 tab's list; answers the Intent that starts. */
    private static Intent tap(String title) {
        // A fresh MainActivity each time, logged in as 13800000001.
        MainActivity main = eventsTab();
        ListView list = frag(main, AllClubFragment.class).getView().findViewById(R.id.listView);
        // Looks the row up in the adapter items, so it need not be laid out.
        Ui.waitUntil("the events", () -> row(list, title) >= 0);
        return tap(main, list, title);
    }

    private static Intent tap(Activity from, ListView list, String title) {
        // Clicks by adapter position with no view and id 0; Ui.nextStarted then answers the Intent
        // it started.
        list.performItemClick(null, row(list, title), 0);
        return Ui.nextStarted(from);
    }

    /** ActivityCommentsActivity from the detail's 写评论: sent only with a picture; then handed back to the detail. */
    private static void comment(DynamicDetailsActivity d, String text) throws Exception {
        // 写评论 starts the comment screen for a result; the detail gets that result back at the end.
        d.findViewById(R.id.tv_temp).performClick();
        Intent toComment = shadowOf(d).getNextStartedActivityForResult().intent;
        Activity c = start(toComment);
        ((TextView) c.findViewById(R.id.context)).setText(text);
        // With text and no picture, sending must leave the screen open.
        c.findViewById(R.id.iv_topScanning).performClick();
        assertFalse(c.isFinishing()); // no picture chosen: nothing is sent
        // The permission is granted before the album is opened from the first image slot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecyclerView) c.findViewById(R.id.recycler_img)).getChildAt(0).performClick();
        File png = new File(c.getCacheDir(), "pick.png"); // what the album hands back
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> images = new ArrayList<>(List.of(png.getPath()));
        // Hands the album's result back with an images list holding the file's path.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("images", images));
        c.findViewById(R.id.iv_topScanning).performClick();
        Ui.waitUntil("the comment sent", c::isFinishing);
        toast("评论评论成功");
        // Waits until the screen's static OkHttp client has no running calls, so the upload has
        // ended before the next step.
        Ui.waitUntil("the upload's worker free", () -> ActivityCommentsActivity.mOkHttpClient.dispatcher().runningCallsCount() == 0);
        // Passes the comment screen's result code and Intent to the detail, as the system would
        // when it finishes.
        shadowOf(d).receiveResult(toComment, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        ListView list = d.findViewById(R.id.listView);
        Ui.waitUntil("the comment first", () -> list.getCount() > 0 && text.equals(at(list, 0, "plnr")));
        // The new comment must carry exactly one attachment.
        assertEquals(1, ((List<?>) at(list, 0, "plfjlist")).size());
    }

    /** SubmitActivity for 太行山自驾游's 亲子出行, started with the extras ActivitySign puts. */
    private static SubmitActivity submit() {
        // The same extras ActivitySign puts for this event's third group: cyrqid "3", adult 299
        // and child 149.
        return start(new Intent(RuntimeEnvironment.getApplication(), SubmitActivity.class).putExtra("cyrqid", "3").putExtra("fy", "299")
                .putExtra("crfy", "299").putExtra("etfy", "149"));
    }

    private static ListView people(SubmitActivity s) {
        // add_user opens the dialog; the latest dialog is then this one.
        s.findViewById(R.id.add_user).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Waits for the adapter and for rows laid out, unless the list is empty.
        Ui.waitUntil("the participants", () -> list.getAdapter() != null && (list.getCount() == 0 || list.getChildCount() > 0));
        return list;
    }

    /** Scrolls the list to row i and answers the box it shows there. */
    private static Checkable scrollTo(ListView list, int i) {
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is the row's position minus the first visible one.
        return (Checkable) list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.checkbox);
    }

    private static EditorNameActivity editor(SubmitActivity s) {
        people(s);
        // The dialog's own add_user button opens the editor from the submit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_user).performClick();
        return start(Ui.nextStarted(s));
    }

    private static void fill(EditorNameActivity e, String name, String card) {
        ((EditText) e.findViewById(R.id.name)).setText(name);
        ((EditText) e.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) e.findViewById(R.id.card)).setText(card);
        // Leaving the ID field runs its checks, which fill the age class, sex and birthday.
        leaveCard(e);
    }

    /** Focus leaves the ID field, which runs its checks. */
    private static void leaveCard(EditorNameActivity e) {
        e.findViewById(R.id.card).requestFocus();
        // Focus goes to the ID field first, so moving it to the name field is a real loss of
        // focus.
        e.findViewById(R.id.name).requestFocus();
    }

    /** An 18-digit ID born on 1 January of year, a man's (odd 17th digit). */
    private static String id(int year) {
        // 6 + 4 + 4 + 4 = 18 characters: digits 7-10 are the year, 11-14 are 0101, and the 17th is
        // 3, which is odd.
        return "140105" + year + "0101" + "1234";
    }

    private static void swipe(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int n = 1; n <= 10; n++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * n, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * n / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the Intent's component name, so callers get the screen the tap
            // started.
            T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().visible().get();
            // Idling runs the work posted during setup before callers read views.
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            // A class name that does not load fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static <T> T frag(FragmentActivity a, Class<T> c) {
        return find(a.getSupportFragmentManager(), c);
    }

    private static <T> T find(FragmentManager fm, Class<T> c) {
        // Depth-first over each fragment and its child fragments; the first match of the type
        // wins, or null if none.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T t = find(f.getChildFragmentManager(), c);
            if (t != null) return t;
        }
        return null;
    }

    private static int row(ListView list, String title) {
        // Answers the adapter index of the first item with this title, or -1.
        for (int i = 0; i < list.getCount(); i++) if (title.equals(title(list, i))) return i;
        return -1;
    }

    private static Object title(ListView list, int i) {
        Object t = at(list, i, "hdzt");
        // Event items keep their title under hdzt, participant items under name.
        return t != null ? t : at(list, i, "name");
    }

    private static Object at(ListView list, int i, String key) {
        // Each list item must be a Map, or the cast throws.
        return ((Map<?, ?>) list.getItemAtPosition(i)).get(key);
    }

    /** The detail's title (the video page's player has a view of the same id). */
    private static String title(DynamicDetailsActivity d) {
        // Reading from the parent of the context view picks the detail's title, not the player's.
        return text((View) d.findViewById(R.id.context).getParent(), R.id.title);
    }

    private static String counts(DynamicDetailsActivity d) {
        return text(d, R.id.like_num) + " " + text(d, R.id.stars_num);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Fails with a null-pointer error if the id is not in the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, String text) {
        // Depth-first: every view showing the text is clicked, and the search goes on through the
        // siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    /** C11: a 15-digit ID gives its birthday in the 1900s; an 18-character ID with a letter at its sex digit is marked wrong. */
    @Test
    public void participantIdsOfFifteenDigitsOrWithALetter() {
        Ui.logIn("13800000002", "654321");
        EditorNameActivity add = editor(submit());
        // 15 digits with 850312 after the area code give 1985-03-12; the last digit 3 is odd, so
        // male.
        fill(add, "老李", "140105850312123");
        assertEquals("1985-03-12|男", text(add, R.id.birthday) + "|" + text(add, R.id.sex));
        // An 18-character ID with the letter A as its 17th character must be marked wrong.
        fill(add, "老李", "14010519850312" + "12A4");
        assertEquals(View.VISIBLE, add.findViewById(R.id.card_error).getVisibility());
    }

    /** An event the server no longer has: its detail opens without crashing, and sharing it goes without a picture. */
    @Test
    public void unknownEvent() {
        // hdid "0" names no event on the server.
        DynamicDetailsActivity d = start(new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("hdid", "0"));
        // The comments block goes GONE once the answer has been handled.
        Ui.waitUntil("the answer", () -> d.findViewById(R.id.comments).getVisibility() == View.GONE);
        assertEquals(View.GONE, d.findViewById(R.id.mp4).getVisibility());
        d.findViewById(R.id.weixin).performClick();
        // With no event loaded, the share's image URL is an empty string.
        assertEquals("", OnekeyShare.last.getImageUrl());
    }

    /** C2: an event tapped on the 收藏 tab while a pull reloads it opens the event shown. */
    @Test
    public void aCollectedEventTappedWhileTheTabReloads() {
        DynamicDetailsActivity d = start(tap("秋季川西自驾"));
        Ui.waitUntil("the event", () -> title(d).equals("秋季川西自驾"));
        // Collected here so the 收藏 tab has a row to tap.
        d.findViewById(R.id.stars).performClick();
        toast("收藏成功");
        MainActivity main = eventsTab();
        tab(main, 1);
        View follow = frag(main, FollowFragment.class).getView();
        ListView collected = follow.findViewById(R.id.listView);
        Ui.waitUntil("the collected event", () -> row(collected, "秋季川西自驾") >= 0);
        // The pull's answer is still on the way when the row is tapped.
        swipe(follow.findViewById(R.id.refreshLayout), 50, 450); // its answer is still on the way
        // The tap looks the row up in the adapter items, and must open the event shown there.
        is(DynamicDetailsActivity.class, tap(main, collected, "秋季川西自驾"));
    }
}
