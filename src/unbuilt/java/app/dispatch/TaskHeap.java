/*
 * Binds the generic base n_2 to SchedulerTask elements and adds no members.
 */
package app.dispatch;

import wr.n_2;

public final class TaskHeap extends n_2<SchedulerTask> { }
