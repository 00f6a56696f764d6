/*
 * Shows toasts through the library's application context. showMessage starts a new thread whose
 * only job is to post a task to the main looper. That task reuses one shared Toast, replacing its
 * text and duration, so a new message takes over the one already on screen; show(CharSequence,
 * int) also stores its toast there for reuse. The int overloads build a fresh toast from a string
 * resource each time and bypass the shared instance.
 */
package com.jalrovan.mumu.bean.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.shuisili.android.library.FFLibrary;

/**
 * @ClassName: MMToast
 * @Description: Toast封装类
 */
public class MMToast {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread calls
     * showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;

    private static Object synObj = new Object();

    /**
     * @param text
     * @Title: showShort
     * @Description: 系统方法的重载，优化Toast在多线程中的效果
     */
    public static void showShort(int text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        showMessage(text, Toast.LENGTH_SHORT);
    }

    public static void showLenLong(CharSequence text) {
        showMessage(text, Toast.LENGTH_LONG);
    }

    public static void show(CharSequence text, int duration) {
        // The shown instance is stored, so showMessage later reuses it.
        toast = Toast.makeText(FFLibrary.mContext, text, duration);
        toast.show();
    }

    public static void show(int text, int duration) {
        Toast.makeText(FFLibrary.mContext, text, duration).show();
    }

    public static void showMessage(final CharSequence msg, final int len) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(FFLibrary.mContext, msg, len);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
