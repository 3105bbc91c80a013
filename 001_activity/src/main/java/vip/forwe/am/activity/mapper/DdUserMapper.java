/*
 * MyBatis mapper for dd_user, whose key is the DingTalk unionId string rather than a numeric id;
 * writes return affected row counts.
 */
package vip.forwe.am.activity.mapper;

import java.util.List;

import vip.forwe.am.activity.domain.DdUser;

public interface DdUserMapper {
    DdUser selectById(String unionId);

    DdUser selectByIdForUpdate(String unionId);

    List<DdUser> selectList(DdUser ddUser);

    int insert(DdUser ddUser);

    int update(DdUser ddUser);

    int deleteById(String unionId);
}
