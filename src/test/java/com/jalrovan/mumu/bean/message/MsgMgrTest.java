/*
 * Checks MsgMgr, the singleton that hands messages to the observers registered for each MsgType,
 * and ObserverControl, which records what it attaches so it can detach it all. Delivery is posted
 * to the main looper, so the tests idle the Robolectric looper before asserting.
 */
package com.jalrovan.mumu.bean.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgMgrTest {
    private final MsgMgr mgr = MsgMgr.getInstance();
    private final List<String> got = new ArrayList<String>();
    private final ObserverControl control = new ObserverControl();

    /**
     * Each observer appends "name:type", so the list shows who was told of what, and in which
     * order.
     */
    private MsgMgr.IObserver observer(final String name) {
        return new MsgMgr.IObserver() {
            @Override
            public void onMessage(MsgType type, Msg msg) {
                got.add(name + ":" + type);
            }
        };
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void detach() {
        control.detachAll();
    }

    @Test
    public void deliversToTheTypesObserversInAttachOrderOnTheMainLooper() {
        control.attach(MsgType.MT_App_Login, observer("a"));
        control.attach(MsgType.MT_App_Login, observer("b"));
        control.attach(MsgType.MT_App_Exit, observer("other"));

        mgr.sendMsg(MsgType.MT_App_Login, new Msg());
        // Nothing arrives at send time; delivery waits for the main looper to run.
        assertTrue(got.isEmpty());
        idle();
        // Only the two login observers are told, in attach order; the exit observer is not.
        assertEquals("[a:MT_App_Login, b:MT_App_Login]", got.toString());
    }

    @Test
    public void anObserverThatDetachesItselfDuringDeliveryLetsTheRestBeNotified() {
        control.attach(MsgType.MT_App_Login, new MsgMgr.IObserver() {
            @Override
            public void onMessage(MsgType type, Msg msg) {
                got.add("once:" + type);
                // Detaching during delivery must not make the loop skip the next observer.
                mgr.detach(this);
            }
        });
        control.attach(MsgType.MT_App_Login, observer("b"));

        mgr.sendMsg(MsgType.MT_App_Login, new Msg());
        mgr.sendMsg(MsgType.MT_App_Login, new Msg());
        idle();
        // The second message no longer reaches the detached observer, while "b" gets both.
        assertEquals("[once:MT_App_Login, b:MT_App_Login, b:MT_App_Login]", got.toString());
    }

    @Test
    public void aDelayedMessageWaitsItsDelay() {
        control.attach(MsgType.MT_Sys_Net, observer("a"));
        mgr.sendMsg(MsgType.MT_Sys_Net, new Msg(), 1000);
        // A plain idle runs only the tasks already due, so the delayed message stays queued.
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(got.isEmpty());
        // The message arrives at exactly 1000 ms, not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[a:MT_Sys_Net]", got.toString());
    }

    @Test
    public void detachRemovesFromEveryTypeAndNullAttachesNothing() {
        MsgMgr.IObserver a = observer("a");
        mgr.attach(MsgType.MT_Cfg_Change, a);
        mgr.attach(MsgType.MT_Jump_Tab, a);
        mgr.attach(MsgType.MT_Jump_Tab, null);
        mgr.detach(a);
        // Attaching null and detaching an observer that was never attached are both no-ops.
        mgr.detach(observer("never attached"));

        mgr.sendMsg(MsgType.MT_Cfg_Change, new Msg());
        mgr.sendMsg(MsgType.MT_Jump_Tab, new Msg());
        idle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void observerControlDetachesAllItAttached() {
        ObserverControl other = new ObserverControl();
        other.detachAll();
        other.attach(MsgType.MT_HomeWorld, observer("a"));
        other.attach(MsgType.MT_Share_OK, observer("b"));
        other.detachAll();

        mgr.sendMsg(MsgType.MT_HomeWorld, new Msg());
        mgr.sendMsg(MsgType.MT_Share_OK, new Msg());
        idle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void runnablesRunOnTheMainThread() throws Exception {
        mgr.sendMsg(runnable("posted"));
        // Called on the main thread, sendMsgToUI runs at once while sendMsg only posts, so "at
        // once" is recorded first.
        mgr.sendMsgToUI(runnable("at once"));
        assertEquals("[at once]", got.toString());
        idle();
        assertEquals("[at once, posted]", got.toString());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                mgr.sendMsgToUI(runnable("sent from worker"));
                mgr.postMsgToUI(runnable("posted from worker"));
            }
        });
        worker.start();
        worker.join();
        // From a worker thread neither call runs inline, so only the two earlier entries exist
        // after join.
        assertEquals(2, got.size());
        idle();
        assertEquals("sent from worker", got.get(2));
        // The postMsgToUI task is not due at once; it runs only after the looper clock moves on,
        // within 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("posted from worker", got.get(3));
    }

    private Runnable runnable(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                got.add(name);
            }
        };
    }
}
