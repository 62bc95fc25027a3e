/*
 * Callback interface with one method, create, that receives a SwipeMenu.
 */
package com.obdelia.huiread.swipe;

public interface SwipeMenuCreator {
    void create(com.obdelia.huiread.swipe.SwipeMenu menu);
}
