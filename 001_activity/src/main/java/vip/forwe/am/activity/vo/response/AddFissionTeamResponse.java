/*
 * Carries the identifier of a newly created fission team back to the caller, with Swagger
 * annotations describing it in the generated API documentation. Equality, hashing and the string
 * form all depend only on teamId.
 */
package vip.forwe.am.activity.vo.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * info: 裂变创建组队请求结果
 */
@ApiModel("裂变创建组队请求结果")
public class AddFissionTeamResponse {

    @ApiModelProperty("团队ID")
    private Long teamId;

    public AddFissionTeamResponse() {
    }

    public Long getTeamId() {
        return this.teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    /**
     * Two responses are equal when both teamIds are null or Long.equals says they match; canEqual
     * is asked of the other object so that a subclass overriding it can refuse the match.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AddFissionTeamResponse)) return false;
        final AddFissionTeamResponse other = (AddFissionTeamResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$teamId = this.getTeamId();
        final Object other$teamId = other.getTeamId();
        if (this$teamId == null ? other$teamId != null : !this$teamId.equals(other$teamId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AddFissionTeamResponse;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $teamId = this.getTeamId();
        result = result * PRIME + ($teamId == null ? 43 : $teamId.hashCode());
        return result;
    }

    public String toString() {
        return "AddFissionTeamResponse(teamId=" + this.getTeamId() + ")";
    }
}
