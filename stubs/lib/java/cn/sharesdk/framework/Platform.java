package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (MobTech's share service, not served): a share hands on to
 * Android's own ACTION_SEND chooser, titled with the platform's name, and reports complete to its
 * listener once the chooser is started, or an error when the picture is missing or nothing can
 * take the share. A picture goes through the app's FileProvider ("<package>.fileprovider").
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** The action a listener is told of. */
    public static final int ACTION_SHARE = 9;

    /** What to share: a picture (image path) or a web page (title, text, url). */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imagePath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs out of the platform; the stand-in keeps no account. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Whether to use the platform's app to sign in; the stand-in signs in nowhere. */
    public void SSOSetting(boolean disabled) {
    }

    public void share(ShareParams params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (params.shareType == SHARE_IMAGE) {
                File picture = new File(params.imagePath);
                if (!picture.isFile()) {
                    throw new FileNotFoundException(params.imagePath);
                }
                send.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", picture));
            } else {
                send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, params.title)
                        .putExtra(Intent.EXTRA_TEXT, params.title + "\n" + params.text + "\n" + params.url);
            }
            context.startActivity(Intent.createChooser(send, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            listener.onError(this, ACTION_SHARE, e);
            return;
        }
        listener.onComplete(this, ACTION_SHARE, new HashMap<>());
    }
}
