package com.renbeno.ytb.lib_common.callback;

import android.os.Bundle;

/**
 * Receives a custom push message (the whole JPush bundle) from the push receiver.
 */
public interface MessageEvevt {

    void onPush(Bundle bundle);
}
