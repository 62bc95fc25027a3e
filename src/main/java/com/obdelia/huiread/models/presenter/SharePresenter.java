package com.obdelia.huiread.models.presenter;

import android.app.Activity;

import com.obdelia.huiread.R;
import com.obdelia.huiread.common.http.retrofit.DialogObserver;
import com.obdelia.huiread.common.http.retrofit.HttpManager;
import com.obdelia.huiread.models.bean.ShareBean;
import com.obdelia.huiread.models.intel.IShareDetailView;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share panel's work: its requests to the server, and the shares of the server's content
 * through ShareSDK; the outcomes go to the view.
 */
public class SharePresenter {
    private final IShareDetailView view;
    /** The id whose content was asked for last: a share of that content reports it. */
    private String bookId;

    public SharePresenter(IShareDetailView view) {
        this.view = view;
    }

    /** Counts a view of the share panel, for uid ("0" when logged out). */
    public void addShareView(String uid, String bookId) {
        HttpManager.getInstance().addShareView(uid, bookId, new Report());
    }

    /** Asks for what to share of bookId; where (0 copy, 1 WeChat, 2 Weibo, 3 Moments, 4 QQ) comes back with it. */
    public void getShareContent(String bookId, int where) {
        this.bookId = bookId;
        HttpManager.getInstance().shareContent(bookId, new DialogObserver<ShareBean>(null) {
            @Override
            public void onSuccess(ShareBean data, String msg) {
                view.getShareContet(data.getUrl(), data, where);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                if (code == -1) {
                    view.netError(msg);
                } else {
                    view.getShareContentFailure(msg);
                }
            }
        });
    }

    public void shareWechatFriend(String linkUrl, ShareBean data, Activity activity) {
        share(WechatMoments.NAME, linkUrl, data, activity);
    }

    public void shareWechat(String linkUrl, ShareBean data, Activity activity) {
        share(Wechat.NAME, linkUrl, data, activity);
    }

    public void shareQQ(String linkUrl, ShareBean data, Activity activity) {
        share(QQ.NAME, linkUrl, data, activity);
    }

    public void shareSinaWeibo(String linkUrl, ShareBean data, Activity activity) {
        share(SinaWeibo.NAME, linkUrl, data, activity);
    }

    /** Reports a finished share of the user's. */
    public void addShareFinish(String uid) {
        HttpManager.getInstance().shareFinish(uid, new Report());
    }

    /** Reports the user's finished share for the daily lottery. */
    public void addshareFinishSuc(String uid) {
        HttpManager.getInstance().shareLotteryFinish(uid, new Report());
    }

    /** Shares the content as a web page on the platform named. */
    private void share(String platformName, String linkUrl, ShareBean data, Activity activity) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(data.getTitle());
        params.setText(data.getText());
        params.setUrl(linkUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        String id = bookId;
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                view.shareFriendSuccess(id, activity.getString(R.string.share_suc));
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                view.shareFriendFailure(activity.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                view.cancelShare(activity.getString(R.string.share_cancel));
            }
        });
        platform.share(params);
    }

    /** A report whose reply the panel does not use. */
    private static class Report extends DialogObserver<Integer> {
        Report() {
            super(null);
        }

        @Override
        public void onSuccess(Integer data, String msg) {
        }

        @Override
        public void onFailMessage(int code, String msg) {
        }
    }
}
