package com.quanerix.syncthingandroid.widget;

/**
 * Second widget provider — shares all logic with {@link SmWidgetProvider}.
 */
public class SmWidgetProvider4x2 extends SmWidgetProvider {
}
