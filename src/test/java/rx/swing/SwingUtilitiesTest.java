/*
 * Queues three tasks with invokeLater and then a latch task, waits up to ten seconds for the
 * latch, and checks that the tasks ran in submission order, each on the thread named
 * AWT-EventQueue-0.
 */
package rx.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SwingUtilitiesTest {
    @Test
    public void invokeLaterRunsTasksInOrderOnTheEventThread() throws InterruptedException {
        // The list is synchronized because the event thread adds to it while the test thread reads
        // it afterwards.
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            int n = i;
            SwingUtilities.invokeLater(() -> ran.add(n + " on " + Thread.currentThread().getName()));
        }
        SwingUtilities.invokeLater(done::countDown);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("0 on AWT-EventQueue-0", "1 on AWT-EventQueue-0", "2 on AWT-EventQueue-0"), ran);
    }
}
