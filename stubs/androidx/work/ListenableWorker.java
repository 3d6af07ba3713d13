// Stand-in for androidx.work.ListenableWorker (AndroidX WorkManager): a unit of background work
// with its input data and a Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final WorkerParameters mWorkerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        mWorkerParams = workerParams;
    }

    public final Data getInputData() {
        return mWorkerParams.mInputData;
    }

    public static final class Result {
        private static final Result SUCCESS = new Result();
        private static final Result RETRY = new Result();

        private Result() {
        }

        public static Result success() {
            return SUCCESS;
        }

        public static Result retry() {
            return RETRY;
        }
    }
}
