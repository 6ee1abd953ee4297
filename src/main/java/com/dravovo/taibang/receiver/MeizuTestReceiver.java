/*
 * Subclasses the push library's Meizu receiver with no overrides, so it behaves exactly as its
 * parent.
 */
package com.dravovo.taibang.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
