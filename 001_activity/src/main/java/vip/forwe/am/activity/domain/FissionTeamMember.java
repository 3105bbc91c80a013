/*
 * Row of fission_team_member linking a unionId to a team; type separates captain from member, and
 * formId comes from the request.
 */
package vip.forwe.am.activity.domain;

import java.util.Date;

import lombok.Data;

/**
 * 裂变 组队-参与成员 fission_team_member
 */
@Data
public class FissionTeamMember {
    private Long id;

    private Long teamId;

    private String unionId;

    /**
     * 1：队长 2：队员
     */
    private Integer type;

    private String formId;

    private Date joinTime;
}
