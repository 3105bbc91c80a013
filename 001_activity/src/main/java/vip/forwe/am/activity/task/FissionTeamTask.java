/*
 * Schedules two daily jobs on the team service, both acting on the previous day's teams. At
 * midnight it updates their status, which its log calls awaiting the draw. At 08:00 it pushes
 * their results.
 */
package vip.forwe.am.activity.task;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

import vip.forwe.am.activity.service.IFissionTeamService;

@Configuration
@EnableScheduling
public class FissionTeamTask {

    private static final Logger log = LoggerFactory.getLogger(FissionTeamTask.class);

    @Autowired
    private IFissionTeamService teamService;

    /**
     * Spring cron: second 0, minute 0, hour 8, every day.
     */
    @Scheduled(cron = "0 0 8 * * ? ")
    private void pushTeamResultMsgTask() {
        log.info("================ 开始处理昨日组队结果 ==================");
        teamService.pushTeamResultMsgTask();
        log.info("================ 处理昨日组队结果完成 ==================");
    }

    @Scheduled(cron = "0 0 0 * * ? ")
    private void updateTeamStatusTask() {
        log.info("================ 更新昨日组队状态到待开奖 ==================");
        teamService.updateTeamStatusTask();
        log.info("================ 更新昨日组队状态到待开奖完成 ==================");
    }
}
