/*
 * Stores DingTalk user tokens keyed by unionId and refreshes them. The mapper methods give plain
 * CRUD. refreshTeamUserToken refreshes every row the mapper query marks as due. refreshUserToken
 * refreshes a single user only when the last update is more than 90 minutes old. Both paths send
 * the stored refresh token through IUserService and write back the new token pair with the current
 * time, and a null response leaves the row as it was.
 */
package vip.forwe.am.activity.service.impl;

import com.aliyun.dingtalkoauth2_1_0.models.GetUserTokenResponseBody;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vip.forwe.am.activity.domain.DdUserToken;
import vip.forwe.am.activity.mapper.DdUserTokenMapper;
import vip.forwe.am.activity.service.IDdUserTokenService;
import vip.forwe.am.common.utils.DateUtils;
import vip.forwe.am.dingtalk.service.IUserService;

@Service("ddUserTokenService")
public class DdUserTokenServiceImpl implements IDdUserTokenService
{

    private static final Logger log = LoggerFactory.getLogger(DdUserTokenServiceImpl.class);

    @Resource
    private DdUserTokenMapper ddUserTokenMapper;

    @Autowired
    private IUserService userService;

    @Override
    public DdUserToken selectById(String unionId)
    {
        return ddUserTokenMapper.selectById(unionId);
    }

    @Override
    public List<DdUserToken> selectList(DdUserToken ddUserToken)
    {
        return ddUserTokenMapper.selectList(ddUserToken);
    }

    @Override
    public int insert(DdUserToken ddUserToken)
    {
        return ddUserTokenMapper.insert(ddUserToken);
    }

    @Override
    public int update(DdUserToken ddUserToken)
    {
        return ddUserTokenMapper.update(ddUserToken);
    }

    @Override
    public boolean deleteById(String unionId)
    {
        return ddUserTokenMapper.deleteById(unionId) > 0;
    }

    @Override
    public void refreshTeamUserToken() {
        // Which rows count as due is decided inside the mapper query. The list is expected to be
        // non-null, since isEmpty is called on it directly.
        List<DdUserToken> users = ddUserTokenMapper.getRefreshUserTokenListByNow();
        if (users.isEmpty()) {
            log.info("暂无需要刷新的token");
            return;
        }

        for (int i = 0; i < users.size(); i++) {
            DdUserToken userToken = users.get(i);
            Date date = DateUtils.getNowDate();
            // A null response skips only this row, and the loop goes on with the rest. The update
            // time is taken before the call, so it marks when the refresh began.
            GetUserTokenResponseBody token = userService.refreshToken(userToken.getRefreshToken());
            if (null != token) {
                userToken.setRefreshToken(token.getRefreshToken());
                userToken.setAccessToken(token.getAccessToken());
                userToken.setUpdateTime(date);
                ddUserTokenMapper.update(userToken);
            }
        }
    }

    @Override
    public void refreshUserToken(String unionId) {
        // Precondition: a token row with a non-null update time must exist for this unionId.
        DdUserToken userToken = ddUserTokenMapper.selectById(unionId);
        Long updateTime = userToken.getUpdateTime().getTime();
        // 距上次刷新超过90分钟才刷新
        if (System.currentTimeMillis() - updateTime > 5.4E06) {
            Date date = DateUtils.getNowDate();
            GetUserTokenResponseBody token = userService.refreshToken(userToken.getRefreshToken());
            if (null != token) {
                userToken.setRefreshToken(token.getRefreshToken());
                userToken.setAccessToken(token.getAccessToken());
                userToken.setUpdateTime(date);
                ddUserTokenMapper.update(userToken);
            }
        } else {
            log.info("用户{}token不需要刷新", unionId);
        }
    }

}
