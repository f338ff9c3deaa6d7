/*
 * Broadcast receiver whose onReceive body is empty, so a delivered broadcast causes no action in
 * this class.
 */
package com.ralrotia.xunsutransationplatform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LaunchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
