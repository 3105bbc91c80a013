/*
 * MyBatis mapper for dd_user_token, one row per unionId; the refresh query compares update_time
 * with now, which DdUserServiceTest moves back to make tokens due.
 */
package vip.forwe.am.activity.mapper;

import java.util.List;

import vip.forwe.am.activity.domain.DdUserToken;

public interface DdUserTokenMapper {
    DdUserToken selectById(String unionId);

    List<DdUserToken> selectList(DdUserToken ddUserToken);

    int insert(DdUserToken ddUserToken);

    int update(DdUserToken ddUserToken);

    int deleteById(String unionId);

    /**
     * Tokens last refreshed more than 90 minutes ago.
     */
    List<DdUserToken> getRefreshUserTokenListByNow();
}
