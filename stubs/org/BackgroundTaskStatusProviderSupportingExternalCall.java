// Stand-in for the host graph editor (not served by any registry): status of a long-running task.
package org;

/**
 * Marker for an object that reports the progress of a background task. The stand-in runs no
 * background tasks, so it only serves as a parameter type.
 */
public interface BackgroundTaskStatusProviderSupportingExternalCall {
}
