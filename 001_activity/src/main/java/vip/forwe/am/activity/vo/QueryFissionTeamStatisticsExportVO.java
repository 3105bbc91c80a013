/*
 * One row of the team statistics export, filled by FissionTeamMapper.exprotTeamStatisticsByDate;
 * each row carries a date and five Long totals.
 */
package vip.forwe.am.activity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * info: 导出组队数据统计
 */
@Data
@ApiModel("导出组队数据统计")
public class QueryFissionTeamStatisticsExportVO {
    /**
     * JsonFormat writes the date as yyyy-MM-dd, dropping the time, in the ObjectMapper's time
     * zone, which is UTC unless configured.
     */
    @ApiModelProperty("日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date date;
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
}
