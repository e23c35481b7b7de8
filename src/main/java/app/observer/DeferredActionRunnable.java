/*
 * Runs one of two deferred steps on a TaskQueue for an ExecutableTask, chosen by kind. Kind 0 only
 * hands the task to the queue's worker. Any other kind first takes the queue out of its store's
 * running and pending collections under the store lock, then starts the task on the queue and
 * reports it finished to the worker.
 */
package app.observer;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;

    public final TaskQueue owner;
    public final ExecutableTask request;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TaskQueue queue = this.owner;
                ExecutableTask task = this.request;
                queue.worker.start(task);
                break;
            }
            default: {
                TaskQueue queue = this.owner;
                ExecutableTask task = this.request;
                TaskStore store = queue.store;
                Object obj = store.lock;
                // Both removals happen under one lock, so other code that holds store.lock sees
                // the queue gone from both collections or from neither.
                synchronized (obj) {
                    store.running.remove(queue);
                    store.pending.remove(queue);
                }
                queue.start(task);
                queue.worker.finish(task);
                break;
            }
        }
    }

    public DeferredActionRunnable(TaskQueue owner, ExecutableTask request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }
}
