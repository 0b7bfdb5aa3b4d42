/*
 * Bundles unrelated helpers with several interface implementations that share no instance state
 * beyond the `kind` field. One group binary-searches a newline-separated byte table for the entry
 * that spells the dot-joined domain labels. Another builds okio paths. A third persists the
 * cookie, customer info and first-page URL in the SharedPreferences returned for the
 * ActivityProvider instance, encrypting JSON payloads with StringCrypto on write and decrypting
 * them on read. The instance methods read a flag chosen by `kind`, trim long stack traces, compare
 * module versions and build a fixed cache policy and a priority scheduler.
 */
package app.storage;

import app.cache.CacheOptions;
import app.cache.CachePolicy;
import app.cache.PolicyFactory;

import app.crypto.StringCrypto;

import app.event.EventQueue;

import app.flags.ConfigSupplier;

import app.jobs.Constraint;
import app.jobs.PriorityConfig;
import app.jobs.PriorityScheduler;

import app.model.CookieEntity;
import app.model.CustomerNameRequest;
import app.model.UserEntity;

import app.module.ModuleLoader;
import app.module.SelectionResult;
import app.module.VersionSelector;

import app.priority.Priority;

import app.provider.FlagProvider;

import app.sizing.EntrySizer;

import app.trace.StackTraceTransformer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.T2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okio.Buffer;
import okio.Path;

import org.json.JSONObject;

import provider.ActivityProvider;

import timber.log.Timber;

import util.PreferenceProvider;

public final class AppConfig implements FlagProvider, PolicyFactory, StackTraceTransformer, VersionSelector, ConfigSupplier {
    /**
     * Chooses the branch taken in getValue; kinds 18 to 28 have their own case and every other
     * value falls to the default case.
     */
    public final int kind;

    public AppConfig(int kind) {
        this.kind = kind;
    }

    // Binary search over newline-separated entries for the one matching the given labels
    public static final String findSuffixEntry(byte[] suffixes, byte[][] labels, int labelIndex) {
        // `high` is exclusive, so the search covers `[low, high)` of the table; each entry is
        // located by its surrounding newlines rather than by a fixed stride.
        int high = suffixes.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Walks back from the midpoint to the preceding newline; if none is found, `mid` ends
            // at -1, so the entry starts at byte 0.
            for (mid = (low + high) / 2; mid > -1 && suffixes[mid] != '\n'; mid--) {}
            int start = mid + 1;
            int offset = 1;
            int end;
            // Scans forward to the entry's terminating newline, so every entry, the last included,
            // must end with '\n' or the index runs past the array.
            while (true) {
                end = start + offset;
                if (suffixes[end] == '\n') {
                    break;
                }
                offset++;
            }
            int entryLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByteIndex = 0;
            int entryByteIndex = 0;
            int compareResult;
            // Compares the labels from `labelIndex` onward, joined by '.', against the entry one
            // unsigned byte at a time, stopping at the first difference or when either side is
            // used up.
            while (true) {
                int labelByte;
                if (expectDot) {
                    labelByte = '.';
                    expectDot = false;
                } else {
                    byte current = labels[currentLabel][labelByteIndex];
                    labelByte = current & 255;
                }
                byte entryByte = suffixes[start + entryByteIndex];
                compareResult = labelByte - (entryByte & 255);
                if (compareResult != 0) {
                    break;
                }
                entryByteIndex++;
                labelByteIndex++;
                if (entryByteIndex == entryLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByteIndex) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                expectDot = true;
                // Set to -1 because the next pass emits the '.' without reading the label and then
                // increments the index to 0.
                labelByteIndex = -1;
            }
            // A positive difference means the labels sort after this entry, so the search
            // continues past its newline; a negative one falls through to `high = mid`.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = end + 1;
                    continue;
                }
                // With an equal common prefix, the remaining lengths decide: labels ["b","com"]
                // against entry "b.com" leave 0 bytes on both sides and match, while leftover
                // label bytes send the search right and leftover entry bytes send it left.
                int entryBytesLeft = entryLength - entryByteIndex;
                int labelBytesLeft = labels[currentLabel].length - labelByteIndex;
                int labelCount = labels.length;
                for (int next = currentLabel + 1; next < labelCount; next++) {
                    labelBytesLeft += labels[next].length;
                }
                if (labelBytesLeft >= entryBytesLeft) {
                    if (labelBytesLeft <= entryBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                        return new String(suffixes, start, entryLength, charset);
                    }
                    low = end + 1;
                    continue;
                }
            }
            high = mid;
        }
        // Reached when the range empties without an exact match.
        return null;
    }

    public static final boolean isNotClassFile(Path path) {
        // The ".class" suffix test ignores case, so "A.CLASS" also counts as a class file.
        return !StringsKt.endsWith(path.name(), ".class", true);
    }

    /**
     * The queue argument is ignored, and each call computes its expiry from the current clock: now
     * plus one hour.
     */
    public static CachePolicy newCache(EventQueue _unused) {
        return new CachePolicy(System.currentTimeMillis() + CACHE_EXPIRY_MS, new EntrySizer(8), new CacheOptions(true, false, false), MULT, BASE, MAX_ENTRIES);
    }

    public static Path sourceFromString(String pathString, boolean normalize) {
        Intrinsics.checkNotNullParameter(pathString, "<this>");
        Buffer buffer = new Buffer();
        // The string is written to an okio Buffer and read back as UTF-8 before being passed to
        // Path.get, which receives the caller's `normalize` flag unchanged.
        buffer.writeUtf8(pathString);
        return Path.get(buffer.readUtf8(), normalize);
    }

    public static Path sourceFromFile(File file) {
        String pathString = file.toString();
        Intrinsics.checkNotNullExpressionValue(pathString, "toString(...)");
        // File paths are never normalized.
        return sourceFromString(pathString, false);
    }

    /**
     * Returns null when no "customerInfo" entry is stored, and also when decryption, parsing or
     * the migration throws, because every exception is swallowed.
     */
    public static CustomerNameRequest loadCustomerInfo() {
        try {
            String encrypted = PreferenceProvider.getPreferences(ActivityProvider.getInstance()).getString("customerInfo", null);
            if (encrypted != null) {
                String json = StringCrypto.decrypt(encrypted);
                CustomerNameRequest customerInfo = new Gson().fromJson(json, CustomerNameRequest.class);
                String lastName = customerInfo.lastName;
                // Data whose last and first names are both non-empty is already in the current
                // shape and is returned as is.
                if (lastName != null && lastName.length() != 0) {
                    String firstName = customerInfo.firstName;
                    if (firstName != null && firstName.length() != 0) {
                        return customerInfo;
                    }
                }
                // Data stored in the older format is migrated
                Timber.d("old model encrypt -> decrypt");
                // Otherwise the same JSON is parsed again as a UserEntity and copied over; a null
                // migrated last name fails the check below and ends in the catch, so the method
                // returns null.
                UserEntity oldModel = new Gson().fromJson(json, UserEntity.class);
                customerInfo.copyFrom(oldModel);
                String migratedName = oldModel.getLastName();
                Intrinsics.checkNotNullParameter(migratedName, "<set-?>");
                customerInfo.lastName = migratedName;
                return customerInfo;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getFirstPageUrl() {
        // Yields an empty string when nothing has been stored.
        return PreferenceProvider.getPreferences(ActivityProvider.getInstance()).getString("firstPageUrl", "");
    }

    public static SharedPreferences.Editor editPrefs() {
        // Each call returns a fresh editor, so callers must commit on the same editor they wrote
        // to.
        SharedPreferences.Editor editor = PreferenceProvider.getPreferences(ActivityProvider.getInstance()).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
        return editor;
    }

    public static void saveCookie(CookieEntity cookie) {
        SharedPreferences.Editor editor = editPrefs();
        // The cookie is stored under "cookie" as encrypted JSON; commit writes synchronously, and
        // its boolean result is ignored.
        String json = new Gson().toJson(cookie);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        editor.putString("cookie", StringCrypto.encrypt(json));
        editor.commit();
    }

    public static void saveCustomerInfo(CustomerNameRequest value) {
        SharedPreferences.Editor editor = editPrefs();
        // Written under the same key and with the same encryption that loadCustomerInfo reads and
        // decrypts.
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        editor.putString("customerInfo", StringCrypto.encrypt(json));
        editor.commit();
    }

    public static void setFirstPageUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = editPrefs();
        editor.putString("firstPageUrl", value);
        editor.commit();
    }

    public static final boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Keeps the first and last 512 frames of overly long traces
    @Override
    public StackTraceElement[] transformStackTrace(StackTraceElement[] trace) {
        // Traces of 1024 frames or fewer come back as the same array; a 3000-frame trace keeps
        // frames 0–511 and 2488–2999.
        if (trace.length <= 1024) {
            return trace;
        }
        StackTraceElement[] copy = new StackTraceElement[1024];
        System.arraycopy(trace, 0, copy, 0, 512);
        System.arraycopy(trace, trace.length - 512, copy, 512, 512);
        return copy;
    }

    @Override
    public Object getValue() {
        // Every branch calls getClass on the value it read, so a null flag throws
        // NullPointerException instead of being returned.
        switch (this.kind) {
            case 18: {
                Boolean value = (Boolean) f3_2.a.b();
                value.getClass();
                return value;
            }
            case 19: {
                Boolean value = (Boolean) A3_2.a.b();
                value.getClass();
                return value;
            }
            case 20: {
                // The Long is narrowed to int, so values beyond the int range wrap.
                return (int) ((Long) T2_2.a.b()).longValue();
            }
            case 21: {
                Boolean value = (Boolean) N2_2.a.b();
                value.getClass();
                return value;
            }
            case 22: {
                W3_2.m.get();
                Boolean value = (Boolean) Y3_2.c.b();
                value.getClass();
                return value;
            }
            case 23: {
                W3_2.m.get();
                Boolean value = (Boolean) Y3_2.e.b();
                value.getClass();
                return value;
            }
            case 24: {
                W3_2.m.get();
                Boolean value = (Boolean) Y3_2.b.b();
                value.getClass();
                return value;
            }
            case 25: {
                Boolean value = (Boolean) x3_2.a.b();
                value.getClass();
                return value;
            }
            case 26: {
                E3_2.m.get();
                Boolean value = (Boolean) G3_2.h.b();
                value.getClass();
                return value;
            }
            case 27: {
                E3_2.m.get();
                Boolean value = (Boolean) G3_2.d.b();
                value.getClass();
                return value;
            }
            case 28: {
                Boolean value = (Boolean) P3_2.a.b();
                value.getClass();
                return value;
            }
            default: {
                Boolean value = (Boolean) W2_2.c.b();
                value.getClass();
                return value;
            }
        }
    }

    @Override
    public SelectionResult selectVersion(Context context, String moduleId, ModuleLoader moduleLoader) {
        SelectionResult selectionResult = new SelectionResult();
        // The remote version is read first because the boolean passed to the local lookup is true
        // only when the remote version is 0.
        int remoteVersion = moduleLoader.remoteVersion(context, moduleId);
        selectionResult.remoteVersion = remoteVersion;
        if (remoteVersion != 0) {
            selectionResult.localVersion = moduleLoader.localVersion(context, moduleId, false);
        } else {
            selectionResult.localVersion = moduleLoader.localVersion(context, moduleId, true);
        }
        int remote = selectionResult.remoteVersion;
        // Type 0 means neither side has a version; otherwise -1 favours remote when it is at least
        // local (remote 3, local 2 gives -1) and 1 favours local (remote 0, local 5 gives 1).
        if (remote == 0 && selectionResult.localVersion == 0) {
            selectionResult.type = 0;
            return selectionResult;
        }
        selectionResult.type = remote >= selectionResult.localVersion ? -1 : 1;
        return selectionResult;
    }

    @Override
    public CachePolicy createPolicy(EventQueue eventQueue, JSONObject json) {
        // The JSON is ignored, so every call yields the same fixed settings through newCache.
        return newCache(eventQueue);
    }

    @Override
    public Object get() {
        EventQueue eventQueue = new EventQueue(4);
        HashMap map = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        Set noFlags = Collections.EMPTY_SET;
        if (noFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // The first two numbers are in milliseconds: DEFAULT gets 30 s, HIGHEST 1 s and VERY_LOW
        // 86,400,000 ms (one day), and every priority shares the one-day second value.
        map.put(defaultPriority, new PriorityConfig(30000L, 86400000L, noFlags));
        Priority highestPriority = Priority.HIGHEST;
        if (noFlags == null) {
            throw new NullPointerException("Null flags");
        }
        map.put(highestPriority, new PriorityConfig(1000L, 86400000L, noFlags));
        Priority veryLowPriority = Priority.VERY_LOW;
        if (noFlags == null) {
            throw new NullPointerException("Null flags");
        }
        Constraint[] constraints = {Constraint.DEVICE_IDLE};
        // Only VERY_LOW carries a constraint, limiting it to device-idle time.
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(constraints)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        map.put(veryLowPriority, new PriorityConfig(86400000L, 86400000L, idleFlags));
        // Throws if Priority declares more constants than the three configured here.
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new PriorityScheduler(eventQueue, map);
    }

    /**
     * 1000 ms × 60 × 60 = 3,600,000 ms, one hour, added to the current time in newCache.
     */
    private static final long CACHE_EXPIRY_MS = TimeUnit.SECONDS.toMillis(1) * 60 * 60;
    /**
     * This and the two doubles below are passed straight to the CachePolicy that newCache builds.
     */
    private static final int MAX_ENTRIES = 60;
    private static final double MULT = 10.0;
    private static final double BASE = 1.2;
}
