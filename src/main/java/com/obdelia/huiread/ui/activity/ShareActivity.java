/*
 * Shows a bottom-anchored share panel for either a book or a prepared image file, chosen by the
 * SHARE_TYPE extra. Each tap first reports a share view to SharePresenter, unless bookId is
 * "share" or "lottery". Image shares go straight to ShareSDK with picPath. Content shares ask the
 * presenter for share data with a channel code, and the presenter answers through the
 * IShareDetailView callbacks. getShareContet maps that same code to a platform share or to copying
 * the link, and the result callbacks broadcast outcomes to other screens through
 * ObservableManager.
 */
package com.obdelia.huiread.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdelia.huiread.R;
import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.app.MyApp;
import com.obdelia.huiread.models.bean.EvenBeanAddBookmarks;
import com.obdelia.huiread.models.bean.RecommendBooks;
import com.obdelia.huiread.models.bean.ShareBean;
import com.obdelia.huiread.models.intel.IShareDetailView;
import com.obdelia.huiread.models.presenter.SharePresenter;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.util.ToastUtils;
import com.obdelia.huiread.util.glide.GlideAppUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**分享*/
public class ShareActivity extends BaseAppActivity implements View.OnClickListener, IShareDetailView {
    /**
     * 需要分享的图片路径
     */
    public static final String SHARE_PIC_PATH = "share_pic_path";
    /**
     * 分享类型：图片还是小说
     */
    public static final String SHARE_TYPE = "SHARE_TYPE";
    /**
     * 分享图片
     */
    public static final int SHARE_TYPE_IMG = 1;
    /**
     * 分享小说
     */
    public static final int SHARE_TYPE_BOOK = 0;//默认

    /**
     * Computed once when the class is initialized, so MyApp.appContext must already be set by the
     * time this class is first touched.
     */
    public static String SHARE_PATH_PIC_READ_TIME = MyApp.appContext.getFilesDir().getAbsolutePath() + File.separator + "sharePosterPic" + File.separator +
            "read_time.jpg";
    /**
     * Created in onCreate with this activity as its view, so every result arrives back through the
     * IShareDetailView callbacks below.
     */
    private SharePresenter mSharePresenter;
    private TextView mWxTv;
    /**
     * Either a real book id or one of the special values "share" and "lottery", which change what
     * onClick reports and whether login is required.
     */
    String bookId;
    /**
     * Only SHARE_TYPE_IMG sends WeChat, Moments and QQ taps to the image share methods; any other
     * value uses the presenter content path.
     */
    private int shareType = SHARE_TYPE_BOOK;//默认分享类型
    private TextView mWbTv;
    private TextView mPyqTv;
    private TextView mQqTv;
    private TextView tv_share_link;

    private RelativeLayout rl_reader_book_info;
    private LinearLayout ll_reader_tag_comments;
    private ImageView iv_book_cover;
    private TextView tv_book_name;
    private TextView tv_book_author;

    private TextView tv_add_bookmarks;
    private TextView tv_comments;

    /**
     * When non-empty, a tap on the book info row does nothing.
     */
    private String mFrom;
    /**
     * Checked for "activity/invite" to decide whether result payloads carry the invite
     * count_source field.
     */
    private String type;
    /**
     * Read by the three image share methods, which silently do nothing while it is null.
     */
    private String picPath;
    /**
     * Decides whether the book info row and the tag/comments row are shown at all.
     */
    private RecommendBooks bookInfo;

    /**
     * Requested only on the QQ image path, and only when it is not already granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.share_layout);
        Window window = getWindow();
        // Full width, content height and bottom gravity make the window sit as a sheet along the
        // bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        mSharePresenter = new SharePresenter(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        type = intent.getStringExtra("type");
        mFrom = intent.getStringExtra("read_book_from");
        // Falls back to SHARE_TYPE_BOOK when the caller omits the extra.
        shareType = intent.getIntExtra(SHARE_TYPE, SHARE_TYPE_BOOK);
        picPath = intent.getStringExtra(SHARE_PIC_PATH);
        // The cast runs only when the extra exists, so bookInfo stays null otherwise and initView
        // hides the book rows.
        if (intent.getSerializableExtra("bookinfo") != null) {
            bookInfo =(RecommendBooks) intent.getSerializableExtra("bookinfo");
        }
        initView();
    }
    @Override
    public void onClick(View v) {
        // This runs before the switch, so every click reports a share view first, including
        // cancel, copy link, bookshelf and comments. Logged-out users are reported with uid "0".
        if(!"share".equals(bookId)&&!"lottery".equals(bookId)) {
            String uid;
            if (MyApp.user == null) {
                uid = "0";
            } else {
                uid = MyApp.user.getUserid() + "";
            }
            // Overwrites the field, so bookId stays "" for all later presenter calls and intents
            // from this panel.
            if (bookId == null) {
                bookId = "";
            }
            mSharePresenter.addShareView(uid, bookId);
        }

        switch (v.getId()) {
            case R.id.rl_reader_book_info://小说信息点击
                // Opens the detail screen only when no read_book_from extra was passed, and closes
                // the panel after launching it.
                if(TextUtils.isEmpty(mFrom)){
                    //进入指定的小说详情界面
                    Intent intent = new Intent(ShareActivity.this, DetailActivity.class);
                    intent.putExtra("articleid", bookId);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tvShareFriend:

                // Stops with a toast when WeChat is missing. The share view report above has
                // already been sent by then.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.instanll_wechat_app));
                    return;
                }

                if (shareType == SHARE_TYPE_IMG) {
                    sharePicWxFriends();
                } else {
                    if(!"lottery".equals(bookId)) {
                        // Channel codes used with getShareContent: 3 Moments, 4 QQ, 2 Weibo, 1
                        // WeChat chat, 0 copy link. getShareContet dispatches on these same
                        // values.
                        mSharePresenter.getShareContent(bookId, 3);
                    }else{
                        if(MyApp.user!=null){
                            mSharePresenter.getShareContent(bookId, 3);
                        }else{
                            // A "lottery" share needs a logged-in user, so a logged-out tap opens
                            // login and leaves the panel open.
                            goLogin();
                        }
                    }
                }


                break;
            case R.id.tvShareQQ:
                if (shareType == SHARE_TYPE_IMG) {
                    // When the permission is missing, the share waits for the request. It runs
                    // only if everything is granted; on denial nothing happens and the panel stays
                    // open.
                    if (PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//有权限
                        sharePicQQ();
                    } else {
                        //请求权限
                        PermissionX.init(this)
                                .permissions(permissions)
                                .request(new RequestCallback() {
                                    @Override
                                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                        if (allGranted) {
                                            sharePicQQ();
                                        }
                                    }
                                });
                    }
                } else {
                    if(!"lottery".equals(bookId)) {
                        mSharePresenter.getShareContent(bookId, 4);
                    }else {
                        if (MyApp.user != null) {
                            mSharePresenter.getShareContent(bookId, 4);
                        } else {
                            goLogin();
                        }
                    }
                }
                break;
            // There is no image branch here.
            case R.id.tvShareWebo:
                if(!"lottery".equals(bookId)) {
                    mSharePresenter.getShareContent(bookId, 2);
                }else{
                    if(MyApp.user!=null){
                        mSharePresenter.getShareContent(bookId, 2);
                    }else{
                        goLogin();
                    }
                }
                break;
            case R.id.tvShareWechat:
                // The same installed-app check as the Moments case, repeated because each case is
                // reached on its own.
                IWXAPI api1 = WXAPIFactory.createWXAPI(ShareActivity.this, "WECHAT_APP_ID_PLACEHOLDER", false);
                if (!api1.isWXAppInstalled()) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.instanll_wechat_app));
                    return;
                }

                if (shareType == SHARE_TYPE_IMG) {
                    sharePicWx();
                } else {
                    if(!"lottery".equals(bookId)) {
                        mSharePresenter.getShareContent(bookId, 1);
                    }else{
                        if(MyApp.user!=null){
                            mSharePresenter.getShareContent(bookId, 1);
                        }else{
                            goLogin();
                        }
                    }
                }
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_copy_link://复制小说链接
                // Unlike the platform cases, this has no lottery login check. In image mode the
                // view is disabled, so this path is only reached for content shares.
                mSharePresenter.getShareContent(bookId, 0);
                break;
            case R.id.tv_add_bookmarks://加入书架
                // The screen that opened the panel (DetailActivity) subscribes and adds the book.
                // This panel only posts the event and closes.
                EventBus.getDefault().post(new EvenBeanAddBookmarks());
                finish();
                break;
            case R.id.tv_comments:
                // The book id is passed under the lowercase key "bookid", not the "bookId" key
                // this activity reads.
                Intent intent = new Intent();
                intent.setClass(ShareActivity.this, AllCommentActivity.class);
                intent.putExtra("bookid", bookId);
                startActivity(intent);
                finish();
                break;


        }
    }
    /**
     * QQ图片分享
     */
    private void sharePicQQ() {
        // With no image path, nothing is shared and no message is shown. The outcome of a share is
        // only toasted by MyPlatformActionListener; the panel is not closed.
        if (picPath != null) {
            cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            sp.setImagePath(picPath);
            sp.setShareType(Platform.SHARE_IMAGE);
            cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(new MyPlatformActionListener());
            qq.share(sp);
        }
    }

    /**
     * 微信朋友圈分享
     */
    private void sharePicWxFriends() {
        if (picPath != null) {
            cn.sharesdk.framework.Platform.ShareParams wxSp = new cn.sharesdk.framework.Platform.ShareParams();
            wxSp.setImagePath(picPath);
            wxSp.setShareType(Platform.SHARE_IMAGE);
            Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
            // The stored account is removed and the SSO setting applied before each share, as in
            // sharePicWx; the QQ image path does neither.
            friend.removeAccount(true);
            friend.SSOSetting(false);
            friend.setPlatformActionListener(new MyPlatformActionListener());
            friend.share(wxSp);
        }
    }

    /**
     * 微信分享
     */
    private void sharePicWx() {
        if (picPath != null) {
            cn.sharesdk.framework.Platform.ShareParams wxSp = new cn.sharesdk.framework.Platform.ShareParams();
            wxSp.setImagePath(picPath);
            wxSp.setShareType(Platform.SHARE_IMAGE);
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            wx.removeAccount(true);
            wx.SSOSetting(false);
            wx.setPlatformActionListener(new MyPlatformActionListener());
            wx.share(wxSp);
        }
    }

    /**
     * 跳转到登录界面
     */
    private void goLogin() {
        // The panel is not finished, so after logging in the user comes back to it and can tap
        // again.
        Intent intent1 = new Intent();
        intent1.setClass(ShareActivity.this, LoginActivity.class);
        startActivity(intent1);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mWxTv = (TextView) findViewById(R.id.tvShareWechat);
        mWxTv.setOnClickListener(this);
        mWbTv = (TextView) findViewById(R.id.tvShareWebo);
        mWbTv.setOnClickListener(this);
        mPyqTv = (TextView) findViewById(R.id.tvShareFriend);
        mPyqTv.setOnClickListener(this);
        mQqTv = (TextView) findViewById(R.id.tvShareQQ);
        mQqTv.setOnClickListener(this);
        tv_share_link = (TextView) findViewById(R.id.tv_copy_link);
        tv_share_link.setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);

        rl_reader_book_info = (RelativeLayout) findViewById(R.id.rl_reader_book_info);
        ll_reader_tag_comments = (LinearLayout) findViewById(R.id.ll_reader_tag_comments);
        iv_book_cover = (ImageView) findViewById(R.id.iv_book_cover);
        tv_book_name = (TextView) findViewById(R.id.tv_book_name);
        tv_book_author = (TextView) findViewById(R.id.tv_book_author);

        tv_add_bookmarks = (TextView) findViewById(R.id.tv_add_bookmarks);
        tv_add_bookmarks.setOnClickListener(this);
        tv_comments = (TextView) findViewById(R.id.tv_comments);
        tv_comments.setOnClickListener(this);

        rl_reader_book_info.setOnClickListener(this);
        // Both book rows are toggled together, so the bookshelf and comments actions exist only
        // when bookinfo was passed.
        if(bookInfo!=null){
            rl_reader_book_info.setVisibility(View.VISIBLE);
            ll_reader_tag_comments.setVisibility(View.VISIBLE);
            //加载书籍信息
            GlideAppUtil.loadRoundCornerImg(this, bookInfo.cover, iv_book_cover, 20);
            tv_book_name.setText(bookInfo.title);
            tv_book_author.setText(bookInfo.author);
        }else{
            rl_reader_book_info.setVisibility(View.GONE);
            ll_reader_tag_comments.setVisibility(View.GONE);
        }

        // An image has no link to copy. INVISIBLE keeps the view's space in the layout, and
        // disabling it also blocks clicks.
        if (shareType == SHARE_TYPE_IMG) {
            tv_share_link.setVisibility(View.INVISIBLE);
            tv_share_link.setEnabled(false);
        }
    }

    @Override
    public void getShareContentFailure(String message) {
        ObservableManager.newInstance().notify("AdvActivity", "2", "{code:500}");
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getShareContet(String linkUrl, ShareBean data, int where) {
        if (where == 3) {
            mSharePresenter.shareWechatFriend(linkUrl, data, this);
        } else if (where == 1) {
            mSharePresenter.shareWechat(linkUrl, data, this);
        } else if (where == 2) {//微博
            mSharePresenter.shareSinaWeibo(linkUrl, data, this);
        } else if (where == 4) {
            mSharePresenter.shareQQ(linkUrl, data, this);
        } else if (where == 0) {
            // The link is copied only when a non-empty URL came back. Otherwise the panel closes
            // with no message.
            if (data != null && !TextUtils.isEmpty(data.getUrl())) {//复制链接
                ClipboardManager cbm = (ClipboardManager) MyApp.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setPrimaryClip(ClipData.newPlainText(null, data.getUrl()));
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.copy_suc));
            }
        }
        finish();
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void shareFriendSuccess(String id, String message) {
        ToastUtils.showSingleToast(message);
        if (MyApp.user != null) {
            mSharePresenter.addShareFinish(MyApp.user.getUserid() + "");
            if(id.equals("lottery")){
                //每日分享抽奖的分享
                mSharePresenter.addshareFinishSuc(MyApp.user.getUserid() + "");
            }
        }

        // The payload depends on type. For example, a type containing "activity/invite" gives
        // {"count_source":"invite_share_success","code":"200"}; any other type gives
        // {"code":"200"}.
        String json = "";
        if (!TextUtils.isEmpty(type) && type.contains("activity/invite")) {
            json = "{ \"count_source\":\"invite_share_success\",\"code\":\"" + 200 + "\"}";
        } else {
            json = "{\"code\":\"" + 200 + "\"}";
        }
        // AdvActivity gets key "1" with the JSON, and both task screens get "shardSuc", before the
        // panel closes.
        ObservableManager.newInstance().notify("AdvActivity", "1", json);
        ObservableManager.newInstance().notify("TaskCenterActivity", "shardSuc");
        ObservableManager.newInstance().notify("TaskDetailsActivity", "shardSuc");
        finish();
    }


    @Override
    public void shareFriendFailure(String message) {
        ToastUtils.showSingleToast(message);
        String json;
        if (!TextUtils.isEmpty(type) && type.contains("activity/invite")) {
            json = "{ \"count_source\":\"invite_share_success\",\"code\":\"" + 500 + "\"}";
        } else {
            json = "{\"code\":\"" + 500 + "\"}";
        }
        ObservableManager.newInstance().notify("AdvActivity", "2", json);
    }


    /**
     * Attached only on the image share paths. It only shows a toast, so image shares neither
     * notify other screens nor close the panel.
     */
    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.share_suc));
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.share_fauil));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.share_cancel));
        }
    }

    @Override
    public void cancelShare(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭窗体动画显示
        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
