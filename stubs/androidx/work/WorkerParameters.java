// Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager): what a worker is started with
// (the app enqueues no work, so nothing here starts workers).
package androidx.work;

public final class WorkerParameters {
    final Data mInputData;

    WorkerParameters(Data inputData) {
        mInputData = inputData;
    }
}
