/*
 * Robolectric tests drive the home feed, post screens, comment popup and reply threads against a
 * StubServer that is started once for the whole class. Most tests log in through Ui.logIn and
 * publish posts whose text carries a System.nanoTime() tag, using multipart uploads made directly
 * with OkHttp. They then build activities with Robolectric and find cards or pages by that text.
 * Intents that a screen starts are taken from it and passed back to Robolectric.buildActivity, so
 * each step of navigation is checked on its own. UI actions are usually followed by idling the
 * main looper, and server answers are awaited with Ui.waitUntil.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.Details.DynamicActivity;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.Details.DynamicMP4Activity;
import com.evdefen.club.View.HomePage.CommentsActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.my.PersonalHomepageActivity;
import com.jaren.lib.view.LikeView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs B1-B8: the home feed, post pages, likes, collections, shares, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * JUnit runs this once, before the first test of the class, so all tests share the same
     * StubServer; tagging each post with nanoTime lets a test find its own card however many posts
     * are already there.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Reads the value at each call rather than caching it, so it follows whichever login came
     * last; the default "" means a missing key gives an empty string, and the cast assumes the
     * stored value is a String.
     */
    private static String sp(String key) {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Sends a multipart upload as the app's publish screens do: one part per file, the fields as JSON in "data". */
    private static JSONObject upload(String url, JSONObject data, String... files) throws Exception {
        // FORM makes the body multipart/form-data, one part per addFormDataPart call, in the order
        // they are added.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each file name serves as both the part name and the filename, and every part carries the
        // same three bytes; publish's video case sends "v.mp4" with a null media type and "1.jpg"
        // as image/png.
        for (String f : files)
            body.addFormDataPart(f, f, RequestBody.create(f.endsWith(".mp4") ? null : MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        // put changes the caller's JSONObject, adding TOKEN from the current login; the "data"
        // part is added after every file part.
        body.addFormDataPart("data", data.put("TOKEN", sp("token")).toString());
        // The call is synchronous on a new client, and the whole response body is parsed as one
        // JSON object, so a reply that is not JSON fails with JSONException; b8 reads "plxx" from
        // the value returned here.
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string());
    }

    /** Publishes a post (dtlx "0" video, else pictures) with text dtnr, as ImageActivity and MP4Activity send it. */
    private static void publish(String dtnr, boolean video) throws Exception {
        // Only DTNR and DTLX depend on the arguments; YHID comes from the current login, while
        // FBDD and ZT are fixed.
        JSONObject data = new JSONObject().put("YHID", sp("yhid")).put("DTNR", dtnr).put("DTLX", video ? "0" : "1").put("FBDD", "").put("ZT", "1");
        // A video post sends two files to a different host and path than a picture post; both
        // branches ignore the answer.
        if (video) upload("https://api.example/pub/dtxx/fbdtsp", data, "v.mp4", "1.jpg");
        else upload("https://app.example/pub/dtxx/fbdttp", data, "a.jpg");
    }

    /** MainActivity opened on the 首页 tab once its first page is shown. */
    private static MainActivity home(Intent toMain) {
        // visible() attaches the window, so the RecyclerView is laid out and
        // findViewHolderForAdapterPosition can return holders.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        RecyclerView cards = cards(main);
        // The adapter is only set when a first page arrives (see refresh), so a non-null adapter
        // marks the first load.
        Ui.waitUntil("the feed", () -> cards.getAdapter() != null);
        return main;
    }

    private static ViewPager banners(MainActivity main) {
        // The banner view's first child is taken as the ViewPager; the tests click that pager's
        // child 0 to open the first banner.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    private static RecyclerView cards(MainActivity main) {
        // Scoping the lookup to home_frame keeps it on the home tab's list.
        return main.findViewById(R.id.home_frame).findViewById(R.id.recycler_view);
    }

    /** The card showing text, or null. */
    private static View card(MainActivity main, String text) {
        RecyclerView cards = cards(main);
        // Idling first lets pending layout and binding run, so the holders match the adapter's
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        // Only positions with a bound holder count; a card that is off screen or on an unloaded
        // page gives null, the same as a missing one.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = cards.findViewHolderForAdapterPosition(i);
            if (h != null && text.equals(((TextView) h.itemView.findViewById(R.id.item_clubDynamic_textView_Title)).getText().toString()))
                return h.itemView;
        }
        return null;
    }

    /**
     * Casts the view to TextView, so the id must name a TextView inside root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag over the view, from y0 to y1. */
    private static void drag(View v, float y0, float y1) {
        // Idling afterwards runs whatever the gesture posted; swipe leaves that work queued.
        swipe(v, y0, y1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same drag, leaving what it starts on its way. */
    private static void swipe(View v, float y0, float y1) {
        // Example: y0 10 and y1 990 give ACTION_DOWN at 10 and ten ACTION_MOVEs 20 ms apart at
        // 108, 206 … 990, then ACTION_UP at 220 ms, all at the view's horizontal centre.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y1, 0));
    }

    private static void refresh(MainActivity main, String until) {
        // Adapters are compared by identity, so the wait below notices the swap even when the item
        // count stays the same.
        RecyclerView.Adapter<?> before = cards(main).getAdapter(); // each first-page answer sets a new one
        View layout = main.findViewById(R.id.home_frame).findViewById(R.id.refreshLayout);
        // Dragging from 10 px below the top to 10 px above the bottom pulls down over nearly the
        // full height, starting the refresh.
        drag(layout, 10, layout.getHeight() - 10);
        // Both conditions must hold: a new adapter alone could still show old rows, and an old
        // card alone could come from the previous page.
        Ui.waitUntil("the refreshed feed", () -> cards(main).getAdapter() != before && card(main, until) != null);
    }

    /** The first page of the activity's vertical pager, once the post has loaded. */
    private static View page(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Also waits for a bound holder at position 0, because an adapter with items does not yet
        // mean the row is laid out.
        Ui.waitUntil("the post", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is the most recently created dialog; asserting that it is showing
        // catches a popup that was already dismissed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The decor view is returned so that ids inside the dialog's content can be found with
        // findViewById.
        return d.getWindow().getDecorView();
    }

    /** Types text into the open CustomEditTextBottomPopup and taps 发送. */
    private static void type(String text) {
        // Assumes the input popup is now the latest dialog, so it must be opened just before this
        // call.
        View input = popup();
        ((TextView) input.findViewById(R.id.et_comment)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
        // Idling lets the send click's handler and anything it posts run before the caller checks
        // the list or waits for a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void b1HomeTabShowsBannersAndCardsRefreshesAndLoadsTheNextPage() throws Exception {
        // Eleven posts with a page size of 10 leave the oldest, tag+0, for page 2; newest first,
        // page 1 shows tag+10 down to tag+1.
        Intent toMain = Ui.logIn("13800000001", "123456");
        String tag = "B1-" + System.nanoTime() + "-";
        for (int i = 0; i < 11; i++) publish(tag + i, false);
        MainActivity main = home(toMain);
        // The banner pager must have loaded at least one page.
        assertTrue(banners(main).getAdapter().getCount() > 0);
        assertEquals(10, cards(main).getAdapter().getItemCount());
        View first = cards(main).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(tag + 10, text(first, R.id.item_clubDynamic_textView_Title));
        assertEquals("张小明", text(first, R.id.item_clubDynamic_textView_name));
        // tag+0 is the eleventh-newest post, so it cannot be among the ten cards of page 1.
        assertNull(card(main, tag + 0));

        publish(tag + 11, false);
        // After the refresh, tag+11 heads the list and page 1 holds tag+11 to tag+2.
        refresh(main, tag + 11);
        assertEquals(tag + 11, text(cards(main).findViewHolderForAdapterPosition(0).itemView, R.id.item_clubDynamic_textView_Title));

        // Scrolled to the end, a swipe up loads page 2 below page 1.
        ((View) cards(main).getParent().getParent()).scrollTo(0, Integer.MAX_VALUE / 2);
        // The scrolled view is the list's grandparent; Integer.MAX_VALUE / 2 is just an offset
        // past any content height, so the view ends at its bottom.
        View layout = main.findViewById(R.id.home_frame).findViewById(R.id.refreshLayout);
        // This is the reverse of refresh's drag, pulling up from near the bottom to near the top.
        drag(layout, layout.getHeight() - 10, 10);
        // Page 2 now starts with tag+1 and tag+0, so both must appear below the first ten cards.
        Ui.waitUntil("page 2", () -> cards(main).getAdapter().getItemCount() > 10 && card(main, tag + 0) != null);
        assertNotNull(card(main, tag + 1));
    }

    @Test
    public void b2BannerOpensTheEventDetail() {
        MainActivity main = home(Ui.logIn("13800000001", "123456"));
        // Clicking the first banner page should start the event screen; the intent is taken rather
        // than launched.
        banners(main).getChildAt(0).performClick();
        Intent toEvent = Ui.nextStarted(main);
        assertEquals(DynamicDetailsActivity.class.getName(), toEvent.getComponent().getClassName());
        // The activity is built from the started intent, so any extras set by the banner reach it
        // unchanged.
        DynamicDetailsActivity event = Robolectric.buildActivity(DynamicDetailsActivity.class, toEvent).setup().get();
        // (R.id.title is also the id of the video player's title, in the pager above it.)
        Ui.waitUntil("the event", () -> text(event.getWindow().getDecorView(), R.id.jlbmc).equals("奥迪车友会"));
        // The wait on the club name means the answer has arrived, so the description can be read
        // without waiting again.
        assertEquals("沿太行一号公路自驾两天，含住宿与向导。", text(event.getWindow().getDecorView(), R.id.context));
    }

    @Test
    public void b3LikeAndUnlikeFromACardFollowTheServer() throws Exception {
        Intent toMain = Ui.logIn("13800000001", "123456");
        // A fresh post starts with no likes, so the counts 0 and 1 below can only come from this
        // test's clicks.
        String dtnr = "B3-" + System.nanoTime();
        publish(dtnr, false);
        MainActivity main = home(toMain);
        View card = card(main, dtnr);
        assertEquals("0", text(card, R.id.item_clubDynamic_textView_collectionNumber));
        card.findViewById(R.id.lv).performClick();
        // The count is read from the same view the click was made on; the wait covers the server's
        // answer.
        Ui.waitUntil("the like", () -> text(card, R.id.item_clubDynamic_textView_collectionNumber).equals("1"));
        assertTrue(((LikeView) card.findViewById(R.id.lv)).isChecked());
        cards(main).getAdapter().notifyDataSetChanged(); // bound again, as when scrolled back
        Ui.waitUntil("the card bound again", () -> card(main, dtnr) != null);
        // The card is looked up again because rebinding may use a different holder; the count and
        // check must survive being bound from adapter data.
        assertEquals("1", text(card(main, dtnr), R.id.item_clubDynamic_textView_collectionNumber));
        assertTrue(((LikeView) card(main, dtnr).findViewById(R.id.lv)).isChecked());
        // A refresh builds a new adapter from the server's answer, so the like state here comes
        // from the server, not from local state.
        refresh(main, dtnr);
        View again = card(main, dtnr);
        assertEquals("1", text(again, R.id.item_clubDynamic_textView_collectionNumber));
        assertTrue(((LikeView) again.findViewById(R.id.lv)).isChecked());

        // Unliking is done on the card bound after the refresh.
        again.findViewById(R.id.lv).performClick();
        Ui.waitUntil("the unlike", () -> text(again, R.id.item_clubDynamic_textView_collectionNumber).equals("0"));
        refresh(main, dtnr);
        // After another refresh the like view must be unchecked, so the unlike also reached the
        // server.
        assertFalse(((LikeView) card(main, dtnr).findViewById(R.id.lv)).isChecked());
    }

    @Test
    public void b4ACardsAvatarOpensTheAuthorsHomepage() throws Exception {
        // Logging in as the second test account means both the post and its author id belong to
        // that account.
        Intent toMain = Ui.logIn("13800000002", "654321");
        String dtnr = "B4-" + System.nanoTime();
        publish(dtnr, false);
        MainActivity main = home(toMain);
        card(main, dtnr).findViewById(R.id.item_clubDynamic_NiceImageView_useLog).performClick();
        Intent toHome = Ui.nextStarted(main);
        assertEquals(PersonalHomepageActivity.class.getName(), toHome.getComponent().getClassName());
        // The yhid extra must match the logged-in account's id, since that account published the
        // post.
        assertEquals(sp("yhid"), toHome.getStringExtra("yhid"));
        PersonalHomepageActivity homepage = Robolectric.buildActivity(PersonalHomepageActivity.class, toHome).setup().get();
        // The homepage loads the author's name on its own; the wait ends when it shows the second
        // account's name.
        Ui.waitUntil("the author's name", () -> text(homepage.getWindow().getDecorView(), R.id.personalHomePage_Name).equals("李小红"));
    }

    /** Opens the post that a tap on its feed card opens; checks the screen it leads to. */
    private static Activity openFromFeed(String dtnr, boolean video) throws Exception {
        // Always logs in as the first account, so the name checks in likeCollectShare refer to
        // that user.
        Intent toMain = Ui.logIn("13800000001", "123456");
        publish(dtnr, video);
        MainActivity main = home(toMain);
        // The tap goes to the card's R.id.recycler child rather than to the card itself.
        card(main, dtnr).findViewById(R.id.recycler).performClick();
        Intent toPost = Ui.nextStarted(main);
        // Video posts are expected to open DynamicActivity and picture posts DynamicMP4Activity.
        Class<? extends Activity> screen = video ? DynamicActivity.class : DynamicMP4Activity.class;
        assertEquals(screen.getName(), toPost.getComponent().getClassName());
        return Robolectric.buildActivity(screen, toPost).setup().visible().get();
    }

    /** Likes, collects and shares the post on page; checks the screen, the toast and the share. */
    private static void likeCollectShare(View page, String dtnr, String shareUrl, String imagePrefix) {
        // The page must show the post's text and the author's name before any of its counts are
        // changed.
        assertEquals(dtnr, text(page, R.id.jj));
        assertEquals("张小明", text(page, R.id.user_name));
        page.findViewById(R.id.lv).performClick();
        Ui.waitUntil("the like", () -> text(page, R.id.like_num).equals("1"));
        page.findViewById(R.id.sc_lv).performClick();
        // Unlike the like count, the collection count is checked without waiting, so it must
        // update on the click itself; only the toast waits.
        assertEquals("1", text(page, R.id.sc_num));
        Ui.waitUntil("the collection's toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the static field first means that the object read after the click was created
        // by this click.
        OnekeyShare.last = null;
        page.findViewById(R.id.iv_topScanning).performClick();
        OnekeyShare share = OnekeyShare.last;
        assertEquals("张小明发布了新动态", share.getTitle());
        assertEquals(dtnr, share.getText());
        // The URL is passed as the failure message so a mismatch shows the actual value; only its
        // prefix and .jpg suffix are fixed.
        assertTrue(share.getImageUrl(), share.getImageUrl().startsWith(imagePrefix) && share.getImageUrl().endsWith(".jpg"));
        // Only the query's start is checked: YHID is the current user's id and the DTID value is
        // left open.
        assertTrue(share.getUrl(), share.getUrl().startsWith(shareUrl + "?YHID=" + sp("yhid") + "&DTID="));
    }

    @Test
    public void b5AVideoPostOpensInDynamicActivityWithLikeCollectAndShare() throws Exception {
        String dtnr = "B5-" + System.nanoTime();
        Activity video = openFromFeed(dtnr, true);
        likeCollectShare(page(video, R.id.rv_page2), dtnr, "https://api.carclub.example/static/h5/iccshare/dtfxVideo.html",
                "https://api.carclub.example/upload/");
        // The server's next answer counts both.
        View again = page(Robolectric.buildActivity(DynamicActivity.class, video.getIntent()).setup().visible().get(), R.id.rv_page2);
        assertEquals("1", text(again, R.id.like_num));
        assertEquals("1", text(again, R.id.sc_num));
        // The collection view must also show checked, not just count 1.
        assertTrue(((LikeView) again.findViewById(R.id.sc_lv)).isChecked());
    }

    @Test
    public void b6APicturePostOpensInDynamicMP4ActivityWithLikeCollectAndShare() throws Exception {
        String dtnr = "B6-" + System.nanoTime();
        Activity pictures = openFromFeed(dtnr, false);
        View page = page(pictures, R.id.recycler_view);
        likeCollectShare(page, dtnr, "https://api.example/static/h5/iccshare/dtfxImg.html", "https://api.example/upload/");
        // A second tap on the collection view uncollects, and the count drops to 0 at once.
        page.findViewById(R.id.sc_lv).performClick();
        assertEquals("0", text(page, R.id.sc_num));
        Ui.waitUntil("the uncollection's toast", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reloaded from the server, the like stays at 1 while the collection is gone.
        View again = page(Robolectric.buildActivity(DynamicMP4Activity.class, pictures.getIntent()).setup().visible().get(), R.id.recycler_view);
        assertEquals("1", text(again, R.id.like_num));
        assertEquals("0", text(again, R.id.sc_num));
    }

    /** Opens the comment popup of the post on page and waits until it lists count comments. */
    private static View comments(View page, int count) {
        // Assumes the popup opened by this click becomes the latest dialog.
        page.findViewById(R.id.comments).performClick();
        View popup = popup();
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        // The count shows 0 until the answer comes with the rows.
        Ui.waitUntil("the comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return popup;
    }

    @Test
    public void b7TheCommentPopupListsAPostsCommentsAndPostsOneIgnoringEmptyText() throws Exception {
        String dtnr = "B7-" + System.nanoTime();
        Activity pictures = openFromFeed(dtnr, false);
        View popup = comments(page(pictures, R.id.recycler_view), 0);
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        // Tv_plsl shows the post's comment count at the top of the popup.
        assertEquals("0", text(popup, R.id.Tv_plsl));
        popup.findViewById(R.id.tv_temp).performClick();
        // Sending empty text adds no row and shows no toast at all.
        type("");
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());

        // The input bar is tapped again because the empty send is expected to have closed the
        // input popup.
        popup.findViewById(R.id.tv_temp).performClick();
        View input = popup();
        ((TextView) input.findViewById(R.id.et_comment)).setText("好车 " + dtnr);
        input.findViewById(R.id.tv_send).performClick();
        // Step to the new row, before any answer: it has no ids yet, and its reply opens nothing.
        while (list.getAdapter().getItemCount() == 0) shadowOf(Looper.getMainLooper()).runOneTask();
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The row is created and bound by hand, with view type 0, because no layout has run yet to
        // give it a holder.
        RecyclerView.ViewHolder fresh = rows.createViewHolder(list, 0);
        rows.bindViewHolder(fresh, 0);
        fresh.itemView.findViewById(R.id.reply).performClick();
        // Until the server answers, the row's reply button starts no activity.
        assertNull(shadowOf(pictures).getNextStartedActivity());
        assertEquals(1, list.getAdapter().getItemCount());
        // The row count is 1 before the answer; the toast marks the server's answer, after which
        // the header shows 1.
        Ui.waitUntil("the comment's toast", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(popup, R.id.Tv_plsl));
        // Once the server has it the list is read again, and the new row opens its reply thread.
        Ui.waitUntil("the comment read again", () -> {
            // Each poll clicks the first row again, because the row is only rebuilt with its ids
            // once the list has been read again.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            if (row != null) row.itemView.findViewById(R.id.reply).performClick();
            // peekNextStartedActivity leaves the intent in place, so Ui.nextStarted can still take
            // it below.
            return shadowOf(pictures).peekNextStartedActivity() != null;
        });
        assertNotNull(Ui.nextStarted(pictures).getStringExtra("plid"));
        // The popup's broadcast raises the post's count; opened again, the popup lists the server's copy.
        View page = page(pictures, R.id.recycler_view);
        assertEquals("1", text(page, R.id.pl_num));
        // Opening the popup again waits for exactly one comment, the copy now held by the server.
        View again = comments(page, 1);
        assertEquals("1", text(again, R.id.Tv_plsl));
        View row = ((RecyclerView) again.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("好车 " + dtnr, text(row, R.id.comment));
        assertEquals("张小明", text(row, R.id.name));
        // The reply button's label shows on a row the server returned.
        assertEquals("回复", text(row, R.id.reply));
    }

    /**
     * Replies from the open thread, through the bar (row -1) or to a row; checks the row shown at once and the thread
     * read again, which it answers.
     */
    private static CommentsActivity reply(CommentsActivity thread, int row, String hfnr, String me, String to, int count) {
        // The reply thread uses a ListView, unlike the comment popup's RecyclerView.
        ListView rows = thread.findViewById(R.id.listView);
        Ui.waitUntil("the replies", () -> rows.getAdapter() != null);
        // A negative row replies through the bottom bar, to the thread's own comment; otherwise a
        // click on that row replies to the row's author.
        if (row < 0) thread.findViewById(R.id.tv_temp).performClick();
        else rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        type(hfnr);
        // The new reply shows at once at position 0 as "回复@" followed by the recipient's name, a
        // full-width colon and the text.
        firstReply(rows, me, "回复@" + to + "：" + hfnr);
        // The pattern accepts either success toast; String.valueOf turns a missing toast into
        // "null", which fails the match without a NullPointerException.
        Ui.waitUntil("the reply's toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("评论(回复)?成功"));
        // Resetting the toasts keeps a later call's wait from passing on this toast.
        ShadowToast.reset();
        // The rebuilt thread reads the replies from the server, using the same extras as the
        // thread that was replaced.
        CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, thread.getIntent()).setup().visible().get();
        ListView fresh = again.findViewById(R.id.listView);
        Ui.waitUntil("the replies read again", () -> fresh.getAdapter() != null && fresh.getAdapter().getCount() == count);
        // The title repeats the total, for example "全部2条评论" when count is 2.
        assertEquals("全部" + count + "条评论", text(again.getWindow().getDecorView(), R.id.tv_topTitle));
        firstReply(fresh, me, "回复@" + to + "：" + hfnr);
        return again;
    }

    private static void firstReply(ListView rows, String name, String comment) {
        // Builds a fresh row from the adapter's data rather than reading a laid-out view, so it
        // checks what position 0 holds.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(name, text(row, R.id.name));
        assertEquals(comment, text(row, R.id.comment));
    }

    @Test
    public void b8ACommentsReplyThreadListsAndPostsRepliesForPostsAndEvents() throws Exception {
        String dtnr = "B8-" + System.nanoTime();
        Activity pictures = openFromFeed(dtnr, false);
        // The first account comments on the new post, which has no comments yet.
        comments(page(pictures, R.id.recycler_view), 0).findViewById(R.id.tv_temp).performClick();
        type("问一下 " + dtnr);
        Ui.waitUntil("the comment's toast", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The intent this login returns is kept in asB, because home needs it later to open the
        // main screen as the second account.
        Intent asB = Ui.logIn("13800000002", "654321");
        // The popup is opened again, now as the second account, and must list that one comment.
        View row = ((RecyclerView) comments(page(pictures, R.id.recycler_view), 1).findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.reply).performClick();
        Intent toThread = Ui.nextStarted(pictures);
        // Flag "1" marks a thread opened from a post; the event thread below uses "0".
        assertEquals("1", toThread.getStringExtra("flag"));
        CommentsActivity thread = Robolectric.buildActivity(CommentsActivity.class, toThread).setup().visible().get();
        assertEquals("问一下 " + dtnr, text(thread.getWindow().getDecorView(), R.id.comment));
        // The second account replies through the bar to the first account's comment; the thread
        // then has 1 reply.
        reply(thread, -1, "在这 " + dtnr, "李小红", "张小明", 1);

        // An event's comment (sent as ActivityCommentsActivity sends it), its thread opened as DynameicDetailAdapter opens it.
        MainActivity main = home(asB);
        banners(main).getChildAt(0).performClick();
        // The hdid extra of the started event screen identifies the event; the screen itself is
        // not built.
        String hdid = Ui.nextStarted(main).getStringExtra("hdid");
        // TYPE "0" and the HDID send a comment on the event as the second account; the answer's
        // "plxx" gives the new comment's id, time and author id.
        JSONObject plxx = upload("https://club.example/pub/hdxx/plhd", new JSONObject().put("FROMYHID", sp("yhid")).put("TYPE", "0").put("HDID", hdid).put("PLNR", dtnr), "p.jpg")
                .getJSONObject("plxx");
        Ui.logIn("13800000001", "123456");
        // The thread is opened as the first account, with the extras built from that comment and
        // flag "0" for an event.
        Intent toEventThread = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("plid", plxx.getString("id"))
                .putExtra("yhtx", "").putExtra("jlid", hdid).putExtra("yhmc", "李小红").putExtra("plsj", plxx.getString("plsj"))
                .putExtra("plnr", dtnr).putExtra("yhid", plxx.getString("yhid")).putExtra("flag", "0");
        // The first account's reply, through the bar, goes to the comment's author, the second
        // account; 1 reply results.
        reply(Robolectric.buildActivity(CommentsActivity.class, toEventThread).setup().visible().get(), -1, "同去 " + dtnr, "张小明", "李小红", 1);
        // A reply to a row goes to that row's author.
        Ui.logIn("13800000002", "654321");
        // Back as the second account, tapping row 0, which holds the first account's reply,
        // addresses that row's author; the thread now holds 2.
        reply(Robolectric.buildActivity(CommentsActivity.class, toEventThread).setup().visible().get(), 0, "几点集合 " + dtnr, "李小红", "张小明", 2);
    }

    @Test
    public void b9APostWithoutPicturesSharesTakesCommentsAndKeepsItsLikeAndCollection() throws Exception {
        Intent toMain = Ui.logIn("13800000001", "123456");
        String dtnr = "B9-" + System.nanoTime();
        // No file names are passed, so the post is published without pictures.
        upload("https://app.example/pub/dtxx/fbdttp", new JSONObject().put("YHID", sp("yhid")).put("DTNR", dtnr).put("DTLX", "1").put("FBDD", "").put("ZT", "1"));
        MainActivity main = home(toMain);
        card(main, dtnr).findViewById(R.id.recycler).performClick();
        Activity pictures = Robolectric.buildActivity(DynamicMP4Activity.class, Ui.nextStarted(main)).setup().visible().get();
        View page = page(pictures, R.id.recycler_view);
        page.findViewById(R.id.iv_topScanning).performClick();
        // With no picture, the share's image URL is the empty string.
        assertEquals("", OnekeyShare.last.getImageUrl());
        page.findViewById(R.id.lv).performClick();
        Ui.waitUntil("the like", () -> text(page, R.id.like_num).equals("1"));
        // The post is collected here without checking the count, so the broadcast below can be
        // tested against it.
        page.findViewById(R.id.sc_lv).performClick();
        // A fresh post has no comments, so the popup opens empty before the comment is typed.
        comments(page, 0).findViewById(R.id.tv_temp).performClick();
        type("好车 " + dtnr);
        Ui.waitUntil("the comment's toast", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment's broadcast binds the post again: it keeps the like and the collection.
        View again = page(pictures, R.id.recycler_view);
        // Joining the three counts into one string makes a single failure report all of them.
        assertEquals("1 1 1", text(again, R.id.pl_num) + " " + text(again, R.id.like_num) + " " + text(again, R.id.sc_num));
        // Both like views must stay checked after the rebind, not only the counts.
        assertTrue(((LikeView) again.findViewById(R.id.lv)).isChecked() && ((LikeView) again.findViewById(R.id.sc_lv)).isChecked());
    }

    @Test
    public void b10ACardAndABannerTappedWhileTheFeedReloadsOpenWhatTheyShow() throws Exception {
        Intent toMain = Ui.logIn("13800000001", "123456");
        String dtnr = "B10-" + System.nanoTime();
        publish(dtnr, false);
        MainActivity main = home(toMain);
        // The card is taken before the refresh starts, while it still belongs to the first
        // adapter.
        View card = card(main, dtnr), layout = main.findViewById(R.id.home_frame).findViewById(R.id.refreshLayout);
        // swipe, unlike drag, does not idle, so the refresh is still pending when the taps below
        // are made.
        swipe(layout, 10, layout.getHeight() - 10); // the refresh's answer is still on its way
        card.findViewById(R.id.recycler).performClick();
        // getNextStartedActivity is read at once, with no wait, so the click must start the screen
        // while the reload is pending.
        assertEquals(DynamicMP4Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        banners(main).getChildAt(0).performClick();
        // The banner tap must start the event screen in the same state.
        assertEquals(DynamicDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
