/*
 * Takes a module id and a ModuleLoader to query, and returns both versions along with its choice.
 */
package app.module;

import android.content.Context;

/** Chooses between the remote and the local version of a module. */
public interface VersionSelector {
    SelectionResult selectVersion(Context context, String moduleId, ModuleLoader moduleLoader);
}
