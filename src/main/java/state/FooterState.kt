/*
 * Process-wide, both false at start, and lost when the process ends.
 */
package state

/**
 * The footer indicators' last set visibility, shared by every GlobalFooter so that a footer told
 * "no change" (null) shows what the last one was told.
 */
object FooterState {
    var likeIndicatorVisible = false

    var chatIndicatorVisible = false
}
