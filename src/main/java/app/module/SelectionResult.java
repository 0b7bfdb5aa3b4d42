/*
 * A mutable result whose int fields all start at 0, so a fresh instance means no version chosen.
 */
package app.module;

/** Both versions of a module, and which one was chosen: 0 none, -1 remote, 1 local. */
public final class SelectionResult {
    public int remoteVersion;
    public int localVersion;
    public int type;
}
