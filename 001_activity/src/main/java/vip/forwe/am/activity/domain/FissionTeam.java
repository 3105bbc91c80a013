package vip.forwe.am.activity.domain;

import java.util.Date;

import lombok.Data;

/**
 * 裂变 组队 fission_team
 */
@Data
public class FissionTeam {
    private Long id;

    private String activityId;

    private String source;

    /**
     * 1:组队中 2:待开奖 3:组队成功 4:组队失败
     */
    private Integer status;

    private Date createTime;
}
