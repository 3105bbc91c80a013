/*
 * Carries the form data for publishing an activity page: name, link targets with their 1/2
 * link-type codes, header and background images, a list of goods rows and a list of portal guide
 * images. Lombok @Data generates the accessors, and the Swagger annotations describe each field to
 * API docs. Bean Validation checks the fields. Only @NotBlank rejects null, so a missing optional
 * field passes its @Size or @Pattern check. For example, headerTitle may be omitted, but if sent
 * it must be one to six characters in the Chinese ideograph range: an empty string fails the
 * pattern, and seven ideographs fail the size limit. The @Valid on rows cascades validation into
 * each Row and, from there, into its goods.
 */
package vip.forwe.am.activity.vo.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * 发布频道
 **/
@Data
@ApiModel(value = "发布活动请求参数")
public class ActivityPublishRequest
{
    /**
     * ID
     */
    @ApiModelProperty(value = "ID")
    private Long id;
    /**
     * 频道名称
     */
    @ApiModelProperty(value = "频道名称")
    @NotBlank(message = "频道名称不能为空！")
    @Size(max = 20, message = "频道名称不能超过20个字符！")
    private String name;
    /**
     * 小房子跳转链接
     */
    @ApiModelProperty(value = "小房子跳转链接")
    @Size(max = 5000, message = "小房子跳转链接不能超过5000个字符！")
    private String homeUrl;
    /**
     * 小房子跳转链接跳转类型 1: 内链 2:外链
     */
    @ApiModelProperty(value = "小房子跳转链接跳转类型 1: 内链 2:外链")
    private Integer homeUrlType;
    /**
     * 头部标题
     */
    @ApiModelProperty(value = "头部标题")
    @Size(max = 6, message = "头部标题不能超过6个汉字！")
    @Pattern(regexp = "^[\u4E00-\u9FA5]+$", message = "头部标题只能是中文")
    private String headerTitle;
    /**
     * 头图
     */
    @ApiModelProperty(value = "头图")
    private String headerImage;
    /**
     * 头图链接地址
     */
    @ApiModelProperty(value = "头图链接地址")
    private String headerImageUrl;
    /**
     * @see ActivityPublishRequest.Goods#urlType
     */
    @ApiModelProperty(value = "头图跳转链接跳转类型 1: 内链 2:外链")
    private Integer headerImageUrlType;
    /**
     * 页面背景
     */
    @ApiModelProperty(value = "页面背景")
    private String pageBackground;
    /**
     * 商品行数据
     */
    @ApiModelProperty(value = "商品行数据")
    @Valid
    List<Row> rows;
    /**
     * 门户引导图
     */
    @ApiModelProperty(value = "门户引导图")
    List<Guide> guideImages;
    /**
     * 查询订单链接
     */
    @ApiModelProperty(value = "查询订单链接")
    private String searchOrderUrl;
    /**
     * 查询订单链接跳转类型 1: 内链 2:外链
     */
    @ApiModelProperty(value = "查询订单链接跳转类型 1: 内链 2:外链")
    private Integer searchOrderUrlType;
    /**
     * 分享卡片文案
     */
    @ApiModelProperty(value = "分享卡片文案")
    private String shareTitle;

    @ApiModel(value = "门户引导图")
    @Data
    public static class Guide extends ActivityGuideVO{
        /**
         * 门户引导图地址
         */
        @ApiModelProperty(value = "门户引导图地址")
        @Size(max = 5000, message = "门户引导图地址长度不能超过5000个字符！")
        private String imageUrl;
        /**
         * 门户引导图跳转地址
         */
        @ApiModelProperty(value = "门户引导图跳转地址")
        @Size(max = 5000, message = "门户引导图跳转地址长度不能超过5000个字符！")
        private String imageLinkUrl;
        /**
         * 门户引导图跳转地址跳转类型 1: 内链 2:外链
         */
        @ApiModelProperty(value = "门户引导图跳转地址跳转类型 1: 内链 2:外链")
        private Integer imageLinkUrlType;
    }

    @ApiModel(value = "商品行数据")
    @Data
    public static class Row extends ActivityRowVO{

        /**
         * 排列方式 1: 单排； 2: 双排；3: 三排列
         */
        @ApiModelProperty(value = "排列方式 1: 单排； 2: 双排；3: 三排列")
        @Pattern(regexp = "^[123]$", message = "排列方式只能是1，2，3中一个")
        private String type;
        /**
         * 排序
         */
        @ApiModelProperty(value = "排序")
        private Long orderNum;
        /**
         * 商品信息
         */
        @ApiModelProperty(value = "商品信息")
        @Valid
        List<AddActivityDraftRequest.Goods> goods;
    }

    @ApiModel(value = "商品信息")
    @Data
    public static class Goods extends ActivityGoodsVO{
        /**
         * 1: 图文商品；
         * 2:切图商品；
         */
        @ApiModelProperty(value = "类型 1: 图文商品； 2:切图商品；")
        @NotBlank(message = "商品类型不能为空！")
        @Pattern(regexp = "^[12]$", message = "商品类型只能是1或2")
        private String type;
        /**
         * 商品图
         */
        @ApiModelProperty(value = "商品图")
        @NotBlank(message = "商品图不能为空！")
        private String images;
        /**
         * 商品标题
         */
        @ApiModelProperty(value = "商品标题")
        @NotBlank(message = "商品标题不能为空！")
        private String title;
        /**
         * 商品颜色
         */
        @ApiModelProperty(value = "商品颜色")
        private String titleColor;
        /**
         * 市场价
         */
        @ApiModelProperty(value = "市场价")
        @Digits(integer = 10, fraction = 2, message = "市场价格式不正确")
        private BigDecimal price;
        /**
         * 市场价单位
         */
        @ApiModelProperty(value = "市场价单位")
        private String priceUnit;
        /**
         * 市场价颜色
         */
        @ApiModelProperty(value = "市场价颜色")
        private String priceColor;

        /**
         * 企业内购价前缀
         */
        @ApiModelProperty(value = "企业内购价前缀")
        private String insidePricePrefix;

        /**
         * 企业内购价
         */
        @ApiModelProperty(value = "企业内购价")
        @Digits(integer = 10, fraction = 2, message = "企业内购价格式不正确！")
        private BigDecimal insidePrice;
        /**
         * 企业内购价格单位
         */
        @ApiModelProperty(value = "企业内购价单位")
        private String insidePriceUnit;
        /**
         * 企业内购颜色
         */
        @ApiModelProperty(value = "企业内购价颜色")
        private String insidePriceColor;
        /**
         * 商品链接
         */
        @ApiModelProperty(value = "商品链接")
        @NotBlank(message = "商品链接不能为空！")
        @Size(max = 5000, message = "商品链接长度不能超过5000个字符！")
        private String url;
        /**
         * 商品链接跳转类型 1: 内链 2:外链
         */
        @ApiModelProperty(value = "商品链接跳转类型 1: 内链 2:外链")
        private Integer urlType;
        /**
         * 排序
         */
        @ApiModelProperty(value = "商品排序")
        private Long orderNum;
        /**
         * 库存
         */
        @ApiModelProperty(value = "库存")
        private Long stock;
        /**
         * 售馨链接
         */
        @ApiModelProperty(value = "售馨链接")
        private String sellOutUrl;
        /**
         * 售馨链接跳转方式 1:内链 2:外链
         */
        @ApiModelProperty(value = "售馨链接跳转方式 1:内链 2:外链")
        private Integer sellOutUrlType;
        /**
         * 卡片颜色
         */
        @ApiModelProperty(value = "卡片颜色")
        private String cardColor;
    }
}
