/*
 * Service over dd_user_token; refreshUserToken renews one user and refreshTeamUserToken all users,
 * each only once a token is over 90 minutes old.
 */
package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.DdUserToken;

public interface IDdUserTokenService {
    DdUserToken selectById(String unionId);

    List<DdUserToken> selectList(DdUserToken ddUserToken);

    int insert(DdUserToken ddUserToken);

    int update(DdUserToken ddUserToken);

    boolean deleteById(String unionId);

    void refreshTeamUserToken();

    void refreshUserToken(String unionId);
}
