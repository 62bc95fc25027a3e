package com.obdelia.huiread.models.bean;

/** EventBus event: the share panel asks to add its book to the bookshelf. */
public class EvenBeanAddBookmarks {
}
