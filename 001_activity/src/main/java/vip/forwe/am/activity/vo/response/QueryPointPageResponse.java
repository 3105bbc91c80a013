/*
 * Carries one row of tracked click data for a day: an entry code, a title, and page view and
 * unique visitor counts. Jackson writes the day through a day-only pattern, and Swagger reads the
 * annotations for documentation. equals and hashCode use all five fields, so two rows are equal
 * only when the date, entry code, title and both counters all match.
 */
package vip.forwe.am.activity.vo.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * info: 查询埋点数据请求结果
 */
@ApiModel("查询埋点数据请求结果")
public class QueryPointPageResponse {
    /**
     * No timezone is set on the pattern, so the printed day follows the ObjectMapper's time zone,
     * and the time part of pointDate is not written.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty("日期")
    private Date pointDate;

    @ApiModelProperty("入口Code")
    private String entryCode;
    @ApiModelProperty("商品标题")
    private String name;
    /**
     * pv and uv are independent Long values; nothing here checks that uv stays at or below pv or
     * that either is non-negative.
     */
    @ApiModelProperty("点击PV")
    private Long pv;
    @ApiModelProperty("点击UV")
    private Long uv;

    public QueryPointPageResponse() {
    }

    public Date getPointDate() {
        return this.pointDate;
    }

    public String getEntryCode() {
        return this.entryCode;
    }

    public String getName() {
        return this.name;
    }

    public Long getPv() {
        return this.pv;
    }

    public Long getUv() {
        return this.uv;
    }

    /**
     * Annotating the setter too makes incoming "yyyy-MM-dd" text parse to the start of that day
     * for pointDate.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    public void setPointDate(Date pointDate) {
        this.pointDate = pointDate;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPv(Long pv) {
        this.pv = pv;
    }

    public void setUv(Long uv) {
        this.uv = uv;
    }

    /**
     * Checks the counters before the date and the strings; a null field equals only a null field,
     * and Date.equals compares exact instants, not calendar days.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryPointPageResponse)) return false;
        final QueryPointPageResponse other = (QueryPointPageResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$pv = this.getPv();
        final Object other$pv = other.getPv();
        if (this$pv == null ? other$pv != null : !this$pv.equals(other$pv)) return false;
        final Object this$uv = this.getUv();
        final Object other$uv = other.getUv();
        if (this$uv == null ? other$uv != null : !this$uv.equals(other$uv)) return false;
        final Object this$pointDate = this.getPointDate();
        final Object other$pointDate = other.getPointDate();
        if (this$pointDate == null ? other$pointDate != null : !this$pointDate.equals(other$pointDate)) return false;
        final Object this$entryCode = this.getEntryCode();
        final Object other$entryCode = other.getEntryCode();
        if (this$entryCode == null ? other$entryCode != null : !this$entryCode.equals(other$entryCode)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QueryPointPageResponse;
    }

    /**
     * Uses the same field order as equals, with 43 standing in for null; a row with only pv 10 set
     * begins at 1*59+10 = 69 before the four null fields fold in.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pv = this.getPv();
        result = result * PRIME + ($pv == null ? 43 : $pv.hashCode());
        final Object $uv = this.getUv();
        result = result * PRIME + ($uv == null ? 43 : $uv.hashCode());
        final Object $pointDate = this.getPointDate();
        result = result * PRIME + ($pointDate == null ? 43 : $pointDate.hashCode());
        final Object $entryCode = this.getEntryCode();
        result = result * PRIME + ($entryCode == null ? 43 : $entryCode.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        return result;
    }

    public String toString() {
        return "QueryPointPageResponse(pointDate=" + this.getPointDate() + ", entryCode=" + this.getEntryCode() + ", name=" + this.getName() + ", pv=" + this.getPv() + ", uv=" + this.getUv() + ")";
    }
}
