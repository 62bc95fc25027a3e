package com.obdelia.huiread;

/** The start, as README's start command runs it. */
public class AppStartTest extends AppStart {
}
