package vip.forwe.am.activity.service;

import java.util.List;

import vip.forwe.am.activity.domain.DdUser;
import vip.forwe.am.activity.vo.response.QueryUserBindWindowResponse;
import vip.forwe.am.activity.vo.response.QueryUserInfoResponse;

public interface IDdUserService {
    DdUser selectById(String unionId);

    List<DdUser> selectList(DdUser ddUser);

    int insert(DdUser ddUser);

    int update(DdUser ddUser);

    boolean deleteById(String unionId);

    /**
     * Logs in with a DingTalk authorization code and saves the user and its tokens.
     */
    QueryUserInfoResponse getUserInfo(String code);

    void validUnionId(String unionId);

    QueryUserBindWindowResponse validBindWindow(String unionId);
}
