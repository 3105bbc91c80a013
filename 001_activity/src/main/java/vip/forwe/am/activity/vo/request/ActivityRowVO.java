package vip.forwe.am.activity.vo.request;

/**
 * Base of the request's row types.
 */
public class ActivityRowVO {
}
