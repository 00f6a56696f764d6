/*
 * Checks under Robolectric that the running application is a JXLibrary, that starting it fills
 * FFLibrary's static context and main handler, and that a JXToast reaches the shadow toast record.
 */
package com.jalrovan.android.framework;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.shuisili.android.library.FFLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JXLibraryTest {

    @Test
    public void startHandsTheLibraryItsContextAndMainHandler() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JXLibrary);
        assertSame(RuntimeEnvironment.getApplication(), FFLibrary.mContext);
        // Comparing loopers shows that the handler delivers on the main thread, not merely that a
        // handler exists.
        assertSame(Looper.getMainLooper(), FFLibrary.mMainHandler.getLooper());
    }

    @Test
    public void jxToastShows() {
        JXToast toast = new JXToast(FFLibrary.mContext);
        toast.setText("jx");
        toast.show();
        // assertSame proves that show went through the shadowed toast system with this very
        // instance.
        assertSame(toast, ShadowToast.getLatestToast());
    }
}
