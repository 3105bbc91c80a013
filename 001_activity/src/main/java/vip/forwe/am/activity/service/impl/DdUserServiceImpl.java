/*
 * Handles DingTalk login and user lookups. getUserInfo trades an authorization code for a user
 * token, fetches the profile with that token, then upserts the token row and the user row, both
 * keyed by unionId, before returning a copied view of the user. The other methods are simple
 * mapper lookups and writes, a check that a user exists, and a check of service-window binding
 * that uses the app-level access token from IUserService.
 */
package vip.forwe.am.activity.service.impl;

import com.aliyun.dingtalkcontact_1_0.models.GetUserResponseBody;
import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenResponseBody;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vip.forwe.am.activity.domain.DdUser;
import vip.forwe.am.activity.domain.DdUserToken;
import vip.forwe.am.activity.mapper.DdUserMapper;
import vip.forwe.am.activity.mapper.DdUserTokenMapper;
import vip.forwe.am.activity.service.IDdUserService;
import vip.forwe.am.activity.vo.response.QueryUserBindWindowResponse;
import vip.forwe.am.activity.vo.response.QueryUserInfoResponse;
import vip.forwe.am.common.exception.ServiceException;
import vip.forwe.am.common.utils.DateUtils;
import vip.forwe.am.dingtalk.service.ICrmService;
import vip.forwe.am.dingtalk.service.IUserService;

@Service("ddUserService")
public class DdUserServiceImpl implements IDdUserService
{

    private static final Logger log = LoggerFactory.getLogger(DdUserServiceImpl.class);

    @Resource
    private DdUserMapper ddUserMapper;

    @Autowired
    private IUserService userService;

    @Autowired
    private ICrmService crmService;

    @Resource
    private DdUserTokenMapper ddUserTokenMapper;

    @Override
    public DdUser selectById(String unionId)
    {
        return ddUserMapper.selectById(unionId);
    }

    @Override
    public List<DdUser> selectList(DdUser ddUser)
    {
        return ddUserMapper.selectList(ddUser);
    }

    @Override
    public int insert(DdUser ddUser)
    {
        return ddUserMapper.insert(ddUser);
    }

    @Override
    public int update(DdUser ddUser)
    {
        return ddUserMapper.update(ddUser);
    }

    @Override
    public boolean deleteById(String unionId)
    {
        return ddUserMapper.deleteById(unionId) > 0;
    }

    /**
     * The steps must run in this order: the profile call needs the access token from the exchange,
     * and the unionId used as the key for both tables comes only from the profile.
     */
    @Override
    public QueryUserInfoResponse getUserInfo(String code) {
        // 获取用户token
        GetUserTokenResponseBody tokenResponse = userService.getUserToken(code);
        // A failed exchange throws before anything is written, so no partial token or user row is
        // left behind.
        if(null == tokenResponse) {
            throw new ServiceException("获取用户Token失败！");
        }

        // 获取用户信息
        GetUserResponseBody userResponse = userService.getUserInfo(tokenResponse.getAccessToken());
        if (null == userResponse) {
            throw new ServiceException("获取用户信息失败");
        }

        // 保存用户token信息
        DdUserToken userToken = ddUserTokenMapper.selectById(userResponse.getUnionId());
        Date date = DateUtils.getNowDate();
        if (null == userToken) {
            userToken = new DdUserToken();
        }
        userToken.setAccessToken(tokenResponse.getAccessToken());
        userToken.setRefreshToken(tokenResponse.getRefreshToken());
        userToken.setUpdateTime(date);

        // Insert or update is decided by whether the object already carries a unionId. A new
        // object has none, so it gets the unionId and a creation time and is inserted. A loaded
        // row keeps its original creation time and is updated.
        if (StringUtils.isBlank(userToken.getUnionId())) {
            userToken.setUnionId(userResponse.getUnionId());
            userToken.setCreateTime(date);
            ddUserTokenMapper.insert(userToken);
        } else {
            ddUserTokenMapper.update(userToken);
        }

        // 修改用户表数据
        DdUser ddUser = ddUserMapper.selectById(userResponse.getUnionId());
        if (null == ddUser) {
            ddUser = new DdUser();
        }
        ddUser.setOpenId(userResponse.getOpenId());
        ddUser.setMobile(userResponse.getMobile());
        ddUser.setAvatarUrl(userResponse.getAvatarUrl());
        ddUser.setNick(userResponse.getNick());
        ddUser.setStateCode(userResponse.getStateCode());
        if (StringUtils.isBlank(ddUser.getUnionId())) {
            ddUser.setUnionId(userResponse.getUnionId());
            ddUser.setCreateTime(DateUtils.getNowDate());
            ddUserMapper.insert(ddUser);
        } else {
            ddUserMapper.update(ddUser);
        }

        QueryUserInfoResponse response = new QueryUserInfoResponse();
        // Spring's copyProperties copies only properties whose names and types match between
        // DdUser and the response.
        BeanUtils.copyProperties(ddUser, response);

        return response;
    }

    @Override
    public void validUnionId(String unionId) {
        DdUser ddUser = ddUserMapper.selectById(unionId);
        if (null == ddUser) {
            throw new ServiceException("用户信息不存在");
        }
    }

    @Override
    public QueryUserBindWindowResponse validBindWindow(String unionId) {
        QueryUserBindWindowResponse response = new QueryUserBindWindowResponse();
        String accessToken = userService.getAccessToken();
        if (null == accessToken) {
            log.error("获取accessToken失败，无法获取服务窗绑定状态！");
            response.setIsBind(false);
        } else {
            response.setIsBind(crmService.validBindWindow(unionId, accessToken));
        }
        return response;
    }
}
