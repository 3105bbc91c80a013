/*
 * Empty service contract; AcGoodsServiceImpl implements it and adds no methods.
 */
package vip.forwe.am.activity.service;

public interface IAcGoodsService {
}
