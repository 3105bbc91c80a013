package vip.forwe.am.activity.service.impl;

import org.springframework.stereotype.Service;

import vip.forwe.am.activity.service.IAcGoodsService;

/**
 * Service for activity goods; AcRowServiceImpl holds it, and no call reaches it yet.
 */
@Service
public class AcGoodsServiceImpl implements IAcGoodsService {
}
