package com.obdelia.huiread.models.bean;

/** EventBus event: a push asked for the daily sign-in. */
public class EvenBeanNotificationSignIn {
}
