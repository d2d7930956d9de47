package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.Details.DynamicActivity;
import com.evdefen.club.View.Details.DynamicMP4Activity;
import com.evdefen.club.View.HomePage.drafts.DraftsActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.club.fragment.BelongActivity;
import com.evdefen.club.View.login.LoginActivity;
import com.evdefen.club.View.login.RegisteredActivity;
import com.evdefen.club.View.login.UserAgreementActivity;
import com.evdefen.club.View.my.AboutUsActivity;
import com.evdefen.club.View.my.BrandActivity;
import com.evdefen.club.View.my.CarActivity;
import com.evdefen.club.View.my.CertificationCarActivity;
import com.evdefen.club.View.my.ClipImageActivity;
import com.evdefen.club.View.my.CommentsActivity;
import com.evdefen.club.View.my.EditDataActivity;
import com.evdefen.club.View.my.FansOnActivity;
import com.evdefen.club.View.my.FeedBackActivity;
import com.evdefen.club.View.my.FocusOnActivity;
import com.evdefen.club.View.my.HomologousActivity;
import com.evdefen.club.View.my.InvitationActivity;
import com.evdefen.club.View.my.LikeActivity;
import com.evdefen.club.View.my.LikeListActivity;
import com.evdefen.club.View.my.MessageActivity;
import com.evdefen.club.View.my.ModifyPasswordActivity;
import com.evdefen.club.View.my.PersonalHomepageActivity;
import com.evdefen.club.View.my.SettingActivity;
import com.evdefen.club.View.my.information.MyInformationActivity;
import com.evdefen.club.View.my.information.SystemNotificationActivity;
import com.evdefen.club.View.my.integral.ShoppingActivity;
import com.evdefen.club.View.my.order.MyOrderActivity;
import com.okhttplib.OkHttpUtil;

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
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Issue 13, jobs G1-G21: the 我的 tab, people, profile editing, messages, settings and cars. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** G1: the 我的 tab shows grzl; its counters, avatar, gear and every menu row open their screens. */
    @Test
    public void myTabShowsTheProfileAndOpensEachScreen() throws Exception {
        Ui.logIn("13800000001", "123456");
        MainActivity main = myTab();
        assertEquals("山西省太原市小店区", text(main, R.id.my_textView_label));
        Object[][] taps = {{R.id.my_textView_fans, FocusOnActivity.class}, {R.id.my_textView_follow1, FansOnActivity.class},
                {R.id.my_textView_integral, ShoppingActivity.class}, {R.id.my_textView_dynamic, PersonalHomepageActivity.class},
                {R.id.my_imageView_headPortrait, PersonalHomepageActivity.class}, {R.id.my_imageView_setting, SettingActivity.class}};
        for (Object[] t : taps) {
            main.findViewById((int) t[0]).performClick();
            assertEquals(((Class<?>) t[1]).getName(), Ui.nextStarted(main).getComponent().getClassName());
        }
        Class<?>[] menu = {CarActivity.class, MyInformationActivity.class, BelongActivity.class, MyOrderActivity.class,
                InvitationActivity.class, FeedBackActivity.class, AboutUsActivity.class};
        RecyclerView rows = main.findViewById(R.id.my_recyclerView_content);
        for (int i = 0; i < menu.length; i++) {
            item(rows, i).performClick();
            assertEquals(menu[i].getName(), Ui.nextStarted(main).getComponent().getClassName());
        }
    }

    /** G2: the own homepage shows grzl, the posts and the collections; each card opens the viewer the feed uses. */
    @Test
    public void homepageShowsPostsAndCollectionsAndOpensTheFeedsViewerOfEachKind() throws Exception {
        register();
        String tag = "帖" + System.nanoTime();
        api("/pub/dtxx/fbdttp", new File[]{png("a.png")}, "DTNR", tag + "图", "ZT", "1");
        api("/pub/dtxx/fbdtsp", new File[]{png("1.jpg"), png("v.mp4")}, "DTNR", tag + "视频", "ZT", "1");
        String image = api("/pub/grzy/getDtList", null, "GZYHID", me()).getJSONArray("dtlist").getJSONObject(1).getString("jlid");
        api("/pub/scxx/shoucang", null, "JLID", image, "SCLX", "2");
        PersonalHomepageActivity home = homepage(me());
        Ui.waitUntil("the profile", () -> text(home, R.id.personalHomePage_collectionNumber).equals("1"));
        assertEquals("编辑资料", text(home, R.id.editor));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.personaHomePage_ViewPager)).getAdapter();
        RecyclerView posts = tabs.getItem(0).getView().findViewById(R.id.personal_recyclerView);
        RecyclerView saved = tabs.getItem(1).getView().findViewById(R.id.personal_recyclerView);
        Ui.waitUntil("both tabs", () -> count(posts) == 2 && count(saved) == 1);
        // like the feed: DynamicActivity plays a video post (dtlx "0"), DynamicMP4Activity shows a picture post
        item(posts, 0).findViewById(R.id.recycler).performClick();
        assertEquals(DynamicActivity.class.getName(), Ui.nextStarted(home).getComponent().getClassName());
        item(posts, 1).findViewById(R.id.recycler).performClick();
        Intent viewer = Ui.nextStarted(home);
        assertEquals(DynamicMP4Activity.class.getName() + image, viewer.getComponent().getClassName() + viewer.getStringExtra("dtid"));
        assertEquals(tag + "图", ((TextView) item(saved, 0).findViewById(R.id.item_clubDynamic_textView_Title)).getText().toString());
        home.findViewById(R.id.editor).performClick();
        Intent edit = Ui.nextStarted(home);
        assertEquals(text(home, R.id.personalHomePage_Name), ((Map<?, ?>) edit.getSerializableExtra("map")).get("yhmc"));
    }

    /** G3-G5: follow from a homepage; the follow shows in my follows and in their fans; unfollow from my follows. */
    @Test
    public void followFromAHomepageThenFansFollowsAndUnfollow() throws Exception {
        String phone1 = register(), user1 = me(), phone2 = register(), user2 = me();
        PersonalHomepageActivity home = homepage(user1);
        Ui.waitUntil("the follow button", () -> text(home, R.id.editor).equals("关注"));
        home.findViewById(R.id.editor).performClick();
        toast("关注成功");
        assertEquals("发消息", text(home, R.id.editor));
        PersonalHomepageActivity again = homepage(user1);
        Ui.waitUntil("their fans", () -> text(again, R.id.personalHomePage_fansNumber).equals("1") && text(again, R.id.editor).equals("发消息"));
        ListView follows = list(open(new Intent(app(), FansOnActivity.class)), 1);
        assertEquals(text(again, R.id.personalHomePage_Name), rowText(follows, 0, R.id.title_name));
        Ui.logIn(phone1, "123456");
        FocusOnActivity fansScreen = open(new Intent(app(), FocusOnActivity.class));
        ListView fans = list(fansScreen, 1);
        assertEquals("关注", rowText(fans, 0, R.id.tv));
        row(fans, 0).findViewById(R.id.title_image).performClick();
        assertEquals(user2, Ui.nextStarted(fansScreen).getStringExtra("yhid"));
        Ui.logIn(phone2, "123456");
        ListView mine = list(open(new Intent(app(), FansOnActivity.class)), 1);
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
        clickRow(rows, 1);
        tap("女");
        toast("修改成功");
        clickRow(rows, 2);
        for (int i : new int[]{3, 0, 1}) ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        toast("修改成功");
        clickRow(rows, 3);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1995, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("修改成功");
        assertEquals("1995-06-15", rowText(rows, 3, R.id.textview_value));
        String name = "名" + System.nanoTime() % 100000, sign = "签名" + System.nanoTime();
        forResult(edit, rows, 0, name);
        forResult(edit, rows, 4, sign);
        assertEquals(name, rowText(rows, 0, R.id.textview_value));
        MainActivity main = myTab();
        assertEquals(name + "|浙江省杭州市西湖区|" + sign, text(main, R.id.my_textView_name) + "|" + text(main, R.id.my_textView_label) + "|" + text(main, R.id.gxqm));
        assertEquals("女", settingsMap(main).get("sex"));
    }

    /** G9: the avatar from the album goes through ClipImageActivity and uploadGrtx into the next grzl. */
    @Test
    public void avatarGoesThroughTheCropAndUploadGrtxIntoTheNextGrzl() throws Exception {
        register();
        EditDataActivity edit = editData();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.imageview).performClick();
        tap("从相册选择");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("photo.png"))));
        Intent crop = Ui.nextStarted(edit);
        ClipImageActivity clip = open(crop);
        clip.findViewById(R.id.bt_ok).performClick();
        shadowOf(edit).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        toast("上传成功");
        String yhtx = (String) settingsMap(myTab()).get("yhtx");
        assertTrue(yhtx, yhtx.matches("https://club\\.example/upload/u\\d+\\.jpg"));
    }

    /** G10, G11, G14: a message sent from a homepage; the receiver's hub, the conversation, the hub's entries. */
    @Test
    public void aMessageFromAHomepageReachesTheHubAndTheConversation() throws Exception {
        Ui.logIn("13800000001", "123456");
        String a = me();
        register();
        String f = me(), msg = "你好" + System.nanoTime();
        PersonalHomepageActivity home = homepage(a);
        home.findViewById(R.id.sad).performClick();
        MessageActivity chat = open(Ui.nextStarted(home));
        chat.findViewById(R.id.text).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_comment)).setText(msg);
        popup.findViewById(R.id.tv_send).performClick();
        settle();
        ListView mine = list(open(new Intent(app(), MessageActivity.class).putExtra("yhid", a)), 1);
        assertEquals(msg + 0, rowText(mine, 0, R.id.text) + mine.getAdapter().getItemViewType(0));
        Ui.logIn("13800000001", "123456");
        MyInformationActivity hub = open(new Intent(app(), MyInformationActivity.class));
        RecyclerView conversations = hub.findViewById(R.id.myInformation_recyclerView);
        Ui.waitUntil("the conversations", () -> count(conversations) > 0);
        assertEquals(msg, ((TextView) item(conversations, 0).findViewById(R.id.text)).getText().toString());
        item(conversations, 0).performClick();
        Intent toChat = Ui.nextStarted(hub);
        assertEquals(f, toChat.getStringExtra("yhid"));
        ListView theirs = list(open(toChat), 1);
        assertEquals(msg + 1, rowText(theirs, 0, R.id.text) + theirs.getAdapter().getItemViewType(0));
        int[] entries = {R.id.zan, R.id.pinglun, R.id.information_rl_drafts, R.id.information_rl_notice};
        Class<?>[] screens = {LikeActivity.class, CommentsActivity.class, DraftsActivity.class, SystemNotificationActivity.class};
        Intent next = null;
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            next = Ui.nextStarted(hub);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        RecyclerView notices = open(next).findViewById(R.id.systemNotification_recyclerView);
        Ui.waitUntil("the notifications", () -> count(notices) > 0);
        assertTrue(((TextView) item(notices, 0).findViewById(R.id.tsnr)).getText().toString().contains("报名"));
    }

    /** G12, G13: a like and a comment on my post show in 赞 (then who liked it) and in 评论. */
    @Test
    public void likesAndCommentsReceivedShowWhoAndWhat() throws Exception {
        String phone = register(), tag = "赞" + System.nanoTime();
        api("/pub/dtxx/fbdttp", new File[]{png("b.png")}, "DTNR", tag, "ZT", "1");
        String dtid = api("/pub/grzy/getDtList", null, "GZYHID", me()).getJSONArray("dtlist").getJSONObject(0).getString("jlid");
        register();
        String liker = me(), name = api("/pub/wdzy/grzl", null).getString("yhmc");
        api("/pub/dzxx/dianzan", null, "JLID", dtid, "DZLX", "2");
        api("/pub/dtxx/pldt", null, "DTID", dtid, "TYPE", "0", "PLNR", tag + "评论");
        Ui.logIn(phone, "123456");
        LikeActivity likes = open(new Intent(app(), LikeActivity.class));
        ListView rows = list(likes, 1);
        assertEquals(name + " 赞了你的动态|" + tag, rowText(rows, 0, R.id.name) + "|" + rowText(rows, 0, R.id.text));
        clickRow(rows, 0);
        LikeListActivity who = open(Ui.nextStarted(likes));
        ListView likers = list(who, 1);
        assertEquals(name + "|关注", rowText(likers, 0, R.id.title_name) + "|" + rowText(likers, 0, R.id.tv));
        clickRow(likers, 0);
        assertEquals(liker, Ui.nextStarted(who).getStringExtra("yhid"));
        ListView comments = list(open(new Intent(app(), CommentsActivity.class)), 1);
        assertEquals(name + "|" + tag + "评论", rowText(comments, 0, R.id.name) + "|" + rowText(comments, 0, R.id.text));
    }

    /** G15, G16: settings lead to the password change; then the old password is refused and the new one logs in. */
    @Test
    public void settingsChangeThePasswordAndTheServerThenTakesTheNewOne() throws Exception {
        String phone = register();
        SettingActivity settings = open(new Intent(app(), SettingActivity.class).putExtra("map", new HashMap<>()));
        ListView rows = settings.findViewById(R.id.listView);
        clickRow(rows, 2);
        ModifyPasswordActivity change = open(Ui.nextStarted(settings));
        for (int id : new int[]{R.id.phone, R.id.pasword, R.id.new_pasword})
            ((EditText) change.findViewById(id)).setText(id == R.id.phone ? phone : "n654321");
        change.findViewById(R.id.iv_topScanning).performClick();
        toast("修改成功");
        assertTrue(change.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        toast("手机号或密码错误");
        assertEquals(MainActivity.class.getName(), Ui.logIn(phone, "n654321").getComponent().getClassName());
        clickRow(rows, 3);
        tap("确定");
        assertTrue(settings.isFinishing());
    }

    /** G17: feedback with two pictures from the album goes to the server. */
    @Test
    public void feedbackSendsTheTextWithItsPictures() throws Exception {
        register();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedBackActivity feedback = open(new Intent(app(), FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.fkyj)).setText("希望增加夜间模式");
        RecyclerView pictures = feedback.findViewById(R.id.recycler_img);
        item(pictures, 0).performClick();
        shadowOf(feedback).receiveResult(Ui.nextStarted(feedback), Activity.RESULT_OK,
                new Intent().putExtra("images", new ArrayList<>(List.of(png("f1.png").getPath(), png("f2.png").getPath()))));
        assertEquals(3, pictures.getAdapter().getItemCount());
        feedback.findViewById(R.id.back).performClick();
        toast("反馈成功");
    }

    /** G18, G19: my invitation code; about us calls the number after a confirmation and opens the user agreement. */
    @Test
    public void invitationCodeAndAboutUs() {
        register();
        InvitationActivity invitation = open(new Intent(app(), InvitationActivity.class));
        Ui.waitUntil("the invitation code", () -> text(invitation, R.id.yqm).matches("[0-9A-F]{6}"));
        AboutUsActivity about = open(new Intent(app(), AboutUsActivity.class));
        about.findViewById(R.id.lxwm).performClick();
        tap("确定");
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:000-0000000", call.getAction() + " " + call.getDataString());
        about.findViewById(R.id.yhxy).performClick();
        assertEquals(UserAgreementActivity.class.getName(), Ui.nextStarted(about).getComponent().getClassName());
        about.findViewById(R.id.tv_topTitle).performClick();
        assertTrue(about.isFinishing());
    }

    /** G20, G21: certify a car (brand list, colour popup, plate, photos); it shows in my cars with its same-model owners. */
    @Test
    public void certifyACarThenItAndItsSameModelOwnersShowInMyCars() throws Exception {
        register();
        ActivityController<CarActivity> cars = Robolectric.buildActivity(CarActivity.class).setup().visible();
        ListView mine = cars.get().findViewById(R.id.listView);
        Ui.waitUntil("my cars", () -> mine.getAdapter() != null);
        assertEquals(0, mine.getCount());
        cars.get().findViewById(R.id.iv_topScanning).performClick();
        CertificationCarActivity cert = open(Ui.nextStarted(cars.get()));
        cert.findViewById(R.id.iv_topScanning).performClick();
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());
        cert.findViewById(R.id.models).performClick();
        BrandActivity brands = open(Ui.nextStarted(cert));
        RecyclerView brandList = brands.findViewById(R.id.recyclerView);
        Ui.waitUntil("the brands", () -> count(brandList) > 0);
        item(brandList, 0).performClick();
        RecyclerView series = ShadowDialog.getLatestDialog().findViewById(R.id.drawer_recyclerView);
        Ui.waitUntil("the series", () -> count(series) > 0);
        item(series, 0).performClick();
        assertEquals("奥迪 A4L", text(cert, R.id.tv_chexing));
        assertTrue(brands.isFinishing());
        cert.findViewById(R.id.selete_color).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        item(colours.findViewById(R.id.recycler_view), 1).performClick();
        colours.findViewById(R.id.queding).performClick();
        assertEquals("珍珠白", text(cert, R.id.color_text));
        ((EditText) ((ViewGroup) cert.findViewById(R.id.input_view)).getChildAt(0)).setText("晋a12345");
        for (int id : new int[]{R.id.post_car, R.id.post_license}) {
            cert.findViewById(id).performClick();
            shadowOf(cert).receiveResult(Ui.nextStarted(cert), Activity.RESULT_OK, new Intent().putExtra("images", new ArrayList<>(List.of(png(id + ".png").getPath()))));
        }
        cert.findViewById(R.id.iv_topScanning).performClick();
        toast("提交成功，请等待审核");
        cars.pause().resume();
        Ui.waitUntil("the new car", () -> mine.getCount() == 1);
        View car = row(mine, 0);
        assertEquals("奥迪 A4L", ((TextView) car.findViewById(R.id.title_name)).getText().toString());
        String found = ((TextView) car.findViewById(R.id.title_num)).getText().toString();
        assertTrue(found, found.matches("发现([2-9]|\\d\\d+)位同系车友"));
        item(car.findViewById(R.id.club_affiliated_recyclerView), 0).performClick();
        HomologousActivity owners = open(Ui.nextStarted(cars.get()));
        ListView others = list(owners, 2);
        assertEquals("张小明|奥迪 A4L", rowText(others, 0, R.id.title_name) + "|" + rowText(others, 0, R.id.title_text));
        clickRow(others, 0);
        assertEquals(PersonalHomepageActivity.class.getName(), Ui.nextStarted(owners).getComponent().getClassName());
    }

    // ---- helpers

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a new user through RegisteredActivity, which stores its token and yhid; answers the phone. */
    static String register() {
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        ((TextView) reg.findViewById(R.id.name)).setText(phone);
        ((TextView) reg.findViewById(R.id.tv_password)).setText("123456");
        SPUtils.clear(reg);
        reg.findViewById(R.id.login).performClick();
        Ui.waitUntil("registration", () -> !"".equals(me()));
        return phone;
    }

    static String me() {
        return (String) SPUtils.get(app(), "yhid", "");
    }

    /** Sets up the screen that an Intent names, shown and laid out. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(c, intent).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static PersonalHomepageActivity homepage(String yhid) {
        return open(new Intent(app(), PersonalHomepageActivity.class).putExtra("yhid", yhid));
    }

    /** MainActivity on its 我的 tab, once grzl has filled it. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        Ui.waitUntil("the my tab", () -> main.findViewById(R.id.my_textView_name) != null && text(main, R.id.my_textView_name).length() > 0);
        return main;
    }

    /** The map that the 我的 tab's gear hands to the settings (and they to 编辑资料). */
    static Map<?, ?> settingsMap(MainActivity main) {
        main.findViewById(R.id.my_imageView_setting).performClick();
        return (Map<?, ?>) Ui.nextStarted(main).getSerializableExtra("map");
    }

    /** 我的 → gear → 设置 → 编辑资料. */
    static EditDataActivity editData() {
        MainActivity main = myTab();
        main.findViewById(R.id.my_imageView_setting).performClick();
        SettingActivity settings = open(Ui.nextStarted(main));
        clickRow(settings.findViewById(R.id.listView), 0);
        return open(Ui.nextStarted(settings));
    }

    /** Row `row` of 编辑资料 opens its editor for a result: type the value, save, hand the result back. */
    static void forResult(EditDataActivity edit, ListView rows, int row, String value) {
        clickRow(rows, row);
        Intent intent = Ui.nextStarted(edit);
        Activity editor = open(intent);
        ((EditText) editor.findViewById(R.id.edittext)).setText(value);
        editor.findViewById(R.id.iv_topScanning).performClick();
        toast("修改成功");
        assertTrue(editor.isFinishing());
        shadowOf(edit).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView r) {
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** The ListView of a screen once it holds n rows. */
    static ListView list(Activity a, int n) {
        ListView l = a.findViewById(R.id.listView);
        Ui.waitUntil("the rows of " + a.getClass().getSimpleName(), () -> l.getAdapter() != null && l.getCount() >= n);
        return l;
    }

    /** The view of row i of a list, laid out. */
    static View row(ListView l, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return l.getChildAt(i - l.getFirstVisiblePosition());
    }

    static String rowText(ListView l, int i, int id) {
        return ((TextView) row(l, i).findViewById(id)).getText().toString();
    }

    static void clickRow(ListView l, int i) {
        l.performItemClick(row(l, i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of row i of a RecyclerView, laid out. */
    static View item(RecyclerView r, int i) {
        r.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks what shows `label` in the dialog on top. */
    static void tap(String label) {
        assertTrue(label, click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean click(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (click(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }

    /** Waits for the toast with this text (the server's msg), then forgets the toasts. */
    static void toast(String text) {
        Ui.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Waits until the app's JSON calls (okhttplib) have all been answered. */
    static void settle() throws Exception {
        Field client = OkHttpUtil.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        Ui.waitUntil("the app's calls", () -> calls.runningCallsCount() == 0);
    }

    /** A picture file in the cache dir. */
    static File png(String name) throws IOException {
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 60, 40));
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Makes what a test reads but other jobs write (posts, likes, comments, collections): one call to the stand-in
     * server as the logged-in user, with files as multipart parts (a .mp4 one without a type, as the app sends videos).
     */
    static JSONObject api(String path, File[] files, Object... kv) throws Exception {
        JSONObject j = new JSONObject().put("TOKEN", SPUtils.get(app(), "token", "")).put("YHID", me());
        for (int n = 0; n < kv.length; n += 2) j.put((String) kv[n], kv[n + 1]);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), j.toString());
        if (files != null) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", j.toString());
            for (File f : files) m.addFormDataPart(f.getName(), f.getName(), RequestBody.create(f.getName().endsWith(".mp4") ? null : MediaType.parse("image/png"), f));
            body = m.build();
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("https://api.example" + path).post(body).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }
}
