/*
 * The two lookups that VersionSelector.selectVersion makes for one module id before it chooses.
 */
package app.module;

import android.content.Context;

/** Reports the versions of a module: the remote one, and the local one (0 when there is none). */
public interface ModuleLoader {
    int remoteVersion(Context context, String moduleId);

    int localVersion(Context context, String moduleId, boolean noRemote);
}
