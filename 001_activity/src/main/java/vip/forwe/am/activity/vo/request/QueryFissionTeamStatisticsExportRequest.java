/*
 * Date range for exprotTeamStatisticsByDate, passed whole to the mapper.
 */
package vip.forwe.am.activity.vo.request;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * info: 查询组队数据统计导出请求参数
 */
@Data
@ApiModel("查询组队数据统计导出请求参数")
public class QueryFissionTeamStatisticsExportRequest {
    /**
     * Jackson reads each bound from yyyy-MM-dd text as the start of that day in the ObjectMapper's
     * time zone.
     */
    @ApiModelProperty("开始日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date beginDate;
    @ApiModelProperty("结束日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date endDate;
}
