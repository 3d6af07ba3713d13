// Stand-in for androidx.work.Worker (AndroidX WorkManager): a ListenableWorker whose work is the
// synchronous doWork().
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}
