/*
 * Checks AppConfig, whose constructor number chooses which of several unrelated jobs an instance
 * does, alongside static helpers for byte lists and paths. Each test builds its own instances, so
 * no state is shared between them except the static flag objects that getValueReadsEachKindsFlag
 * writes and leaves set. Where an expected value is derived, such as the split point of a trimmed
 * trace or the low bits of a long, the assertion's numbers are traced next to it.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.cache.CachePolicy;
import app.event.EventQueue;
import app.jobs.Constraint;
import app.jobs.PriorityConfig;
import app.jobs.PriorityScheduler;
import app.module.ModuleLoader;
import app.module.SelectionResult;
import app.priority.Priority;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.Flag;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.T2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.x3_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import okio.Path;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * UTF-8 keeps the ASCII test data at one byte per character.
     */
    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void findSuffixEntryFindsTheJoinedLabels() {
        // Entries are newline-terminated and in byte order. The labels are passed one by one and
        // the expected result is them joined by a dot, so co and uk give co.uk, while ne and uk,
        // absent from the list, give null.
        byte[] list = bytes("ac.uk\nco.jp\nco.uk\ncom\norg.uk\n");
        assertEquals("co.uk", AppConfig.findSuffixEntry(list, new byte[][]{bytes("co"), bytes("uk")}, 0));
        assertNull(AppConfig.findSuffixEntry(list, new byte[][]{bytes("ne"), bytes("uk")}, 0));
    }

    @Test
    public void transformStackTraceKeepsBothEndsOfLongTraces() {
        AppConfig config = new AppConfig(0);
        // A trace of exactly 1024 frames is at the limit and comes back as the very same array,
        // not a copy.
        StackTraceElement[] shortTrace = frames(1024);
        assertSame(shortTrace, config.transformStackTrace(shortTrace));
        StackTraceElement[] longTrace = frames(3000);
        // 3000 frames are cut to 1024. Indexes 0 to 511 keep the head, and the tail is the last
        // 512 frames, starting at 3000 − 512 = 2488. So kept[512] is longTrace[2488] and
        // kept[1023] is longTrace[2999].
        StackTraceElement[] kept = config.transformStackTrace(longTrace);
        assertEquals(1024, kept.length);
        assertSame(longTrace[511], kept[511]);
        assertSame(longTrace[2488], kept[512]);
        assertSame(longTrace[2999], kept[1023]);
    }

    private static StackTraceElement[] frames(int count) {
        StackTraceElement[] trace = new StackTraceElement[count];
        for (int i = 0; i < count; i++) {
            // Every element is a new object, so assertSame against longTrace proves which original
            // frame sits at each index.
            trace[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return trace;
    }

    @Test
    public void selectVersionPrefersRemoteUnlessLocalIsNewer() {
        AppConfig config = new AppConfig(0);
        Context context = RuntimeEnvironment.getApplication();
        // Remote 0 with local 0 gives type 0. Remote 3 wins with type -1 over local 2 and also on
        // the tie with local 3. Only local 4 against no remote gives type 1 and reports
        // localVersion 4.
        assertEquals(0, config.selectVersion(context, "m", loader(0, 0)).type);
        assertEquals(-1, config.selectVersion(context, "m", loader(3, 2)).type);
        assertEquals(-1, config.selectVersion(context, "m", loader(3, 3)).type);
        SelectionResult local = config.selectVersion(context, "m", loader(0, 4));
        assertEquals(1, local.type);
        assertEquals(4, local.localVersion);
    }

    /**
     * The loader fails the test unless the noRemote argument of localVersion is true exactly when
     * the remote version is 0. So selectVersion must pass on whether the remote version it got was
     * 0.
     */
    private static ModuleLoader loader(int remote, int local) {
        return new ModuleLoader() {
            @Override
            public int remoteVersion(Context context, String moduleId) {
                return remote;
            }

            @Override
            public int localVersion(Context context, String moduleId, boolean noRemote) {
                assertEquals(remote == 0, noRemote);
                return local;
            }
        };
    }

    @Test
    public void policyAndSchedulerConfigHoldTheFixedSettings() {
        // The expiry comes from the clock inside createPolicy, so it is bracketed by readings
        // taken before and after the call. It must land one hour (3,600,000 ms) past some moment
        // within that window.
        long before = System.currentTimeMillis();
        CachePolicy policy = new AppConfig(0).createPolicy(new EventQueue(1), new JSONObject());
        long after = System.currentTimeMillis();
        assertTrue(policy.expiresAtMillis >= before + 3600000L && policy.expiresAtMillis <= after + 3600000L);
        assertEquals(8, policy.sizer.maxEntries);
        assertTrue(policy.options.collectReports);
        assertFalse(policy.options.collectAnrs || policy.options.collectBuildIds);
        assertEquals(10.0, policy.multiplier, 0);
        assertEquals(1.2, policy.base, 0);
        assertEquals(60, policy.maxEntries);

        // A fresh kind-0 instance is expected to return a PriorityScheduler from get(). In its
        // table, DEFAULT waits 30 s with a one-day cap, HIGHEST waits 1 s with no constraints, and
        // VERY_LOW waits a day and only when the device is idle.
        Map<Priority, PriorityConfig> configs = ((PriorityScheduler) new AppConfig(0).get()).configs;
        assertEquals(30000L, configs.get(Priority.DEFAULT).delta);
        assertEquals(86400000L, configs.get(Priority.DEFAULT).maxAllowedDelay);
        assertEquals(1000L, configs.get(Priority.HIGHEST).delta);
        assertTrue(configs.get(Priority.HIGHEST).flags.isEmpty());
        assertEquals(86400000L, configs.get(Priority.VERY_LOW).delta);
        assertEquals(Collections.singleton(Constraint.DEVICE_IDLE), configs.get(Priority.VERY_LOW).flags);
    }

    @Test
    public void getValueReadsEachKindsFlag() {
        // The index is kind minus 18, covering kinds 18 to 28. Kind 20 has no Boolean flag here
        // because it reads a long, which is tested below.
        Flag[] flags = {f3_2.a, A3_2.a, null, N2_2.a, Y3_2.c, Y3_2.e, Y3_2.b, x3_2.a, G3_2.h, G3_2.d, P3_2.a};
        for (int kind = 18; kind <= 28; kind++) {
            Flag flag = flags[kind - 18];
            if (flag != null) {
                // Setting true and then false means a kind that returned a fixed value could not
                // pass both reads.
                flag.value = Boolean.TRUE;
                assertEquals(Boolean.TRUE, new AppConfig(kind).getValue());
                flag.value = Boolean.FALSE;
                assertEquals(Boolean.FALSE, new AppConfig(kind).getValue());
            }
        }
        // 2^32 + 7 is 4,294,967,303. getValue is expected to give the Integer 7, the low 32 bits
        // of that long.
        T2_2.a.value = (1L << 32) + 7;
        assertEquals(7, new AppConfig(20).getValue());
        // Kind 5 lies outside 18 to 28 and reads yet another flag.
        W2_2.c.value = Boolean.TRUE;
        assertEquals(Boolean.TRUE, new AppConfig(5).getValue());
    }

    @Test
    public void pathsFromTextAndClassFileFilter() {
        // With true, "." segments are dropped and "x/.." cancels out, giving a/b/c. With false the
        // text is kept as written.
        assertEquals("a/b/c", AppConfig.sourceFromString("a/./b/x/../c", true).toString());
        assertEquals("a/b/x/../c", AppConfig.sourceFromString("a/b/x/../c", false).toString());
        // A File becomes a path with its ".." left in place.
        assertEquals("x/../y.txt", AppConfig.sourceFromFile(new File("x/../y.txt")).toString());
        // The suffix check ignores case, so Main.CLASS counts as a class file and isNotClassFile
        // is false.
        assertFalse(AppConfig.isNotClassFile(Path.get("lib/Main.CLASS")));
        assertTrue(AppConfig.isNotClassFile(Path.get("lib/Main.java")));
    }
}
