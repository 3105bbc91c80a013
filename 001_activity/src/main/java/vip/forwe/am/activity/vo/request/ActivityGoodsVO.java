package vip.forwe.am.activity.vo.request;

/**
 * Base of the request's goods types.
 */
public class ActivityGoodsVO {
}
