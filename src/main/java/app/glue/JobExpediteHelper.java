package app.glue;

import android.app.job.JobInfo;

/**
 * Helper for marking a JobInfo as expedited.
 */
public final class JobExpediteHelper {
  /**
   * Applies only on API levels that have setExpedited; the builder is changed in place.
   */
  public static void expediteJob(JobInfo.Builder jobInfoBuilder) {
    jobInfoBuilder.setExpedited(true);
  }
}
