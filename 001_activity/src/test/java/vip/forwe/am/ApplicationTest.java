/*
 * Smoke test that the context starts against the test database with the expected schema and
 * exactly two cron jobs.
 */
package vip.forwe.am;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

class ApplicationTest extends TestSupport {
    @Autowired
    private ScheduledTaskHolder scheduledTaskHolder;

    @Test
    void startsWithSchemaAndBothCronTasks() {
        // Seven tables, the same seven that TestSupport truncates, so adding a table means
        // changing both.
        assertThat(jdbcTemplate.queryForObject("select count(*) from information_schema.tables where table_schema = database()", Integer.class))
                .isEqualTo(7);
        // Each task's toString gives the bean class and method; the cast assumes every scheduled
        // task is a CronTask, so a fixed-rate or fixed-delay task would throw ClassCastException.
        assertThat(scheduledTaskHolder.getScheduledTasks().stream().map(task -> task.getTask().toString() + "@" + ((CronTask) task.getTask()).getExpression())
                .collect(Collectors.toList()))
                .containsExactlyInAnyOrder("vip.forwe.am.activity.task.FissionTeamTask.pushTeamResultMsgTask@0 0 8 * * ?",
                        "vip.forwe.am.activity.task.FissionTeamTask.updateTeamStatusTask@0 0 0 * * ?");
    }
}
