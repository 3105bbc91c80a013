/*
 * Describes the user's most recent team: its id, the user's role code, the team status code,
 * captain and member flags, how many days the team has existed, and whether it filled on its
 * creation day. All fields are wrapper types set independently through setters, so any of them may
 * be null. equals, hashCode and toString cover all seven fields in the same order.
 */
package vip.forwe.am.activity.vo.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * info: 获取用户最新参团的ID
 */
@ApiModel("获取用户最新参团的ID")
public class QueryUserTeamIdResponse {
    @ApiModelProperty("队伍ID")
    private Long teamId;
    /**
     * Holds the numeric code from the annotation as given; the setter accepts any Integer, and
     * nothing here ties type to the isCaptain flag.
     */
    @ApiModelProperty("用户类型 1：队长 2：队员")
    private Integer type;
    /**
     * Status codes are plain integers, so callers compare against the numbers listed in the
     * annotation; an unknown value is stored and printed unchanged.
     */
    @ApiModelProperty("队伍状态 1:组队中 2:待开奖 3:组队成功 4:组队失败")
    private Integer status;
    /**
     * isCaptain and isMember are separate Booleans, each of which may be null when not filled, and
     * equals treats null, true and false as three different values.
     */
    @ApiModelProperty("用户是否是队长 true：是 false：否")
    private Boolean isCaptain;
    @ApiModelProperty("用户是否是成员 true：是 false：否")
    private Boolean isMember;
    /**
     * A Long count with no range check; zero, negative or null values are kept as set.
     */
    @ApiModelProperty("队伍已组队天数")
    private Long createDays;
    @ApiModelProperty("当天满员 true：是 false: 否")
    private Boolean createSameDayFull;

    public QueryUserTeamIdResponse() {
    }

    public Long getTeamId() {
        return this.teamId;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Boolean getIsCaptain() {
        return this.isCaptain;
    }

    public Boolean getIsMember() {
        return this.isMember;
    }

    public Long getCreateDays() {
        return this.createDays;
    }

    public Boolean getCreateSameDayFull() {
        return this.createSameDayFull;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsCaptain(Boolean isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setIsMember(Boolean isMember) {
        this.isMember = isMember;
    }

    public void setCreateDays(Long createDays) {
        this.createDays = createDays;
    }

    public void setCreateSameDayFull(Boolean createSameDayFull) {
        this.createSameDayFull = createSameDayFull;
    }

    /**
     * Stops at the first field that differs; for example two responses alike except that
     * createSameDayFull is null in one and false in the other are not equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserTeamIdResponse)) return false;
        final QueryUserTeamIdResponse other = (QueryUserTeamIdResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$teamId = this.getTeamId();
        final Object other$teamId = other.getTeamId();
        if (this$teamId == null ? other$teamId != null : !this$teamId.equals(other$teamId)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$isCaptain = this.getIsCaptain();
        final Object other$isCaptain = other.getIsCaptain();
        if (this$isCaptain == null ? other$isCaptain != null : !this$isCaptain.equals(other$isCaptain)) return false;
        final Object this$isMember = this.getIsMember();
        final Object other$isMember = other.getIsMember();
        if (this$isMember == null ? other$isMember != null : !this$isMember.equals(other$isMember)) return false;
        final Object this$createDays = this.getCreateDays();
        final Object other$createDays = other.getCreateDays();
        if (this$createDays == null ? other$createDays != null : !this$createDays.equals(other$createDays))
            return false;
        final Object this$createSameDayFull = this.getCreateSameDayFull();
        final Object other$createSameDayFull = other.getCreateSameDayFull();
        if (this$createSameDayFull == null ? other$createSameDayFull != null : !this$createSameDayFull.equals(other$createSameDayFull))
            return false;
        return true;
    }

    /**
     * Called on the other object in equals so a subclass overriding it can refuse to match a base
     * instance.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QueryUserTeamIdResponse;
    }

    /**
     * Integer and Long hash to their own small values and Boolean to 1231 or 1237, so a response
     * with only teamId 7 and type 1 set starts at 1*59+7 = 66, then 66*59+1 = 3895, and each later
     * null field applies r*59+43.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $teamId = this.getTeamId();
        result = result * PRIME + ($teamId == null ? 43 : $teamId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $isCaptain = this.getIsCaptain();
        result = result * PRIME + ($isCaptain == null ? 43 : $isCaptain.hashCode());
        final Object $isMember = this.getIsMember();
        result = result * PRIME + ($isMember == null ? 43 : $isMember.hashCode());
        final Object $createDays = this.getCreateDays();
        result = result * PRIME + ($createDays == null ? 43 : $createDays.hashCode());
        final Object $createSameDayFull = this.getCreateSameDayFull();
        result = result * PRIME + ($createSameDayFull == null ? 43 : $createSameDayFull.hashCode());
        return result;
    }

    public String toString() {
        return "QueryUserTeamIdResponse(teamId=" + this.getTeamId() + ", type=" + this.getType() + ", status=" + this.getStatus() + ", isCaptain=" + this.getIsCaptain() + ", isMember=" + this.getIsMember() + ", createDays=" + this.getCreateDays() + ", createSameDayFull=" + this.getCreateSameDayFull() + ")";
    }
}
