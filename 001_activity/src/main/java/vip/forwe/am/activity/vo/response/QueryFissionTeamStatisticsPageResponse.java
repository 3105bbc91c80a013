/*
 * Carries one row of a paged team statistics report: a day plus five Long counters, filled by
 * setters and serialized by Jackson. The date is written and read as a day-only string through the
 * JsonFormat pattern, while the counters pass through unchanged. equals and hashCode cover all six
 * fields, so two rows match only when every counter and the full Date value agree.
 */
package vip.forwe.am.activity.vo.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * info: 查询组队数据统计分页请求结果
 */
@ApiModel("查询组队数据统计分页请求结果")
public class QueryFissionTeamStatisticsPageResponse {

    /**
     * The pattern keeps only year, month and day, so any time of day held in the Date is dropped
     * on output; since no timezone is given here, which calendar day appears depends on the time
     * zone the ObjectMapper uses.
     */
    @ApiModelProperty("日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date date;
    /**
     * Counters are Long wrappers, so null means not set and stays distinct from 0 in equals and
     * hashCode, while toString prints it as "null".
     */
    @ApiModelProperty("组队总数")
    private Long teamTotal;
    @ApiModelProperty("组队成功的总数")
    private Long teamSuccessTotal;
    @ApiModelProperty("组队成功的成员总数")
    private Long teamSuccessMemberTotal;
    @ApiModelProperty("组队成功推送的消息数")
    private Long teamSuccessMsgTotal;
    @ApiModelProperty("组队失败推送的消息数")
    private Long teamFailMsgTotal;

    public QueryFissionTeamStatisticsPageResponse() {
    }

    public Date getDate() {
        return this.date;
    }

    public Long getTeamTotal() {
        return this.teamTotal;
    }

    public Long getTeamSuccessTotal() {
        return this.teamSuccessTotal;
    }

    public Long getTeamSuccessMemberTotal() {
        return this.teamSuccessMemberTotal;
    }

    public Long getTeamSuccessMsgTotal() {
        return this.teamSuccessMsgTotal;
    }

    public Long getTeamFailMsgTotal() {
        return this.teamFailMsgTotal;
    }

    /**
     * Repeating the pattern on the setter makes Jackson parse an incoming "yyyy-MM-dd" string into
     * a Date at the start of that day, in the same time zone used for output.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    public void setDate(Date date) {
        this.date = date;
    }

    public void setTeamTotal(Long teamTotal) {
        this.teamTotal = teamTotal;
    }

    public void setTeamSuccessTotal(Long teamSuccessTotal) {
        this.teamSuccessTotal = teamSuccessTotal;
    }

    public void setTeamSuccessMemberTotal(Long teamSuccessMemberTotal) {
        this.teamSuccessMemberTotal = teamSuccessMemberTotal;
    }

    public void setTeamSuccessMsgTotal(Long teamSuccessMsgTotal) {
        this.teamSuccessMsgTotal = teamSuccessMsgTotal;
    }

    public void setTeamFailMsgTotal(Long teamFailMsgTotal) {
        this.teamFailMsgTotal = teamFailMsgTotal;
    }

    /**
     * Compares the counters first and the date last; Date.equals compares millisecond instants, so
     * two rows that print the same day but hold different times are not equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryFissionTeamStatisticsPageResponse)) return false;
        final QueryFissionTeamStatisticsPageResponse other = (QueryFissionTeamStatisticsPageResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$teamTotal = this.getTeamTotal();
        final Object other$teamTotal = other.getTeamTotal();
        if (this$teamTotal == null ? other$teamTotal != null : !this$teamTotal.equals(other$teamTotal)) return false;
        final Object this$teamSuccessTotal = this.getTeamSuccessTotal();
        final Object other$teamSuccessTotal = other.getTeamSuccessTotal();
        if (this$teamSuccessTotal == null ? other$teamSuccessTotal != null : !this$teamSuccessTotal.equals(other$teamSuccessTotal))
            return false;
        final Object this$teamSuccessMemberTotal = this.getTeamSuccessMemberTotal();
        final Object other$teamSuccessMemberTotal = other.getTeamSuccessMemberTotal();
        if (this$teamSuccessMemberTotal == null ? other$teamSuccessMemberTotal != null : !this$teamSuccessMemberTotal.equals(other$teamSuccessMemberTotal))
            return false;
        final Object this$teamSuccessMsgTotal = this.getTeamSuccessMsgTotal();
        final Object other$teamSuccessMsgTotal = other.getTeamSuccessMsgTotal();
        if (this$teamSuccessMsgTotal == null ? other$teamSuccessMsgTotal != null : !this$teamSuccessMsgTotal.equals(other$teamSuccessMsgTotal))
            return false;
        final Object this$teamFailMsgTotal = this.getTeamFailMsgTotal();
        final Object other$teamFailMsgTotal = other.getTeamFailMsgTotal();
        if (this$teamFailMsgTotal == null ? other$teamFailMsgTotal != null : !this$teamFailMsgTotal.equals(other$teamFailMsgTotal))
            return false;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        return true;
    }

    /**
     * Lets a subclass that overrides it decline equality with a plain instance, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QueryFissionTeamStatisticsPageResponse;
    }

    /**
     * Folds the six fields in the same order as equals, multiplying by 59 at each step and using
     * 43 for a null; for example a row whose only set field is teamTotal 2 starts at 1*59+2 = 61,
     * then each of the five null fields turns r into r*59+43.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $teamTotal = this.getTeamTotal();
        result = result * PRIME + ($teamTotal == null ? 43 : $teamTotal.hashCode());
        final Object $teamSuccessTotal = this.getTeamSuccessTotal();
        result = result * PRIME + ($teamSuccessTotal == null ? 43 : $teamSuccessTotal.hashCode());
        final Object $teamSuccessMemberTotal = this.getTeamSuccessMemberTotal();
        result = result * PRIME + ($teamSuccessMemberTotal == null ? 43 : $teamSuccessMemberTotal.hashCode());
        final Object $teamSuccessMsgTotal = this.getTeamSuccessMsgTotal();
        result = result * PRIME + ($teamSuccessMsgTotal == null ? 43 : $teamSuccessMsgTotal.hashCode());
        final Object $teamFailMsgTotal = this.getTeamFailMsgTotal();
        result = result * PRIME + ($teamFailMsgTotal == null ? 43 : $teamFailMsgTotal.hashCode());
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        return result;
    }

    /**
     * Prints the date through Date.toString, not the yyyy-MM-dd pattern, so log output shows the
     * full timestamp.
     */
    public String toString() {
        return "QueryFissionTeamStatisticsPageResponse(date=" + this.getDate() + ", teamTotal=" + this.getTeamTotal() + ", teamSuccessTotal=" + this.getTeamSuccessTotal() + ", teamSuccessMemberTotal=" + this.getTeamSuccessMemberTotal() + ", teamSuccessMsgTotal=" + this.getTeamSuccessMsgTotal() + ", teamFailMsgTotal=" + this.getTeamFailMsgTotal() + ")";
    }
}
