/*
 * Drives the points shop, shipping address, voucher and order screens under Robolectric against
 * the stub backend, and checks what each screen shows once its network answers have arrived. Each
 * test starts with Ui.logIn for a seeded user. It then builds screens either from the Intent the
 * previous screen started or from a plain Intent, so every screen loads its data fresh. The
 * posting helpers create addresses and orders, or mark an order paid, straight on the server
 * before the UI reads them back. Recipient names and order totals come from System.nanoTime, so
 * later lookups by name prefix or by total find this run's rows.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.activity.PayActivity;
import com.evdefen.club.View.my.integral.ActivityAddress;
import com.evdefen.club.View.my.integral.ForRecordActivity;
import com.evdefen.club.View.my.integral.IntegralSubsidiaryActivity;
import com.evdefen.club.View.my.integral.MakeOrderActivity;
import com.evdefen.club.View.my.integral.MyShippingActivity;
import com.evdefen.club.View.my.integral.ShoppingActivity;
import com.evdefen.club.View.my.integral.VoucherActivity;
import com.evdefen.club.View.my.order.DetailedDescriptionActivity;
import com.evdefen.club.View.my.order.ExchangeActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Issue 14, jobs H1-H10: the points shop, exchanges, shipping addresses, points history, exchange records, vouchers, orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * StubServer.start returns at once when this JVM already launched the process or something
     * already accepts on its port, so each test class can call it safely.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** H1: the points count on the 我的 tab opens the shop (the user, the points, the goods); its sheet leads to H5, H6, H7. */
    @Test
    public void shopFromThePointsCount() {
        // The Intent returned by Ui.logIn starts MainActivity; visible() attaches its window so
        // clicks and list rows behave as they would on screen, and page 3 of the pager is the 我的
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.logIn("13800000001", "123456")).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        // The points are read only after the profile name is non-empty, so the value compared with
        // the shop's keyongjifen is the one taken from the profile answer.
        Ui.waitUntil("the profile of the my tab", () -> main.findViewById(R.id.my_textView_name) != null && text(main, R.id.my_textView_name).length() > 0);
        String points = text(main, R.id.my_textView_integral);
        main.findViewById(R.id.my_textView_integral).performClick();
        // The shop is built from the Intent the points click started, so it gets whatever extras
        // MainActivity put on that Intent.
        ShoppingActivity shop = open(ShoppingActivity.class, Ui.nextStarted(main));
        ListView goods = shop.findViewById(R.id.listView);
        Ui.waitUntil("the goods", () -> goods.getCount() > 0);
        assertEquals("张小明", text(shop, R.id.user_name));
        assertEquals(points, text(shop, R.id.keyongjifen));
        // jifen_shengyu must begin with the keyongjifen text and a slash, e.g. "300/…" when
        // keyongjifen reads "300".
        assertTrue(text(shop, R.id.jifen_shengyu).startsWith(text(shop, R.id.keyongjifen) + "/"));
        assertEquals("100积分", text(row(goods, "车载香薰"), R.id.title_jf));
        String[] items = {"积分明细", "兑换记录", "我的卡券"};
        Class<?>[] screens = {IntegralSubsidiaryActivity.class, ForRecordActivity.class, VoucherActivity.class};
        // items[i] must lead to screens[i]; the sheet under gengduo is opened again on every pass,
        // so tap always searches the newest dialog.
        for (int i = 0; i < items.length; i++) {
            shop.findViewById(R.id.gengduo).performClick();
            tap(items[i]);
            assertEquals(screens[i].getName(), Ui.nextStarted(shop).getComponent().getClassName());
        }
    }

    /** H2, H6: a product for points: "－" at 0 is refused, an address is picked from the list, then the exchange record and the stock follow. */
    @Test
    public void exchangeAProductToAPickedAddress() throws Exception {
        Ui.logIn("13800000001", "123456");
        // The suffix is nanoTime modulo 1,000,000, e.g. 收件人482913, so this run's recipient differs
        // from addresses left by earlier runs.
        String name = "收件人" + System.nanoTime() % 1000000;
        // The address is added through the API before the shop opens, so the shipping list loaded
        // later in this test contains it.
        post("https://club.example/pub/wdzy/addAddress", "PNAME", name, "PHONE", "13900000001", "PROVINCES", "北京市北京市东城区", "ADDRESS", "东四十条1号");
        ShoppingActivity shop = shop();
        // The row's button starts MakeOrderActivity; toOrder is kept so a second order screen can
        // be built from the same Intent at the end.
        row(shop.findViewById(R.id.listView), "车载香薰").findViewById(R.id.button).performClick();
        Intent toOrder = Ui.nextStarted(shop);
        MakeOrderActivity order = open(MakeOrderActivity.class, toOrder);
        Ui.waitUntil("the product", () -> text(order, R.id.title_sp_name).equals("车载香薰"));
        // title_kc reads 库存量 followed by the count, so removing the prefix leaves the stock, e.g.
        // 库存量12 gives 12.
        int stock = Integer.parseInt(text(order, R.id.title_kc).replace("库存量", ""));
        order.findViewById(R.id.Reduction).performClick();
        // With the quantity still at 0, Reduction must leave num at 0 and raise the refusal toast;
        // both values are checked together in one string.
        assertEquals("0 别减了，没了!", text(order, R.id.num) + " " + ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.address).performClick();
        // The shipping list is started from the order screen, and toShipping is kept as the
        // request that receiveResult matches below.
        Intent toShipping = Ui.nextStarted(order);
        MyShippingActivity shipping = open(MyShippingActivity.class, toShipping);
        ListView addresses = shipping.findViewById(R.id.listView);
        Ui.waitUntil("the addresses", () -> addresses.getCount() > 0);
        // at returns the first row whose title_name starts with name. Clicking that item makes
        // MyShippingActivity set its result, which is then handed to the order screen.
        int at = at(addresses, name);
        addresses.performItemClick(null, at, at);
        shadowOf(order).receiveResult(toShipping, shadowOf(shipping).getResultCode(), shadowOf(shipping).getResultIntent());
        assertEquals(name, text(order, R.id.title_name));
        assertEquals("东四十条1号", text(order, R.id.title_context));

        // A single add raises the quantity from 0 to 1, which the record's "×1" reflects; save
        // submits the exchange and is expected to finish the order screen.
        order.findViewById(R.id.add).performClick();
        order.findViewById(R.id.save).performClick();
        Ui.waitUntil("the exchange", order::isFinishing);
        // ForRecordActivity is built fresh after the exchange, so its list includes the new
        // record; row fails the test when no record matches.
        View record = row(list(ForRecordActivity.class), "车载香薰");
        assertEquals("车载香薰 ×1", text(record, R.id.title_name));
        assertEquals("-100积分", text(record, R.id.title_jf));
        // A new order screen built from the same Intent reloads the product, e.g. 库存量12 before the
        // exchange must read 库存量11 now.
        MakeOrderActivity again = open(MakeOrderActivity.class, toOrder);
        Ui.waitUntil("the stock one less", () -> text(again, R.id.title_kc).equals("库存量" + (stock - 1)));
    }

    /** H3, H5, H7: a voucher for points after a confirm: its code screen and details; the balance, the points history and the vouchers follow. */
    @Test
    public void exchangeAVoucher() {
        Ui.logIn("13800000001", "123456");
        ShoppingActivity shop = shop();
        // The points are taken from a freshly loaded shop, before the exchange, so the later
        // reload can be compared against them.
        int before = Integer.parseInt(text(shop, R.id.keyongjifen));
        row(shop.findViewById(R.id.listView), "精致洗车券").findViewById(R.id.button).performClick();
        // The voucher's button first asks for a confirm; only tapping 确定 makes the exchange and
        // starts ExchangeActivity.
        tap("确定");
        ExchangeActivity exchange = open(ExchangeActivity.class, Ui.nextStarted(shop));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("精致洗车券", text(exchange, R.id.tv_exchangeTitle));
        // The exchange code shown must be exactly ten characters long.
        assertEquals(10, text(exchange, R.id.exchange).length());
        // The expiry is kept without its 有效期至 prefix because the voucher list shows it after
        // 有效期至：, with a colon.
        String expiry = text(exchange, R.id.tv_exchangeEffectiveTime).replace("有效期至", "");
        exchange.findViewById(R.id.detailed).performClick();
        assertEquals(DetailedDescriptionActivity.class.getName(), Ui.nextStarted(exchange).getComponent().getClassName());

        // A second shop() load must show 50 fewer points, e.g. 300 before gives 250.
        assertEquals(before - 50, Integer.parseInt(text(shop(), R.id.keyongjifen)));
        assertEquals("-50", text(row(list(IntegralSubsidiaryActivity.class), "兑换精致洗车券"), R.id.title_jf));
        ListView vouchers = list(VoucherActivity.class);
        // Position 0 is taken as the newest voucher, the one just exchanged.
        View latest = vouchers.getAdapter().getView(0, null, vouchers);
        assertEquals("精致洗车券", text(latest, R.id.title_name));
        assertEquals("有效期至：" + expiry, text(latest, R.id.title_time));
        // syzt: 0 unused, 1 used, else expired (the seed has one of each)
        Set<Integer> icons = new HashSet<>();
        // Each row is built with getView and its title_zt drawable traced to its resource id. The
        // set must equal the three status icons exactly, so each status must occur at least once
        // and no other icon may appear.
        for (int i = 0; i < vouchers.getCount(); i++)
            icons.add(shadowOf(((ImageView) vouchers.getAdapter().getView(i, null, vouchers).findViewById(R.id.title_zt)).getDrawable()).getCreatedFromResId());
        assertEquals(Set.of(R.mipmap.daishiyong, R.mipmap.yishiyong, R.mipmap.yiguoqi), icons);
    }

    /** H4: the address list; adding one (an empty field is refused; the region from the picker); back on the list it shows. */
    @Test
    public void addAnAddressAndSeeItInTheList() {
        Ui.logIn("13800000002", "654321");
        // The list is held as a controller so it can be cycled through stop and resume later,
        // without building a new activity.
        ActivityController<MyShippingActivity> list = Robolectric.buildActivity(MyShippingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShippingActivity.class)).setup().visible();
        list.get().findViewById(R.id.save).performClick();
        Intent toAdd = Ui.nextStarted(list.get());
        // The add screen is started with the extra address set to "1".
        assertEquals("1", toAdd.getStringExtra("address"));
        ActivityAddress add = open(ActivityAddress.class, toAdd);
        String name = "收件人" + System.nanoTime() % 1000000;
        ((EditText) add.findViewById(R.id.address_name)).setText(name);
        ((EditText) add.findViewById(R.id.address_phone)).setText("13900000002");
        // iv_topScanning acts as the save here; with the region and detail still empty it must
        // refuse with 请完善信息！.
        add.findViewById(R.id.iv_topScanning).performClick();
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.address_region).performClick();
        // The region picker opens three dialogs one after another; each pass picks row 0 of the
        // newest list, and together they give 北京市, 北京市 and 东城区.
        for (int level = 0; level < 3; level++) {
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        }
        assertEquals("北京市北京市东城区", text(add, R.id.address_region));
        ((EditText) add.findViewById(R.id.address_detail)).setText("东四十条2号");
        add.findViewById(R.id.iv_topScanning).performClick();
        // The toast is checked after the screen finishes, so 保存成功 is the answer to this save.
        Ui.waitUntil("the address saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The list screen passes through pause, stop, restart, start and resume, after which it
        // must show the new address.
        list.pause().stop().restart().start().resume();
        ListView addresses = list.get().findViewById(R.id.listView);
        // at is recomputed inside the condition because the rows can arrive after resume.
        Ui.waitUntil("the new address in the list", () -> at(addresses, name) >= 0);
        View row = addresses.getAdapter().getView(at(addresses, name), null, addresses);
        assertEquals("东四十条2号", text(row, R.id.title_context));
        assertEquals("13900000002", text(row, R.id.title_phone));
    }

    /** H8: an unpaid order in the 全部 and 待支付 tabs, the event time and the order time each in its place; 去支付 opens PayActivity. */
    @Test
    public void ordersByStatusAndGoingToPay() throws Exception {
        Ui.logIn("13800000002", "654321");
        // order() makes a fresh unpaid order: o[0] is its id, o[1] its total, o[2] its event's
        // start time.
        String[] o = order();
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // Tabs 0 and 1 are 全部 and 待支付; the same order must appear in both, with the event time and
        // the order time each in its own field.
        for (int tab = 0; tab < 2; tab++) {
            View row = orderRow(orders, tab, o[1]);
            assertEquals("待支付", text(row, R.id.item_order_textView_orderStatus));
            assertEquals("活动时间: " + o[2], text(row, R.id.item_order_textView_orderActivityTime));
            // The order time must follow 下单时间: as four-digit year, two-digit month and day, then
            // hours, minutes and seconds.
            assertTrue(text(row, R.id.item_order_textView_orderTime).matches("下单时间: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        // In a 待支付 row, item_order_textView_status is the 去支付 control.
        orderRow(orders, 1, o[1]).findViewById(R.id.item_order_textView_status).performClick();
        PayActivity pay = open(PayActivity.class, Ui.nextStarted(orders));
        assertEquals("订单号：" + o[0], text(pay, R.id.ddid));
        assertEquals("￥" + o[1], text(pay, R.id.money));
        // The payment attempt must end with the 支付失败 toast.
        pay.findViewById(R.id.pay).performClick();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** H9: cancelling an unpaid order after a confirm: the row shows 已取消, and the next read lists it cancelled, no longer unpaid. */
    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        Ui.logIn("13800000002", "654321");
        String[] o = order();
        // The row is found by its total, so a total shared with an older order could match that
        // order's row instead.
        View row = orderRow(orders(), 1, o[1]);
        // item_order_textView_status1 is the cancel control; the cancel request is sent only after
        // 确定 is tapped in the dialog.
        row.findViewById(R.id.item_order_textView_status1).performClick();
        tap("确定");
        Ui.waitUntil("the cancel answer", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same row view must already read 已取消, before any new screen is opened.
        assertEquals("已取消", text(row, R.id.item_order_textView_orderStatus));
        MyOrderActivity again = orders();
        assertEquals("已取消", text(orderRow(again, 0, o[1]), R.id.item_order_textView_orderStatus));
        // In a new screen, tab 1 must hold no row with this total; the adapter being set shows the
        // tab's answer arrived, so a missing row means the order left that tab rather than that it
        // was not loaded yet.
        RecyclerView unpaid = orderList(again, 1);
        Ui.waitUntil("the unpaid orders", () -> unpaid.getAdapter() != null);
        assertNull(find(unpaid, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("总价: ￥" + o[1])));
    }

    /**
     * H10: a refund of a paid order: the 未使用 tab's 退款 after a confirm; the 退款单 tab then lists it 退款中. The order is
     * marked paid by posting ddxx/zfdd from the test, as the payment's paid answer will reach the server.
     */
    @Test
    public void refundAPaidOrder() throws Exception {
        Ui.logIn("13800000002", "654321");
        String[] o = order();
        // Marking the order paid on the server moves it to tab 2, where it must read 未使用.
        post("https://api.example/pub/ddxx/zfdd", "DDID", o[0]);
        View row = orderRow(orders(), 2, o[1]);
        assertEquals("未使用", text(row, R.id.item_order_textView_orderStatus));
        // In a 未使用 row the status control is 退款; its confirm leads to the 已申请退款 toast.
        row.findViewById(R.id.item_order_textView_status).performClick();
        tap("确定");
        Ui.waitUntil("the refund answer", () -> "已申请退款".equals(ShadowToast.getTextOfLatestToast()));
        // A new order screen is opened so tab 4, 退款单, loads after the refund.
        View refund = orderRow(orders(), 4, o[1]);
        assertEquals("退款中", text(refund, R.id.item_order_textView_orderStatus));
        assertEquals("活动时间: " + o[2], text(refund, R.id.item_order_textView_orderActivityTime));
    }

    // ---- helpers

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Runs the activity through create, start, resume and visible, and returns the instance.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * Opens the shop from a plain Intent and hands it back together with the condition that its
     * goods list has rows.
     */
    private static ShoppingActivity shop() {
        ShoppingActivity shop = open(ShoppingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class));
        Ui.waitUntil("the goods", () -> ((ListView) shop.findViewById(R.id.listView)).getCount() > 0);
        return shop;
    }

    /** MyOrderActivity, once its 全部 tab has its answer (which would find no view if its page were dropped first). */
    private static MyOrderActivity orders() {
        // Tab 0 is the pager's first page, so its fragment exists right after setup.
        MyOrderActivity a = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        RecyclerView all = orderList(a, 0);
        Ui.waitUntil("the 全部 tab", () -> all.getAdapter() != null);
        return a;
    }

    /** The filled list of a screen started with a plain Intent (as the shop's sheet starts them). */
    private static ListView list(Class<? extends Activity> screen) {
        ListView list = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).findViewById(R.id.listView);
        Ui.waitUntil("the list of " + screen.getSimpleName(), () -> list.getCount() > 0);
        return list;
    }

    /**
     * A missing id makes the cast yield null and getText throw NullPointerException; a view that
     * is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The position of the first (newest) row whose title_name starts with name, or -1. */
    private static int at(ListView list, String name) {
        // Every row is built with getView and no recycled view, so the search covers the whole
        // adapter, not just the rows on screen; an empty list gives -1.
        for (int i = 0; i < list.getCount(); i++)
            if (text(list.getAdapter().getView(i, null, list), R.id.title_name).startsWith(name)) return i;
        return -1;
    }

    private static View row(ListView list, String name) {
        int i = at(list, name);
        // Fails with the name in the message, rather than an index error inside getView.
        assertTrue("no row " + name, i >= 0);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Depth first, each view tested before its children, returning the first match; null when
     * nothing in the tree matches.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the button with this text in the dialog on top. */
    private static void tap(String text) {
        // When no view carries the text, find returns null and performClick throws
        // NullPointerException; the dialog on top has to be the one holding the button.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).performClick();
    }

    /**
     * Pages of a FragmentPagerAdapter are tagged android:switcher:<pager id>:<position>; the
     * condition waits until that fragment and its view exist, then the first RecyclerView inside
     * is returned.
     */
    private static RecyclerView orderList(MyOrderActivity a, int tab) {
        ((ViewPager) a.findViewById(R.id.order_viewPage)).setCurrentItem(tab, false);
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] f = {null};
        Ui.waitUntil("order tab " + tab, () -> (f[0] = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.order_viewPage + ":" + tab)) != null && f[0].getView() != null);
        return (RecyclerView) find(f[0].getView(), v -> v instanceof RecyclerView);
    }

    /** The row of the order of this amount in tab n of MyOrderActivity. */
    private static View orderRow(MyOrderActivity a, int tab, String fkje) {
        RecyclerView list = orderList(a, tab);
        View[] money = {null};
        // The search runs again on every check because the order rows can be bound after the
        // adapter is set.
        Ui.waitUntil("order " + fkje + " in tab " + tab, () -> (money[0] = find(list,
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals("总价: ￥" + fkje))) != null);
        View row = money[0];
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** Posts to the server as the app does (JSON with the stored TOKEN and YHID); answers its JSON. */
    private static JSONObject post(String url, Object... kv) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // TOKEN and YHID are added first, so a pair in kv with the same key replaces them, since
        // JSONObject.put overwrites.
        JSONObject body = new JSONObject().put("TOKEN", SPUtils.get(app, "token", "")).put("YHID", SPUtils.get(app, "yhid", ""));
        // kv alternates keys and values, e.g. "DDID", id; keys must be Strings, and an odd length
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        // The call is synchronous, and try-with-resources closes the response after its body has
        // been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** An unpaid order of the logged-in user for the first seeded event, made by posting tjdd as SubmitActivity does: {ddid, amount, event start}. */
    private static String[] order() throws Exception {
        // Searches 太行山自驾游 and takes the first entry of hdlist; its hdid goes into the order and
        // its hdkssj becomes element 2.
        JSONObject event = post("https://api.example/pub/search/searchHd", "SEARCHSTR", "太行山自驾游", "PAGENUMBER", "1").getJSONArray("hdlist").getJSONObject(0);
        // The total is nanoTime modulo 100,000 followed by ".5", e.g. 48213.5, so each order gets
        // a 总价 text that orderRow can look up.
        String fkje = (System.nanoTime() % 100000) + ".5";
        JSONArray cxr = new JSONArray().put(new JSONObject().put("card", "140105199001010011").put("phone", "13900000003").put("sex", "男")
                .put("rylx", "0").put("jlid", "").put("name", "王强").put("birthday", "1990-01-01").put("selected", "false"));
        // FKJE and YFJE both carry the total; the answer's ddid becomes element 0 of the result.
        String ddid = post("https://club-api.example/pub/ddxx/tjdd", "CRRS", 0, "ETRS", "0", "FKJE", fkje, "YFJE", fkje, "CXR", cxr,
                "HDID", event.getString("hdid"), "NAME", "王强", "LXDH", "13900000003").getString("ddid");
        return new String[]{ddid, fkje, event.getString("hdkssj")};
    }

    /** H9 from the 全部 tab: the list reloads once the cancel is answered, and another cancel may be confirmed before that reload comes. */
    @Test
    public void cancelTwoOrdersFromTheAllTab() throws Exception {
        Ui.logIn("13800000002", "654321");
        // Two orders with different totals, so orderRow can tell their rows apart.
        String[] a = order(), b = order();
        MyOrderActivity orders = orders();
        View[] rows = {orderRow(orders, 0, a[1]), orderRow(orders, 0, b[1])};
        Dispatcher calls = Ui.calls();
        // No call may still be running before the cancels start, so the count read after the first
        // confirm covers only that cancel and anything it triggers.
        Ui.waitUntil("the tabs' answers", () -> calls.runningCallsCount() == 0);
        for (View row : rows) {
            row.performClick();
            row.findViewById(R.id.item_order_textView_status1).performClick();
            tap("确定");
            // Right after the first confirm, at most one call may be running: the cancel itself,
            // or none if it was already answered; a reload running beside it would make two.
            if (row == rows[0]) assertTrue("the cancel alone, no reload yet", calls.runningCallsCount() <= 1); // it may be answered already
            Ui.waitUntil("the cancel answer", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
            // Reset so the next pass waits for its own 取消成功 toast instead of matching the previous
            // one.
            ShadowToast.reset();
        }
        // The rows are looked up again on every check because a reload binds new item views.
        Ui.waitUntil("both cancelled", () -> "已取消".equals(text(orderRow(orders, 0, a[1]), R.id.item_order_textView_orderStatus))
                && "已取消".equals(text(orderRow(orders, 0, b[1]), R.id.item_order_textView_orderStatus)));
    }

    /** H8, H9: answers that come after their tab's view, or the whole screen, is gone (a confirmed cancel's too) find nothing to fill. */
    @Test
    public void answersAfterLeavingTheOrders() throws Exception {
        Ui.logIn("13800000002", "654321");
        String[] o = order();
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup();
        ViewPager tabs = c.get().findViewById(R.id.order_viewPage);
        for (int tab : new int[]{3, 0, 3}) tabs.setCurrentItem(tab, false); // tabs 0 and 1 ask again and drop their views before the answers
        Dispatcher calls = Ui.calls();
        Ui.waitUntil("the tabs' answers", () -> calls.runningCallsCount() == 0);
        // The row is taken from tab 0 after the pager has moved back to it.
        View row = orderRow(c.get(), 0, o[1]);
        row.performClick();
        row.findViewById(R.id.item_order_textView_status1).performClick();
        tap("确定");
        // The screen is destroyed while the cancel is still unanswered, so its answer arrives with
        // no screen left to fill.
        c.pause().stop().destroy();
        Ui.waitUntil("the cancel answer", () -> calls.runningCallsCount() == 0);
        // Idling the main looper runs the answer handlers that were posted; the test passes as
        // long as none of them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
