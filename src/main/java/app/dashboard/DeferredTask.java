package app.dashboard;

import kotlin.collections.CollectionsKt;
import android.app.job.JobParameters;
import android.app.job.JobService;

import app.lists.SearchAdapter;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Ref;

/**
 * Runnable whose kind field picks the job to run; the two objects are that job's inputs.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Hands the captured list to the search adapter and refreshes it.
                SearchFragment fragment = (SearchFragment) first;
                Ref.ObjectRef ref = (Ref.ObjectRef) second;
                int i = SearchFragment.DEFAULT_INDEX;
                ArrayList arrayList = (ArrayList) ref.element;
                SearchAdapter searchAdapter = fragment.adapter;
                if (searchAdapter != null) {
                    searchAdapter.items = arrayList;
                    searchAdapter.c();
                }
                return;
            }
            case 1: {
                // Puts the events back at the front of the queue, or clears the queue after five rounds.
                Integer num = (Integer) first;
                List list = (List) second;
                if (!CollectionsKt.contains(o9.f_2.a, num) && CollectionsKt.contains(o9.f_2.b, num)) {
                    if (o9.f_2.e >= 5) {
                        o9.f_2.b().clear();
                        o9.f_2.e = 0;
                    } else {
                        o9.f_2.b().addAll(0, list);
                        o9.f_2.e++;
                    }
                }
                return;
            }
            case 2: {
                // Tells the scheduler that the job is done.
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) first;
                JobParameters jobParameters = (JobParameters) second;
                int i = JobInfoSchedulerService.p;
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            default: {
                // Completes the task with the call's result, or with the exception it threw.
                xd.p_2 p2 = (xd.p_2) first;
                TaskCompletionSource<Object> taskCompletionSource = (TaskCompletionSource<Object>) second;
                p2.getClass();
                try {
                    taskCompletionSource.setResult(p2.b());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            }
        }
    }
}
