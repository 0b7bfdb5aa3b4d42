/*
 * A single-method factory that turns an event source and a parsed JSON object into a CachePolicy.
 */
package app.cache;

import app.event.EventQueue;

import org.json.JSONObject;

/** Builds a CachePolicy from settings JSON. */
public interface PolicyFactory {
    CachePolicy createPolicy(EventQueue eventQueue, JSONObject json);
}
