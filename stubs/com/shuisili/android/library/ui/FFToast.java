/*
 * Stand-in for the Shuisili framework's FFToast, which no registry serves: a Toast with the
 * (Context) constructor that JXToast calls.
 */
package com.shuisili.android.library.ui;

import android.content.Context;
import android.widget.Toast;

public class FFToast extends Toast {
    public FFToast(Context context) {
        super(context);
    }
}
