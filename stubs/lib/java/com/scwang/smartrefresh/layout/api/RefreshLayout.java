// Stand-in for SmartRefreshLayout 1.x's API (not served by Maven Central), handing on to the served 2.x.
package com.scwang.smartrefresh.layout.api;

/** The 1.x name of the refresh layout's interface: everything is 2.x's. */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
