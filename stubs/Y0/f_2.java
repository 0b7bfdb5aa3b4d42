// Stand-in (stubs/) for the emoji library's default config lookup: c finds an installed system font provider
// for the emoji-font action and gives its config, or null when the device has none.
package Y0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import S.g_2;
import S.r_2;

public final class f_2 {
    private f_2() {
    }

    public static g_2 c(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            if (info.providerInfo != null && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new g_2(new r_2(info.providerInfo));
            }
        }
        return null;
    }
}
