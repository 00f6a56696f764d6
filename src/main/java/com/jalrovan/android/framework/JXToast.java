/*
 * Subclasses FFToast, adding only a constructor that passes the context straight through.
 */
package com.jalrovan.android.framework;

import android.content.Context;

import com.shuisili.android.library.ui.FFToast;

public class JXToast extends FFToast {

    public JXToast(final Context context) {
        super(context);
    }
}
