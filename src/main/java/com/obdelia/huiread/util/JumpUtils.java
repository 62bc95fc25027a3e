/*
 * Dispatches a server-sent jump configuration by its type. A book id opens the detail screen, a
 * web path is opened in-app under UrlConstant.URL, and a tab index is posted as an
 * EvenBeanMainPageShow event for the main page to switch tabs.
 */
package com.obdelia.huiread.util;

import com.obdelia.huiread.app.BaseAppActivity;
import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.EvenBeanMainPageShow;
import com.obdelia.huiread.models.bean.JumpConfBean;

import org.greenrobot.eventbus.EventBus;

/** Opens what a server-sent jump configuration names: a book, a web page of the app or a tab. */
public class JumpUtils {

    public static void jump(JumpConfBean conf, BaseAppActivity activity) {
        // String.valueOf turns a null type into "null", which matches no case, so unknown or
        // missing types do nothing.
        switch (String.valueOf(conf.getType())) {
            case "bookdetail":
                activity.goDetilsBookAll(conf.getValue());
                break;
            case "app_h5":
                activity.startWeb(UrlConstant.URL + conf.getValue());
                break;
            case "tab":
                EvenBeanMainPageShow show = new EvenBeanMainPageShow();
                show.setShowPage(Integer.parseInt(conf.getValue()));
                EventBus.getDefault().post(show);
                break;
        }
    }
}
