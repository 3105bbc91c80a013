package vip.forwe.am.activity.vo.request;

/**
 * Base of the request's guide types.
 */
public class ActivityGuideVO {
}
