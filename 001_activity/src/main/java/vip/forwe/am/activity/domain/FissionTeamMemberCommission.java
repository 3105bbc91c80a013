/*
 * Row of fission_team_member_commission: one user's commission in a team at a given step, with the
 * message channel used, a send status and one fail-description field per channel.
 */
package vip.forwe.am.activity.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 裂变 组队-成员分佣 fission_team_member_commission
 */
@Data
public class FissionTeamMemberCommission {
    private Long id;

    private Long teamId;

    private String unionId;

    private Long stepId;

    private BigDecimal commission;

    /**
     * 1: 服务窗消息 2: 普通消息
     */
    private Integer type;

    /**
     * 1: 服务窗消息已发 2: 普通消息已发 3: 都失败
     */
    private Integer status;

    private String windowFailDesc;

    private String messageFailDesc;

    private Date pushTime;
}
