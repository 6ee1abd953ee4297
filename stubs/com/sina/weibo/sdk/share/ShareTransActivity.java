package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's web share screen (sign-in and share happen on Weibo's servers, not
 * rebuilt): with no Weibo client to hand the share to, it reports the share as not done.
 */
public class ShareTransActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
