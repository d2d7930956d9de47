/*
 * Robolectric tests drive the profile side of the app against a stub server: the 我的 tab, homepages
 * and follows, profile editing, messages, settings, feedback, invitation, about us and car
 * certification. StubServer is started once for the class. Each test then either logs in a fixed
 * account through Ui.logIn or registers a fresh one, which leaves a token and yhid in SPUtils for
 * later screens and for the api helper to read. Data that other screens would create is posted
 * straight to the server through api. Screens are then opened, clicked and checked through started
 * intents, toasts and row texts, with Ui.waitUntil covering asynchronous loads.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.Details.*;
import com.evdefen.club.View.HomePage.drafts.DraftsActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.club.fragment.BelongActivity;
import com.evdefen.club.View.login.*;
import com.evdefen.club.View.my.*;
import com.evdefen.club.View.my.information.*;
import com.evdefen.club.View.my.integral.ShoppingActivity;
import com.evdefen.club.View.my.order.MyOrderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.*;

import okhttp3.*;

/** Issue 13, jobs G1-G21: the 我的 tab, homepages and follows, profile editing, messages, settings and cars. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * Runs once, before any test of the class, so that every test talks to the same stub server.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** G1: the 我的 tab shows grzl; its counters, avatar, gear and each menu row open their screens. */
    @Test
    public void myTabShowsTheProfileAndOpensEachScreen() throws Exception {
        // The fixed account is used because its grzl has known values, such as the region label
        // asserted next.
        Ui.logIn("13800000001", "123456");
        MainActivity main = myTab();
        assertEquals("山西省太原市小店区", text(main, R.id.my_textView_label));
        // The first five screens are reached from these views, in the same order: fans opens
        // FocusOnActivity, follow1 opens FansOnActivity, integral opens ShoppingActivity, the
        // avatar opens the homepage and the gear opens settings.
        int[] ids = {R.id.my_textView_fans, R.id.my_textView_follow1, R.id.my_textView_integral, R.id.my_imageView_headPortrait, R.id.my_imageView_setting};
        Class<?>[] screens = {FocusOnActivity.class, FansOnActivity.class, ShoppingActivity.class, PersonalHomepageActivity.class, SettingActivity.class,
                CarActivity.class, MyInformationActivity.class, BelongActivity.class, MyOrderActivity.class, InvitationActivity.class,
                FeedBackActivity.class, AboutUsActivity.class};
        // Indices past the ids fall through to the menu rows: i = 5 clicks row 0 (CarActivity),
        // and i = 11 clicks row 6 (AboutUsActivity). Each click must start exactly the screen at
        // the same index.
        for (int i = 0; i < screens.length; i++) {
            (i < ids.length ? main.findViewById(ids[i]) : item(main.findViewById(R.id.my_recyclerView_content), i - ids.length)).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    /** G2: my homepage shows grzl (获赞: the likes on my posts), my posts and collections; a card opens the viewer the feed opens for its kind. */
    @Test
    public void homepageShowsPostsAndCollectionsAndOpensTheFeedsViewerOfEachKind() throws Exception {
        // A fresh user is registered so that the post, like and collection counts start from zero.
        register();
        // nanoTime makes the post text unique to this run.
        String tag = "帖" + System.nanoTime();
        // A picture post is made first, then a video post. Each file part is a PNG written by png,
        // whatever name it is given.
        api("/pub/dtxx/fbdttp", new File[]{png("a.png")}, "DTNR", tag, "ZT", "1");
        api("/pub/dtxx/fbdtsp", new File[]{png("1.jpg"), png("v.mp4")}, "DTNR", tag + "视频", "ZT", "1");
        JSONArray mine = api("/pub/grzy/getDtList", null, "GZYHID", me()).getJSONArray("dtlist");
        // Entry 1 of the list is taken as the picture post. Clicking item 1 of the posts tab later
        // must carry this same jlid.
        String image = mine.getJSONObject(1).getString("jlid");
        api("/pub/scxx/shoucang", null, "JLID", image, "SCLX", "2");
        // Both posts are liked, so 获赞 is expected to read 2. Only the picture post was collected,
        // so the collections tab should hold one card.
        for (int i = 0; i < 2; i++) api("/pub/dzxx/dianzan", null, "JLID", mine.getJSONObject(i).getString("jlid"), "DZLX", "2");
        PersonalHomepageActivity home = homepage(me());
        // grzl fills the header after the screen opens, so the count is waited on rather than read
        // at once.
        Ui.waitUntil("the profile: 获赞 counts the likes on my posts", () -> text(home, R.id.personalHomePage_collectionNumber).equals("2"));
        assertEquals("编辑资料|车辆未认证", text(home, R.id.editor) + "|" + text(home, R.id.personalHomePage_authentication));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.personaHomePage_ViewPager)).getAdapter();
        RecyclerView posts = tabs.getItem(0).getView().findViewById(R.id.personal_recyclerView);
        RecyclerView saved = tabs.getItem(1).getView().findViewById(R.id.personal_recyclerView);
        // Each tab's adapter fills separately, so both counts are awaited before any card is
        // clicked.
        Ui.waitUntil("both tabs", () -> count(posts) == 2 && count(saved) == 1);
        // as in the feed: DynamicActivity plays a video post (dtlx "0"), DynamicMP4Activity shows a picture post
        item(posts, 0).findViewById(R.id.recycler).performClick();
        assertEquals(DynamicActivity.class.getName(), started(home));
        item(posts, 1).findViewById(R.id.recycler).performClick();
        // The picture card's intent is checked by its dtid extra, not by class, and must match the
        // collected jlid.
        assertEquals(image, Ui.nextStarted(home).getStringExtra("dtid"));
        item(saved, 0).findViewById(R.id.recycler).performClick();
        assertEquals(DynamicMP4Activity.class.getName(), started(home));
        home.findViewById(R.id.editor).performClick();
        // On one's own homepage, 编辑资料 hands over a serializable map whose yhmc must equal the name
        // shown in the header.
        assertEquals(text(home, R.id.personalHomePage_Name), ((Map<?, ?>) Ui.nextStarted(home).getSerializableExtra("map")).get("yhmc"));
    }

    /** G3-G5: follow from a homepage; my follows and their fans show it (已关注 once followed back); unfollow. */
    @Test
    public void followFromAHomepageThenFansFollowsAndUnfollow() throws Exception {
        // Both users are registered in turn, so user2 is the one logged in when follow(user1)
        // runs.
        String phone1 = register(), user1 = me(), phone2 = register(), user2 = me();
        follow(user1);
        PersonalHomepageActivity again = homepage(user1);
        // After the follow, user1's homepage reopened by user2 shows one fan, and its button has
        // turned into 发消息.
        Ui.waitUntil("their fans", () -> text(again, R.id.personalHomePage_fansNumber).equals("1") && text(again, R.id.editor).equals("发消息"));
        // As user2, the first row of FansOnActivity names user1, taken from user1's own homepage
        // header.
        assertEquals(text(again, R.id.personalHomePage_Name), rowText(list(open(FansOnActivity.class), 1), 0, R.id.title_name));
        Ui.logIn(phone1, "123456");
        // As user1, the row for user2 offers 关注, because user1 has not followed back yet.
        assertEquals("关注", rowText(list(open(FocusOnActivity.class), 1), 0, R.id.tv));
        follow(user2);
        FocusOnActivity fans = open(FocusOnActivity.class);
        // Once user1 follows back, the same row reads 已关注.
        assertEquals("已关注", rowText(list(fans, 1), 0, R.id.tv));
        // Tapping the row's avatar opens the homepage of user2, checked by its yhid extra.
        row(list(fans, 1), 0).findViewById(R.id.title_image).performClick();
        assertEquals(user2, Ui.nextStarted(fans).getStringExtra("yhid"));
        Ui.logIn(phone2, "123456");
        ListView mine = list(open(FansOnActivity.class), 1);
        // As user2, the row's button starts the unfollow, which needs the confirmation dialog. The
        // list is then awaited until it is empty.
        row(mine, 0).findViewById(R.id.tv).performClick();
        tap("确定");
        Ui.waitUntil("the unfollow", () -> mine.getCount() == 0);
    }

    /** G6-G8: sex, region, birthday, nickname and signature from 编辑资料; each shows in the next grzl. */
    @Test
    public void editSexRegionBirthdayNicknameAndSignatureShowInTheNextGrzl() throws Exception {
        register();
        EditDataActivity edit = editData();
        ListView rows = edit.findViewById(R.id.listView);
        // Row 1 opens the sex dialog, and picking 女 is saved at once with the server's 修改成功 toast.
        clickRow(rows, 1);
        tap("女");
        toast("修改成功");
        clickRow(rows, 2);
        // Row 2 opens a chain of list dialogs. Each pick goes to whichever dialog is on top, so
        // indices 3, 0 and 1 are chosen in turn, and that choice is expected to come back as
        // 浙江省杭州市西湖区 in grzl.
        for (int i : new int[]{3, 0, 1}) ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        toast("修改成功");
        clickRow(rows, 3);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 5 is June and the row should read 1995-06-15.
        date.updateDate(1995, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("修改成功");
        // The modulo keeps the nickname to at most five digits after 名. The signature keeps the
        // full nanoTime, so it is unique to the run.
        String name = "名" + System.nanoTime() % 100000, sign = "签名" + System.nanoTime();
        forResult(edit, rows, 0, name);
        forResult(edit, rows, 4, sign);
        // Three row values are joined with "|" so that a single assertion shows every mismatch at
        // once.
        assertEquals(name + "|女|1995-06-15", rowText(rows, 0, R.id.textview_value) + "|" + rowText(rows, 1, R.id.textview_value) + "|" + rowText(rows, 3, R.id.textview_value));
        // A fresh MainActivity fetches grzl again, which proves the edits reached the server and
        // not just the rows on screen.
        MainActivity main = myTab();
        assertEquals(name + "|浙江省杭州市西湖区|" + sign, text(main, R.id.my_textView_name) + "|" + text(main, R.id.my_textView_label) + "|" + text(main, R.id.gxqm));
        // Sex and birthday appear in no view of the tab, so they are read from the map that the
        // gear passes to settings.
        Map<?, ?> map = settingsMap(main);
        assertEquals("女|1995-06-15", map.get("sex") + "|" + map.get("birthday"));
    }

    /** G9: a picture from the album goes through ClipImageActivity and uploadGrtx into the next grzl. */
    @Test
    public void avatarGoesThroughTheCropAndUploadGrtxIntoTheNextGrzl() throws Exception {
        register();
        EditDataActivity edit = editData();
        // The permission is granted first, so the album choice proceeds instead of asking for it.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.imageview).performClick();
        tap("从相册选择");
        // The album's answer is faked with a file URI for a generated PNG, delivered as the result
        // of the intent the dialog started.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("photo.png"))));
        Intent crop = Ui.nextStarted(edit);
        // The crop screen is opened from the intent that EditDataActivity started. Its OK result
        // is then fed back to the editor by hand.
        ClipImageActivity clip = open(crop);
        clip.findViewById(R.id.bt_ok).performClick();
        shadowOf(edit).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        toast("上传成功");
        // The upload uses EditDataActivity's own client, so the test waits for that dispatcher to
        // go idle before grzl is read again.
        Ui.waitUntil("the upload's worker to be free", () -> EditDataActivity.mOkHttpClient.dispatcher().runningCallsCount() == 0);
        String yhtx = (String) settingsMap(myTab()).get("yhtx");
        // The pattern requires a server upload path with a numbered jpg, which proves the new
        // avatar URL came back rather than the old value.
        assertTrue(yhtx, yhtx.matches("https://club\\.example/upload/u\\d+\\.jpg"));
    }

    /** G10, G11, G14: a message from a homepage (an empty one is not kept); the receiver's hub, chat and entries. */
    @Test
    public void aMessageFromAHomepageReachesTheHubAndTheConversation() throws Exception {
        // The fixed account is logged in only to capture its yhid as the receiver; a new user is
        // then registered as the sender.
        Ui.logIn("13800000001", "123456");
        String a = me(), msg = "你好" + System.nanoTime();
        register();
        PersonalHomepageActivity home = homepage(a);
        home.findViewById(R.id.sad).performClick();
        MessageActivity chat = open(Ui.nextStarted(home));
        // A real message is sent first, then an empty one. Each goes through the popup and then
        // waits for the app's calls to finish.
        for (String text : new String[]{msg, ""}) {
            chat.findViewById(R.id.text).performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            ((EditText) popup.findViewById(R.id.et_comment)).setText(text);
            popup.findViewById(R.id.tv_send).performClick();
            settle();
        }
        ListView mine = list(open(new Intent(app(), MessageActivity.class).putExtra("yhid", a)), 1);
        // The string concatenation yields msg, then view type 0 for a sent row, then a count of 1.
        // The empty message must therefore not have added a second row.
        assertEquals(msg + 0 + 1, rowText(mine, 0, R.id.text) + mine.getAdapter().getItemViewType(0) + mine.getCount());
        Ui.logIn("13800000001", "123456");
        MyInformationActivity hub = open(MyInformationActivity.class);
        RecyclerView chats = hub.findViewById(R.id.myInformation_recyclerView);
        Ui.waitUntil("the conversations", () -> count(chats) > 0);
        assertEquals(msg, ((TextView) item(chats, 0).findViewById(R.id.text)).getText().toString());
        item(chats, 0).performClick();
        ListView theirs = list(open(Ui.nextStarted(hub)), 1);
        // For the receiver, the same text comes back as view type 1, the other side's row.
        assertEquals(msg + 1, rowText(theirs, 0, R.id.text) + theirs.getAdapter().getItemViewType(0));
        int[] entries = {R.id.zan, R.id.pinglun, R.id.information_rl_drafts, R.id.information_rl_notice};
        Class<?>[] screens = {LikeActivity.class, CommentsActivity.class, DraftsActivity.class, SystemNotificationActivity.class};
        Intent next = null;
        // After the loop, next holds the intent of the last entry, SystemNotificationActivity,
        // which is opened just below.
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), (next = Ui.nextStarted(hub)).getComponent().getClassName());
        }
        RecyclerView notices = ((Activity) open(next)).findViewById(R.id.systemNotification_recyclerView);
        Ui.waitUntil("the notifications", () -> count(notices) > 0);
        // The first notification is expected to mention 报名.
        assertTrue(((TextView) item(notices, 0).findViewById(R.id.tsnr)).getText().toString().contains("报名"));
    }

    /** G12, G13: a like and a comment on my post show in 赞 (and who liked it) and in 评论. */
    @Test
    public void likesAndCommentsReceivedShowWhoAndWhat() throws Exception {
        // The poster's phone is kept so the test can log back in after a second user has liked and
        // commented.
        String phone = register(), tag = "赞" + System.nanoTime();
        api("/pub/dtxx/fbdttp", new File[]{png("b.png")}, "DTNR", tag, "ZT", "1");
        String dtid = api("/pub/grzy/getDtList", null, "GZYHID", me()).getJSONArray("dtlist").getJSONObject(0).getString("jlid");
        register();
        // The liker's own grzl gives the display name that both the 赞 and 评论 rows must show.
        String liker = me(), name = api("/pub/wdzy/grzl", null).getString("yhmc");
        api("/pub/dzxx/dianzan", null, "JLID", dtid, "DZLX", "2");
        // TYPE "0" with PLNR posts a comment whose text is the tag plus 评论, matched in 评论 below.
        api("/pub/dtxx/pldt", null, "DTID", dtid, "TYPE", "0", "PLNR", tag + "评论");
        Ui.logIn(phone, "123456");
        LikeActivity likes = open(LikeActivity.class);
        ListView rows = list(likes, 1);
        // The like row joins the liker's name with 赞了你的动态 and the post text.
        assertEquals(name + " 赞了你的动态|" + tag, rowText(rows, 0, R.id.name, R.id.text));
        clickRow(rows, 0);
        LikeListActivity who = open(Ui.nextStarted(likes));
        ListView likers = list(who, 1);
        // The liker list offers 关注, since the poster does not follow the liker.
        assertEquals(name + "|关注", rowText(likers, 0, R.id.title_name, R.id.tv));
        clickRow(likers, 0);
        assertEquals(liker, Ui.nextStarted(who).getStringExtra("yhid"));
        ListView comments = list(open(CommentsActivity.class), 1);
        assertEquals(name + "|" + tag + "评论", rowText(comments, 0, R.id.name, R.id.text));
    }

    /** G15, G16: settings lead to the password change; then the old password is refused and the new one logs in. */
    @Test
    public void settingsChangeThePasswordAndTheServerThenTakesTheNewOne() throws Exception {
        String phone = register();
        // An empty map is enough here, because only the password and logout rows are used.
        SettingActivity settings = open(new Intent(app(), SettingActivity.class).putExtra("map", new HashMap<>()));
        ListView rows = settings.findViewById(R.id.listView);
        // Row 2 is the password change. Row 3, used at the end, logs out after a confirmation.
        clickRow(rows, 2);
        ModifyPasswordActivity change = open(Ui.nextStarted(settings));
        // The phone field gets the account's phone, and both password fields get the new value.
        for (int id : new int[]{R.id.phone, R.id.pasword, R.id.new_pasword})
            type(change, id, id == R.id.phone ? phone : "n654321");
        // iv_topScanning is the save action in the title bar, and the screen must finish once the
        // server accepts the change.
        change.findViewById(R.id.iv_topScanning).performClick();
        toast("修改成功");
        assertTrue(change.isFinishing());
        // LoginActivity is driven by hand here, so the server's refusal of the old password shows
        // as a toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, phone);
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        toast("手机号或密码错误");
        // The new password has to log in through Ui.logIn, which lands on MainActivity.
        assertEquals(MainActivity.class.getName(), Ui.logIn(phone, "n654321").getComponent().getClassName());
        // The settings screen opened before is reused: logging out from it must finish it.
        clickRow(rows, 3);
        tap("确定");
        assertTrue(settings.isFinishing());
    }

    /** G17: feedback with two pictures from the album goes to the server. */
    @Test
    public void feedbackSendsTheTextWithItsPictures() throws Exception {
        register();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedBackActivity feedback = open(FeedBackActivity.class);
        type(feedback, R.id.fkyj, "希望增加夜间模式");
        RecyclerView pictures = feedback.findViewById(R.id.recycler_img);
        // Item 0 of the picture grid opens the album, and its result is faked with two generated
        // files.
        item(pictures, 0).performClick();
        shadowOf(feedback).receiveResult(Ui.nextStarted(feedback), Activity.RESULT_OK, images(png("f1.png"), png("f2.png")));
        // After the two pictures come back the grid holds three cells: the two pictures and one
        // more.
        assertEquals(3, count(pictures));
        // On this screen the view with id back is what submits. Success is the 反馈成功 toast, after
        // which the test waits for FeedBackActivity's own client to go idle.
        feedback.findViewById(R.id.back).performClick();
        toast("反馈成功");
        Ui.waitUntil("the upload's worker to be free", () -> FeedBackActivity.mOkHttpClient.dispatcher().runningCallsCount() == 0);
    }

    /** G18, G19: my invitation code; about us calls the number after a confirmation and opens the user agreement. */
    @Test
    public void invitationCodeAndAboutUs() throws Exception {
        register();
        InvitationActivity invitation = open(InvitationActivity.class);
        // The code is awaited until it reads as six upper-case hexadecimal characters.
        Ui.waitUntil("the invitation code", () -> text(invitation, R.id.yqm).matches("[0-9A-F]{6}"));
        AboutUsActivity about = open(AboutUsActivity.class);
        about.findViewById(R.id.lxwm).performClick();
        tap("确定");
        Intent call = shadowOf(about).getNextStartedActivity();
        // The dial intent must only be started after 确定. Action and data are joined into one
        // string so both are checked by one assertion.
        assertEquals(Intent.ACTION_DIAL + " tel:000-0000000", call.getAction() + " " + call.getDataString());
        about.findViewById(R.id.yhxy).performClick();
        assertEquals(UserAgreementActivity.class.getName(), started(about));
    }

    /** G20, G21: certify a car (brands, colours, plate, photos); it shows in my cars, with its same-model owners. */
    @Test
    public void certifyACarThenItAndItsSameModelOwnersShowInMyCars() throws Exception {
        register();
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // to reload its list later.
        ActivityController<CarActivity> cars = Robolectric.buildActivity(CarActivity.class).setup().visible();
        // n = 0 waits only for the adapter to exist; the list starts empty for a new user.
        ListView mine = list(cars.get(), 0);
        cars.get().findViewById(R.id.iv_topScanning).performClick();
        CertificationCarActivity cert = open(Ui.nextStarted(cars.get()));
        cert.findViewById(R.id.iv_topScanning).performClick();
        // Submitting before anything is chosen must be refused with 请完善信息！.
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());
        cert.findViewById(R.id.models).performClick();
        BrandActivity brands = open(Ui.nextStarted(cert));
        RecyclerView brandList = brands.findViewById(R.id.recyclerView);
        Ui.waitUntil("the brands", () -> count(brandList) > 0);
        item(brandList, 0).performClick();
        // The series appear in a dialog over the brand screen, and picking one fills the model on
        // the certification form and finishes the brand screen.
        RecyclerView series = ShadowDialog.getLatestDialog().findViewById(R.id.drawer_recyclerView);
        Ui.waitUntil("the series", () -> count(series) > 0);
        item(series, 0).performClick();
        assertEquals("奥迪 A4L", text(cert, R.id.tv_chexing));
        assertTrue(brands.isFinishing());
        cert.findViewById(R.id.selete_color).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        // Two colours are tapped in turn to check that the selection moves, rather than piling up.
        item(colours.findViewById(R.id.recycler_view), 0).performClick();
        item(colours.findViewById(R.id.recycler_view), 1).performClick();
        // Only the colour tapped last is marked.
        assertNull(item(colours.findViewById(R.id.recycler_view), 0).findViewById(R.id.lin).getBackground());
        assertNotNull(item(colours.findViewById(R.id.recycler_view), 1).findViewById(R.id.lin).getBackground());
        colours.findViewById(R.id.queding).performClick();
        assertEquals("珍珠白", text(cert, R.id.color_text));
        ((EditText) ((ViewGroup) cert.findViewById(R.id.input_view)).getChildAt(0)).setText("晋a12345");
        // Each photo slot starts the album, and each is answered with its own PNG, named after the
        // slot's id.
        for (int id : new int[]{R.id.post_car, R.id.post_license}) {
            cert.findViewById(id).performClick();
            shadowOf(cert).receiveResult(Ui.nextStarted(cert), Activity.RESULT_OK, images(png(id + ".png")));
        }
        cert.findViewById(R.id.iv_topScanning).performClick();
        toast("提交成功，请等待审核");
        // The new car shows only after CarActivity is paused and resumed, which makes it load its
        // list again.
        cars.pause().resume();
        Ui.waitUntil("the new car", () -> mine.getCount() == 1);
        String car = rowText(mine, 0, R.id.title_name, R.id.title_num);
        // The pattern needs at least two same-model owners, so any number from 2 upward matches.
        assertTrue(car, car.matches("奥迪 A4L\\|发现([2-9]|\\d\\d+)位同系车友"));
        ((BaseAdapter) mine.getAdapter()).notifyDataSetChanged(); // the row bound again, as when scrolled back
        // After the rebind the inner RecyclerView must still hold exactly one item decoration, so
        // binding again does not add another.
        assertEquals(1, ((RecyclerView) row(mine, 0).findViewById(R.id.club_affiliated_recyclerView)).getItemDecorationCount());
        item(row(mine, 0).findViewById(R.id.club_affiliated_recyclerView), 0).performClick();
        HomologousActivity owners = open(Ui.nextStarted(cars.get()));
        ListView others = list(owners, 2);
        // The first same-model owner must be the known certified user of the same model.
        assertEquals("张小明|奥迪 A4L", rowText(others, 0, R.id.title_name, R.id.title_text));
        clickRow(others, 0);
        PersonalHomepageActivity home = open(Ui.nextStarted(owners));
        Ui.waitUntil("a certified owner", () -> text(home, R.id.personalHomePage_authentication).equals("车辆已认证"));
    }

    // ---- helpers

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a new user through RegisteredActivity, which stores its token and yhid; answers the phone. */
    static String register() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998. For
        // example, 0 gives phone 13910000000, always 11 digits.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        ((TextView) reg.findViewById(R.id.name)).setText(phone);
        ((TextView) reg.findViewById(R.id.tv_password)).setText("123456");
        // Prefs are cleared before the click so that me() reads "" until the new registration
        // writes its yhid; the wait below depends on that.
        SPUtils.clear(reg);
        reg.findViewById(R.id.login).performClick();
        // Registration answers asynchronously, so a non-empty yhid in prefs marks it as done.
        Ui.waitUntil("registration", () -> !"".equals(me()));
        return phone;
    }

    static String me() {
        // Returns "" when nobody is logged in, which register and api rely on.
        return (String) SPUtils.get(app(), "yhid", "");
    }

    static <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(new Intent(app(), screen));
    }

    /** Sets up, shows and lays out the screen that an Intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class is looked up from the intent's component by name, so the intent must name an
        // explicit component; the cast is unchecked. The intent is passed on so the screen sees
        // its extras.
        T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().visible().get();
        // Idling after setup lets posted work and the first layout run before the caller reads any
        // views.
        idle();
        return a;
    }

    /** Runs the main looper, frames (layout) included. */
    static void idle() {
        // idleFor also moves the clock 100 ms ahead, so short delays posted by screens run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String started(Activity from) {
        // Fails with a NullPointerException if nothing was started or the intent has no component.
        return Ui.nextStarted(from).getComponent().getClassName();
    }

    static PersonalHomepageActivity homepage(String yhid) throws Exception {
        // The screen reads the user to show from the yhid extra.
        return open(new Intent(app(), PersonalHomepageActivity.class).putExtra("yhid", yhid));
    }

    /** Follows from the homepage's button, which then offers 发消息. */
    static void follow(String yhid) throws Exception {
        PersonalHomepageActivity home = homepage(yhid);
        // The wait also covers the homepage loading; only 关注 marks a user who is not followed yet.
        Ui.waitUntil("the follow button", () -> text(home, R.id.editor).equals("关注"));
        home.findViewById(R.id.editor).performClick();
        toast("关注成功");
        // The button text is checked right after the toast, so it has to change at the same time
        // as the server's answer.
        assertEquals("发消息", text(home, R.id.editor));
    }

    /** MainActivity on its 我的 tab, once grzl has filled it. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        // The view may not exist until the tab's fragment is attached, so it is null-checked
        // before its text is read.
        Ui.waitUntil("the my tab", () -> main.findViewById(R.id.my_textView_name) != null && text(main, R.id.my_textView_name).length() > 0);
        return main;
    }

    /** The map that the 我的 tab's gear hands to 设置 (and it to 编辑资料). */
    static Map<?, ?> settingsMap(MainActivity main) {
        main.findViewById(R.id.my_imageView_setting).performClick();
        // Clicking the gear starts settings. Only the intent is read, so no settings screen is
        // built.
        return (Map<?, ?>) Ui.nextStarted(main).getSerializableExtra("map");
    }

    /** 我的 → gear → 设置 → 编辑资料. */
    static EditDataActivity editData() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.my_imageView_setting).performClick();
        SettingActivity settings = open(Ui.nextStarted(main));
        // Row 0 of settings leads to 编辑资料.
        clickRow(settings.findViewById(R.id.listView), 0);
        return open(Ui.nextStarted(settings));
    }

    /** Row `row` of 编辑资料 opens its editor for a result: type, save, hand the result back. */
    static void forResult(EditDataActivity edit, ListView rows, int row, String value) throws Exception {
        clickRow(rows, row);
        // The same intent is reused below, so the result reaches EditDataActivity as the answer to
        // its own request.
        Intent intent = Ui.nextStarted(edit);
        Activity editor = open(intent);
        type(editor, R.id.edittext, value);
        editor.findViewById(R.id.iv_topScanning).performClick();
        toast("修改成功");
        // The editor must close itself on success. Its result code and intent are then delivered
        // to the caller by hand, as Robolectric does not pass them on by itself.
        assertTrue(editor.isFinishing());
        shadowOf(edit).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView r) {
        // Treats a missing adapter as empty, so waits can start before the adapter is set.
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** The ListView of a screen once it holds n rows. */
    static ListView list(Activity a, int n) {
        ListView l = a.findViewById(R.id.listView);
        // The wait needs at least n rows, so n = 1 waits for data and n = 0 waits only for an
        // adapter.
        Ui.waitUntil("the rows of " + a.getClass().getSimpleName(), () -> l.getAdapter() != null && l.getCount() >= n);
        return l;
    }

    /** The view of row i of a list, laid out. */
    static View row(ListView l, int i) {
        idle();
        // Child views exist only for visible rows, so the position is shifted by the first visible
        // one. For example, with row 2 first on screen, row 3 is child 1. Rows off screen give
        // null.
        return l.getChildAt(i - l.getFirstVisiblePosition());
    }

    /** The texts of views of row i, joined with "|". */
    static String rowText(ListView l, int i, int... ids) {
        StringJoiner texts = new StringJoiner("|");
        // Each id must be a TextView in the row, or the cast fails.
        for (int id : ids) texts.add(((TextView) row(l, i).findViewById(id)).getText());
        return texts.toString();
    }

    static void clickRow(ListView l, int i) {
        // The position is passed as the id as well, and the row view is laid out first by row.
        l.performItemClick(row(l, i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of row i of a RecyclerView, laid out. */
    static View item(RecyclerView r, int i) {
        // Scrolling first makes sure a view holder is bound for position i. Without it,
        // findViewHolderForAdapterPosition could return null.
        r.scrollToPosition(i);
        idle();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks what shows `label` in the dialog on top. */
    static void tap(String label) {
        // The label is the assertion message, so a missing button names itself on failure.
        assertTrue(label, click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean click(View v, String label) {
        // Matches by CharSequence content and clicks the first match, searching depth first. The
        // result is whatever performClick returns, and the search stops there.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (click(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }

    /** Waits for this toast (the server's msg), then forgets the toasts. */
    static void toast(String text) {
        Ui.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting keeps a stale toast from satisfying a later wait that expects the same text.
        ShadowToast.reset();
    }

    /** Waits until the app's okhttplib calls are answered. */
    static void settle() throws Exception {
        // The dispatcher is fetched once and then polled until no call is running.
        Dispatcher calls = Ui.calls();
        Ui.waitUntil("the app's calls", () -> calls.runningCallsCount() == 0);
    }

    /** A picture file in the cache dir. */
    static File png(String name) throws Exception {
        // An 80 by 60 bitmap filled with one colour is compressed as PNG under any given name, so
        // the .jpg and .mp4 files hold PNG bytes too.
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFC83C28);
        // Files go into the app's cache dir and overwrite any earlier file with the same name.
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** What the album (ImageChooseActivity) hands back. */
    static Intent images(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        // Paths are handed back as a string list under the images extra.
        return new Intent().putExtra("images", paths);
    }

    /** Makes what other jobs write (posts, likes, comments, collections): a call to the server as the logged-in user. */
    static JSONObject api(String path, File[] files, Object... kv) throws Exception {
        // TOKEN and YHID come from prefs. kv must alternate String keys and values: an odd count
        // throws. For example, JLID, x, SCLX, "2" adds those two fields to the JSON.
        JSONObject j = new JSONObject().put("TOKEN", SPUtils.get(app(), "token", "")).put("YHID", me());
        for (int n = 0; n < kv.length; n += 2) j.put((String) kv[n], kv[n + 1]);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), j.toString());
        if (files != null) {
            // With files, the same JSON travels as a form part named data, followed by one part
            // per file, each named by its file name.
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", j.toString());
            // Files ending in .mp4 are sent with no media type; all others are sent as image/png.
            for (File f : files) m.addFormDataPart(f.getName(), f.getName(), RequestBody.create(f.getName().endsWith(".mp4") ? null : MediaType.parse("image/png"), f));
            body = m.build();
        }
        // The call is synchronous on a separate client, so it never appears among the app's
        // running calls. try-with-resources closes the response after its body is parsed.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("https://api.example" + path).post(body).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** G7, G8: back from 修改昵称 or 个性签名 keeps the row; a save that the server refuses (logged out) hands nothing back. */
    @Test
    public void nicknameAndSignatureUnsavedOrRefusedKeepTheRow() throws Exception {
        register();
        EditDataActivity edit = editData();
        ListView rows = edit.findViewById(R.id.listView);
        // Rows 0 and 4 are the nickname and signature editors, which return their value as an
        // activity result.
        for (int row : new int[]{0, 4}) {
            String before = rowText(rows, row, R.id.textview_value);
            clickRow(rows, row);
            Intent intent = Ui.nextStarted(edit);
            Activity editor = open(intent);
            // iv_topLogout leaves without saving. Whatever result that leaves is delivered, and
            // the row must keep its text.
            editor.findViewById(R.id.iv_topLogout).performClick();
            shadowOf(edit).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            assertEquals(before, rowText(rows, row, R.id.textview_value));
            Activity refused = open(intent);
            // Clearing prefs logs the user out, so the save is refused with 请先登录 and the editor
            // must stay open with no result set.
            SPUtils.clear(refused);
            type(refused, R.id.edittext, "新" + row);
            refused.findViewById(R.id.iv_topScanning).performClick();
            toast("请先登录");
            assertTrue(!refused.isFinishing() && shadowOf(refused).getResultIntent() == null);
        }
    }

    /** G11: closing the message popup with nothing written, or without 发送, sends nothing. */
    @Test
    public void closingTheMessagePopupUnwrittenOrUnsentSendsNothing() throws Exception {
        register();
        // The chat is opened with the user's own yhid, and its initial load is awaited so that
        // only calls made by the popup would count below.
        MessageActivity chat = open(new Intent(app(), MessageActivity.class).putExtra("yhid", me()));
        settle();
        for (String text : new String[]{"", "不发了"}) {
            chat.findViewById(R.id.text).performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            ((EditText) popup.findViewById(R.id.et_comment)).setText(text);
            // Dismissing the popup, either empty or with text, must leave no call running once the
            // looper has idled.
            popup.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, Ui.calls().runningCallsCount());
        }
    }
}
