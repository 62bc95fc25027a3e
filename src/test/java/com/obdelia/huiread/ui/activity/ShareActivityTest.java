/*
 * Exercises ShareActivity, the bottom share panel, opened from intents that carry a book id, an
 * optional RecommendBooks row and optionally a picture path. Helpers set up the state the panel
 * reads. login stores a UserBean and returns the server's record for that id, so tests can poll
 * its counters. installWechat registers a WeChat package with the shadow PackageManager, and
 * observe records ObservableManager notices by observer name. Each share button is checked through
 * the chooser intent started next: its title names the platform and its inner intent carries the
 * text or picture. Toasts, observer notices, EventBus events and server counters confirm the side
 * effects.
 */
package com.obdelia.huiread.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obdelia.huiread.R;
import com.obdelia.huiread.ServerTest;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.EvenBeanAddBookmarks;
import com.obdelia.huiread.models.bean.RecommendBooks;
import com.obdelia.huiread.models.bean.UserBean;
import com.obdelia.huiread.models.db.UserTable;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.server.Users;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivityTest extends ServerTest {
    /**
     * Counts EvenBeanAddBookmarks events while this instance is registered on the default
     * EventBus; only the bookshelf step in the copy-link test registers it.
     */
    private int bookmarks;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A book share of bookId (with the book row when info is given), or a share of the picture. */
    private static ShareActivity open(String bookId, RecommendBooks info, String picture) {
        // bookinfo is put even when info is null; the two picture extras switch the panel to
        // picture sharing.
        Intent intent = new Intent(app(), ShareActivity.class).putExtra("bookId", bookId).putExtra("bookinfo", info);
        if (picture != null) {
            intent.putExtra(ShareActivity.SHARE_TYPE, ShareActivity.SHARE_TYPE_IMG).putExtra(ShareActivity.SHARE_PIC_PATH, picture);
        }
        // setup() runs the lifecycle through resume, so the panel's views are filled before it is
        // returned.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static RecommendBooks book() {
        RecommendBooks book = new RecommendBooks();
        book.cover = UrlConstant.URL + "cover/1001";
        book.title = "星河尽头";
        book.author = "林北辰";
        // The title and author here are what the panel assertions expect to see in the book row.
        return book;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Users.User login(String userid) {
        UserBean user = new UserBean();
        user.setUserid(userid);
        new UserTable(app()).saveUser(user);
        MyApp.user = user;
        // The returned record is the server's own object for that id, so its share, view and shelf
        // counters change as requests arrive.
        return server.users.get(userid);
    }

    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        // Setting only the package name is enough: without it the share buttons toast and start
        // nothing, and with it they share.
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    private static List<String> observe(String name) {
        List<String> notices = new ArrayList<>();
        // Each notice is stored as Arrays.toString of its params, so a code 1 with a JSON reply is
        // recorded as "[1, {...}]".
        ObservableManager.newInstance().registerObserver(name, params -> notices.add(Arrays.toString(params)));
        return notices;
    }

    /** The share handed to the chooser that was started next, checking the platform named it. */
    private static Intent nextShare(String platform) {
        // getNextStartedActivity removes the start it returns from Robolectric's queue, so
        // successive calls check successive starts.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(platform, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual share is the chooser's EXTRA_INTENT; EXTRA_TITLE only carries the platform
        // name.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Intent nextScreen(Class<?> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Subscribe
    public void onAddBookmarks(EvenBeanAddBookmarks event) {
        bookmarks++;
    }

    @Test
    public void panelShowsTheBookRowOnlyWhenGiven() {
        ShareActivity panel = open("1001", book(), null);
        // The panel's window is anchored to the bottom of the screen.
        assertEquals(Gravity.BOTTOM, panel.getWindow().getAttributes().gravity);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_reader_tag_comments).getVisibility());
        assertEquals("星河尽头", ((TextView) panel.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("林北辰", ((TextView) panel.findViewById(R.id.tv_book_author)).getText().toString());

        // With a picture path and no book info, the book row and the tags/comments row are hidden,
        // and copy-link is made invisible and disabled so it cannot be clicked.
        ShareActivity picture = open("1001", null, "read_time.jpg");
        assertEquals(View.GONE, picture.findViewById(R.id.rl_reader_book_info).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.ll_reader_tag_comments).getVisibility());
        assertEquals(View.INVISIBLE, picture.findViewById(R.id.tv_copy_link).getVisibility());
        assertFalse(picture.findViewById(R.id.tv_copy_link).isEnabled());
    }

    @Test
    public void bookShareNeedsWechatThenSharesTheServersContentAndReports() throws Exception {
        Users.User user = login("7");
        List<String> adv = observe("AdvActivity");
        List<String> tasks = observe("TaskCenterActivity");
        ShareActivity panel = open("1001", null, null);
        // Without WeChat installed the share only shows the install prompt toast and the panel
        // stays open.
        click(panel, R.id.tvShareFriend);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        installWechat();
        // Once WeChat is installed, the panel fetches book 1001's share content from the server
        // and finishes; the text is the title, a newline, the description, a newline and the share
        // link.
        click(panel, R.id.tvShareFriend);
        waitFor(panel::isFinishing);
        assertEquals("星河尽头\n少年林风在荒村醒来，发现自己能听见星辰的低语。\n" + UrlConstant.URL + "share/book?articleid=1001",
                nextShare("WechatMoments").getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Success is reported to observers named AdvActivity (code 1 with the server reply) and
        // TaskCenterActivity (the shardSuc notice).
        assertEquals(List.of("[1, {\"code\":\"200\"}]"), adv);
        assertEquals(List.of("[shardSuc]"), tasks);
        // The server has to record the share for user 7, bringing its shares counter to 1 and
        // shareViews to 2.
        waitFor(() -> user.shares == 1 && user.shareViews == 2);

        ShareActivity qq = open("1002", null, null);
        // QQ and Weibo take the same path for book 1002, and user 7's shares counter keeps growing
        // to 3.
        click(qq, R.id.tvShareQQ);
        waitFor(qq::isFinishing);
        assertTrue(nextShare("QQ").getStringExtra(Intent.EXTRA_TEXT).startsWith("长安夜雨\n"));
        ShareActivity weibo = open("1002", null, null);
        click(weibo, R.id.tvShareWebo);
        waitFor(weibo::isFinishing);
        assertTrue(nextShare("SinaWeibo").getStringExtra(Intent.EXTRA_TEXT).startsWith("长安夜雨\n"));
        waitFor(() -> user.shares == 3);
    }

    @Test
    public void detailScreenOpensThePanelWhoseBookshelfAddsItsBook() throws Exception {
        // The detail screen is held through its controller so it can be destroyed at the end of
        // the test.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app(), DetailActivity.class).putExtra("articleid", "1004")).setup();
        DetailActivity detail = controller.get();
        // A non-empty title means the book data has arrived before share is tapped.
        waitFor(() -> ((TextView) detail.findViewById(R.id.detail_title)).length() > 0);
        click(detail, R.id.detail_share);
        Intent intent = nextScreen(ShareActivity.class);
        // Detail hands book 1004's id, title, author and cover to the panel through the intent.
        RecommendBooks info = (RecommendBooks) intent.getSerializableExtra("bookinfo");
        assertEquals(Arrays.asList("1004", "云端之上", "顾念", UrlConstant.URL + "cover/1004"),
                Arrays.asList(intent.getStringExtra("bookId"), info.title, info.author, info.cover));
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Tapping the book row on this panel does not finish it.
        click(panel, R.id.rl_reader_book_info);
        assertFalse(panel.isFinishing());
        // With no user logged in by this test, add-to-bookshelf opens LoginActivity.
        click(panel, R.id.tv_add_bookmarks);
        nextScreen(LoginActivity.class);

        Users.User user = login("9");
        // A fresh panel built from the same intent, now with user 9 logged in, adds the book, and
        // the server's shelf for that user becomes [1004].
        click(Robolectric.buildActivity(ShareActivity.class, intent).setup().get(), R.id.tv_add_bookmarks);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(1004), user.shelf);
        controller.destroy();
    }

    @Test
    public void lotteryShareAsksForLoginThenReportsTheDraw() throws Exception {
        installWechat();
        // The bookId lottery requires a login before sharing, even with WeChat installed.
        ShareActivity panel = open("lottery", null, null);
        click(panel, R.id.tvShareWechat);
        nextScreen(LoginActivity.class);

        Users.User user = login("8");
        // After login the same panel shares a text ending in the lottery page link.
        click(panel, R.id.tvShareWechat);
        waitFor(panel::isFinishing);
        assertTrue(nextShare("Wechat").getStringExtra(Intent.EXTRA_TEXT).endsWith(UrlConstant.URL + "activity/lottery"));
        // The server counts one lottery share and one share for user 8 but no share views.
        waitFor(() -> user.lotteryShares == 1 && user.shares == 1);
        assertEquals(0, user.shareViews);
    }

    @Test
    public void pictureShareHandsThePictureOn() throws Exception {
        installWechat();
        // The three bytes are arbitrary; the file only has to exist, as the missing-path case
        // below shows.
        File picture = new File(app().getFilesDir(), "sharePosterPic/read_time.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ShareActivity panel = open(null, null, picture.getPath());
        click(panel, R.id.tvShareFriend);
        Intent share = nextShare("WechatMoments");
        assertEquals("image/*", share.getType());
        assertEquals("com.obdelia.huiread.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(panel, R.id.tvShareQQ);
        assertEquals("image/*", nextShare("QQ").getType());

        // A path with no file behind it toasts a share failure and starts nothing, so the queue of
        // started activities is empty.
        ShareActivity missing = open(null, null, picture.getPath() + ".gone");
        click(missing, R.id.tvShareWechat);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void copyLinkBookshelfCommentsBookRowAndCancel() throws Exception {
        ShareActivity copy = open("1003", book(), null);
        // Copy link puts book 1003's share URL on the clipboard, shows a toast and finishes the
        // panel.
        click(copy, R.id.tv_copy_link);
        waitFor(copy::isFinishing);
        assertEquals(UrlConstant.URL + "share/book?articleid=1003",
                app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        // Registration covers only this click, so the count shows that add-to-bookshelf posts
        // exactly one EvenBeanAddBookmarks event.
        EventBus.getDefault().register(this);
        ShareActivity shelf = open("1003", book(), null);
        click(shelf, R.id.tv_add_bookmarks);
        EventBus.getDefault().unregister(this);
        assertEquals(1, bookmarks);
        assertTrue(shelf.isFinishing());

        // Comments opens AllCommentActivity with the id as bookid, and the book row opens
        // DetailActivity with it as articleid.
        click(open("1003", book(), null), R.id.tv_comments);
        assertEquals("1003", nextScreen(AllCommentActivity.class).getStringExtra("bookid"));
        click(open("1003", book(), null), R.id.rl_reader_book_info);
        assertEquals("1003", nextScreen(DetailActivity.class).getStringExtra("articleid"));
        ShareActivity cancel = open("1003", book(), null);
        // Cancel finishes the panel with the push_bottom_out exit animation.
        click(cancel, R.id.tv_cancle);
        assertTrue(cancel.isFinishing());
        assertEquals(R.anim.push_bottom_out, shadowOf(cancel).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void failedContentRequestToastsAndTellsAdvActivity() throws Exception {
        List<String> adv = observe("AdvActivity");
        // The server does not know book 4242: its message is toasted, AdvActivity observers get
        // code 2 with the reply {code:500}, and the panel stays open.
        ShareActivity panel = open("4242", null, null);
        click(panel, R.id.tvShareWebo);
        waitFor(() -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("[2, {code:500}]"), adv);
        assertFalse(panel.isFinishing());
    }
}
