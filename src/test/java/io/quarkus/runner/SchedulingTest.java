/*
 * Checks that the started application's Quartz scheduler keeps jobs in the database and then fires
 * them. The test schedules a job whose only action releases a shared latch. It counts the job's
 * rows in the Quartz tables through the application's data source, then waits for the latch.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.agroal.api.AgroalDataSource;
import io.quarkus.arc.Arc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.jdbcjobstore.JobStoreTX;

class SchedulingTest {

    /**
     * Shared between the test thread and the scheduler's worker thread; with a count of one, a
     * single execution of any CountingJob is enough to release the wait.
     */
    static final CountDownLatch RAN = new CountDownLatch(1);

    /**
     * Quartz creates the job class by reflection, so it has to be a public static nested class
     * with a no-argument constructor.
     */
    public static class CountingJob implements Job {

        @Override
        public void execute(JobExecutionContext context) {
            RAN.countDown();
        }
    }

    private static int rows(String table, String job) throws Exception {
        // The table name is spliced into the SQL text while the job name is bound as a parameter;
        // COUNT(*) always yields exactly one row, so the single next() call lands on it.
        try (Connection connection = Arc.container().instance(AgroalDataSource.class).get().getConnection();
                PreparedStatement query = connection.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE JOB_NAME = ?")) {
            query.setString(1, job);
            try (ResultSet result = query.executeQuery()) {
                result.next();
                return result.getInt(1);
            }
        }
    }

    @Test
    void jobIsStoredInTheJdbcStoreAndRuns() throws Exception {
        TestApplication.start();
        Scheduler scheduler = Arc.container().instance(Scheduler.class).get();
        assertTrue(scheduler.isStarted());
        assertEquals(JobStoreTX.class, scheduler.getMetaData().getJobStoreClass());
        JobDetail job = JobBuilder.newJob(CountingJob.class).withIdentity("counting").build();
        // The trigger has no repeat, so it fires once; starting two seconds later leaves time to
        // count the job and trigger rows before the run can remove the trigger.
        scheduler.scheduleJob(job, TriggerBuilder.newTrigger().startAt(new Date(System.currentTimeMillis() + 2000)).build());
        assertEquals(1, rows("QRTZ_JOB_DETAILS", "counting"));
        assertEquals(1, rows("QRTZ_TRIGGERS", "counting"));
        // await returns false after thirty seconds without a run, which fails the assertion
        // instead of hanging the build.
        assertTrue(RAN.await(30, TimeUnit.SECONDS));
    }
}
