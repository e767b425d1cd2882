package com.norderex.flashback4dot5dot17.core.async;

/**
 * The queue of a watch page's background tasks; the page only passes it on.
 */
public final class AsyncTaskQueue {
}
