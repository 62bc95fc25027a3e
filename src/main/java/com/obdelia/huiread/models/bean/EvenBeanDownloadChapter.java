package com.obdelia.huiread.models.bean;

/** EventBus event: a batch of chapters has been downloaded into the chapter cache. */
public class EvenBeanDownloadChapter {
}
