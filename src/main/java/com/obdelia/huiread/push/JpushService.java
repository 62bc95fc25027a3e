/*
 * Empty JCommonService subclass that gives the JPush SDK an app-owned service class.
 */
package com.obdelia.huiread.push;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {}
