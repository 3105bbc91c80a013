/*
 * Manages the members of a team-formation ("fission") activity and settles each team at the end.
 * The CRUD methods pass straight through to the member mapper, and getTeamMembers builds a team
 * view for one calling user. pushResult loads a team's members and finds the commission step that
 * the member count satisfies. It sets team status 3 or 4, notifies each eligible member, and saves
 * the team only after every member has been handled. Each notification refreshes the user's token,
 * sends a DingTalk action card, and falls back to an official-account message when the card send
 * returns a non-null string. The outcome is stored as one commission row per notified member.
 */
package vip.forwe.am.activity.service.impl;

import com.aliyun.dingtalkcrm_1_0.models.SendOfficialAccountSNSMessageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import vip.forwe.am.activity.config.FissionTeamConfig;
import vip.forwe.am.activity.domain.DdUserToken;
import vip.forwe.am.activity.domain.FissionCommissionStep;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.domain.FissionTeamMemberCommission;
import vip.forwe.am.activity.mapper.FissionCommissionStepMapper;
import vip.forwe.am.activity.mapper.FissionTeamMapper;
import vip.forwe.am.activity.mapper.FissionTeamMemberCommissionMapper;
import vip.forwe.am.activity.mapper.FissionTeamMemberMapper;
import vip.forwe.am.activity.service.IDdUserTokenService;
import vip.forwe.am.activity.service.IFissionTeamMemberService;
import vip.forwe.am.activity.vo.response.QueryFissionTeamMemberResponse;
import vip.forwe.am.common.exception.ServiceException;
import vip.forwe.am.common.utils.DateUtils;
import vip.forwe.am.common.utils.StringUtils;
import vip.forwe.am.dingtalk.service.ICrmService;

/**
 * 裂变 组队-参与成员Service业务层处理
 */
@Service("fissionTeamMemberService")
public class FissionTeamMemberServiceImpl implements IFissionTeamMemberService {

    /**
     * Logs members who get no message because no token row exists for their union id.
     */
    private static final Logger log = LoggerFactory.getLogger(FissionTeamMemberServiceImpl.class);

    /**
     * Reads a team and writes its final status.
     */
    @Autowired
    private FissionTeamMapper fissionTeamMapper;

    @Resource
    private FissionTeamMemberMapper fissionTeamMemberMapper;

    @Resource
    private FissionCommissionStepMapper fissionCommissionStepMapper;

    /**
     * Stores one push/commission record per notified member, holding the step, the amount and the
     * delivery status.
     */
    @Resource
    private FissionTeamMemberCommissionMapper fissionTeamMemberCommissionMapper;

    /**
     * CRM client. Any non-null string it returns from a send is treated as a failure description
     * and stored.
     */
    @Autowired
    private ICrmService crmService;

    @Autowired
    private IDdUserTokenService ddUserTokenService;

    /**
     * Supplies the team size limit and the fixed URLs and image ids used in every message.
     */
    @Resource
    private FissionTeamConfig teamConfig;

    /**
     * 查询组队-参与成员
     */
    @Override
    public FissionTeamMember selectById(Long id) {
        return fissionTeamMemberMapper.selectById(id);
    }

    /**
     * 查询组队-参与成员列表
     */
    @Override
    public List<FissionTeamMember> selectList(FissionTeamMember fissionTeamMember) {
        return fissionTeamMemberMapper.selectList(fissionTeamMember);
    }

    /**
     * 新增组队-参与成员
     */
    @Override
    public int insert(FissionTeamMember fissionTeamMember) {
        return fissionTeamMemberMapper.insert(fissionTeamMember);
    }

    /**
     * 修改组队-参与成员
     */
    @Override
    public int update(FissionTeamMember fissionTeamMember) {
        return fissionTeamMemberMapper.update(fissionTeamMember);
    }

    /**
     * 删除组队-参与成员信息
     */
    @Override
    public boolean deleteById(Long id) {
        return fissionTeamMemberMapper.deleteById(id) > 0;
    }

    /**
     * Throws ServiceException when no team has the given id. The view holds the days since
     * creation, the team status, whether the team filled on its creation day, the captain, the
     * other members, and the caller's role.
     */
    @Override
    public QueryFissionTeamMemberResponse getTeamMembers(Long teamId, String unionId) {
        QueryFissionTeamMemberResponse response = new QueryFissionTeamMemberResponse();
        // 查询队伍信息
        FissionTeam fissionTeam = fissionTeamMapper.selectById(teamId);
        if (null == fissionTeam) {
            throw new ServiceException("队伍不存在");
        }
        // 创建队伍天数
        Long dateInterval = DateUtils.dateInterval(fissionTeam.getCreateTime(), DateUtils.getNowDate());
        response.setCreateDays(dateInterval);
        // 队伍状态
        response.setStatus(fissionTeam.getStatus());
        // 创建当日是否满员
        List<FissionTeamMember> joinMembers = this.fissionTeamMemberMapper.getTeamMembersByJoinTime(teamId, fissionTeam.getCreateTime());
        // The match must be exact. With a configured maximum of 5, five rows from
        // getTeamMembersByJoinTime give true, while four rows or six rows give false.
        response.setCreateSameDayFull(this.teamConfig.getMaxNumber().equals(joinMembers.size()));
        // 获取队长
        QueryFissionTeamMemberResponse.FissionTeamMember captain = this.fissionTeamMemberMapper.getTeamCaptain(teamId);
        response.setCaptain(captain);
        // 当前用户是否是队长
        response.setIsCaptain(captain.getUnionid().equals(unionId));
        // 获取其他队员
        List<QueryFissionTeamMemberResponse.FissionTeamMember> members = this.fissionTeamMemberMapper.getTeamMemberList(teamId);
        response.setMembers(members);
        // The captain counts as a member without a scan. Anyone else is a member only if some
        // entry in the member list has a unionid equal to theirs.
        if (response.getIsCaptain()) {
            response.setIsMember(true);
        } else {
            List<QueryFissionTeamMemberResponse.FissionTeamMember> list = members.stream()
                    .filter(item -> item.getUnionid().equals(unionId))
                    .collect(Collectors.toList());
            response.setIsMember(list.size() > 0);
        }
        return response;
    }

    /**
     * 根据成员数判定组队结果，更新队伍状态并通知各成员
     */
    @Override
    public void pushResult(FissionTeam team) {
        FissionTeamMember fissionTeamMember = new FissionTeamMember();
        // Only the team id is set on the probe, so selectList returns the rows that match this
        // team.
        fissionTeamMember.setTeamId(team.getId());
        List<FissionTeamMember> members = this.fissionTeamMemberMapper.selectList(fissionTeamMember);
        // 根据成员数获取分佣阶段
        FissionCommissionStep step = this.fissionCommissionStepMapper.getSatisfyStep(members.size());
        if (null == step) {
            // 修改组队状态,组队失败
            team.setStatus(4);
            FissionCommissionStep nextStep = this.fissionCommissionStepMapper.getNextStepByMemberCount(members.size());
            // 通知成员组队失败
            members.forEach(item -> sendFailMsg(team, nextStep, item));
        } else {
            // 修改组队状态
            team.setStatus(3);
            // 通知成员组队成功
            members.forEach(item -> senSuccessMsg(team, step, item));
        }
        // Runs after all members have been notified. The team object carries the status set above
        // into the update.
        this.fissionTeamMapper.update(team);
    }

    @Override
    public void senSuccessMsg(FissionTeam team, FissionCommissionStep step, FissionTeamMember item) {
        // A type 2 member is skipped when the mapper finds a team that this user created on this
        // team's creation date. Such a member gets no message and no commission row from this
        // team. A type 1 member is always processed.
        if (item.getType().equals(2)) {
            Long teamId = this.fissionTeamMemberMapper.getUserCreateTeamIdByDate(team.getCreateTime(), item.getUnionId());
            if (null != teamId) {
                return;
            }
        }
        this.grantSuccessCommissionMsg(team.getActivityId(), team.getId(), step, item);
    }

    @Override
    public void sendFailMsg(FissionTeam team, FissionCommissionStep nextStep, FissionTeamMember item) {
        // Uses the same skip rule as the success path, so a type 2 member with their own team from
        // that date gets no failure notice here.
        if (item.getType().equals(2)) {
            Long teamId = this.fissionTeamMemberMapper.getUserCreateTeamIdByDate(team.getCreateTime(), item.getUnionId());
            if (null != teamId) {
                return;
            }
        }
        this.grantFailCommissionMsg(team.getActivityId(), team.getId(), nextStep, item);
    }

    @Override
    public List<FissionTeamMember> selectListByUnionId(String activityId, String unionId) {
        return this.fissionTeamMemberMapper.selectListByUnionId(activityId, unionId);
    }

    @Override
    public QueryFissionTeamMemberResponse.FissionTeamMember getTeamCaptain(Long teamId) {
        return this.fissionTeamMemberMapper.getTeamCaptain(teamId);
    }

    @Override
    public FissionTeamMember getUserNewTeam(String activityId, String unionId) {
        return this.fissionTeamMemberMapper.getUserNewTeam(activityId, unionId);
    }

    /**
     * The record starts with the team id, the union id and the push time. If the token is missing,
     * the method returns before the insert, so no record is stored for that member.
     */
    private void grantFailCommissionMsg(String activityId, Long teamId, FissionCommissionStep step, FissionTeamMember member) {
        String unionId = member.getUnionId();
        FissionTeamMemberCommission commission = new FissionTeamMemberCommission();
        commission.setTeamId(teamId);
        commission.setUnionId(unionId);
        commission.setPushTime(DateUtils.getNowDate());
        // 更新用户token
        this.ddUserTokenService.refreshUserToken(unionId);
        DdUserToken userToken = this.ddUserTokenService.selectById(unionId);
        if (null == userToken) {
            log.error("用户union_id[{}] token不存在！", unionId);
            return;
        }
        // The card has three buttons in order: bind Alipay, claim the welfare money through the
        // step's member URL, and create a new team.
        List<SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList> buttonList = new ArrayList<>();
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList buttonList1
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList();
        buttonList1.setTitle("绑定支付宝").setActionUrl(this.teamConfig.getBindAlipayUrl());
        buttonList.add(buttonList1);
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList buttonList2
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList();
        buttonList2.setTitle("领取福利金").setActionUrl(step.getMemberCommissionUrl());
        buttonList.add(buttonList2);
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList buttonList3
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList();
        // The activity id is appended percent-encoded, as "&activityId=" in encoded form. The
        // fallback link below uses the raw form instead.
        buttonList3.setTitle("我来组队得大奖").setActionUrl(this.teamConfig.getCreateTeamUrl() + "%26activityId%3D" + activityId);
        buttonList.add(buttonList3);
        String title = "你昨天参与的【组队分红包】开奖啦！";
        String content = "你昨天参与的【组队分红包】开奖啦！  \n  有人分得28元，快来看看你分到了多少红包吧。  \n  （记得绑定支付宝，并在当日24点前领奖）";
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard actionCard
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard()
                .setButtonOrientation("0")
                .setMarkdown(content)
                .setTitle(title)
                .setButtonList(buttonList);
        // A null return means the card was delivered. Any other value is the error text.
        String msg = this.crmService.sendSNSMessageWithOptions(unionId, userToken.getAccessToken(), actionCard);
        // Type 1 records card delivery. It changes to 2 when the fallback message is used.
        commission.setType(1);
        // On card failure, the error is stored, the title and content switch to the failure
        // wording, and an official-account message goes to the member's form id. Status 3 means
        // both sends failed; status 2 means the fallback succeeded.
        if (StringUtils.isNotNull(msg)) {
            commission.setWindowFailDesc(msg);
            title = "快来查看昨日组队结果";
            content = "你昨天参与的【组队分红包】活动，有人最高得奖28元。  \n  可惜你离组队成功只差一点点，今天再邀请身边小伙伴一起试试运气吧。";
            // 发送公众号通知
            String message = this.crmService.sendMessage(unionId, member.getFormId(), this.teamConfig.getCreateTeamBaseMsgErrorImageId(), content, title, this.teamConfig.getCreateTeamFailBaseUrl() + "&activityId=" + activityId);
            if (StringUtils.isNotNull(message)) {
                commission.setMessageFailDesc(message);
                commission.setStatus(3);
            } else {
                commission.setStatus(2);
            }
            commission.setType(2);
        } else {
            // The step id is recorded only when the card succeeded. In the fallback branch it
            // stays unset.
            commission.setStepId(step.getId());
            commission.setStatus(1);
        }
        this.fissionTeamMemberCommissionMapper.insert(commission);
    }

    /**
     * Type 1 gets the captain commission and captain URL, and type 2 gets the member commission
     * and member URL. Any other type leaves the commission unset and the claim URL empty.
     */
    private void grantSuccessCommissionMsg(String activityId, Long teamId, FissionCommissionStep step, FissionTeamMember member) {
        String unionId = member.getUnionId();
        FissionTeamMemberCommission commission = new FissionTeamMemberCommission();
        commission.setTeamId(teamId);
        commission.setUnionId(unionId);
        commission.setPushTime(DateUtils.getNowDate());
        // Stays empty when the member type is neither 1 nor 2, so the claim button then has an
        // empty action URL.
        String signUrl = "";
        if (member.getType().equals(1)) {
            commission.setCommission(step.getCaptainCommission());
            signUrl = step.getCaptainCommissionUrl();
        } else if (member.getType().equals(2)) {
            commission.setCommission(step.getMemberCommission());
            signUrl = step.getMemberCommissionUrl();
        }
        // 更新用户token
        this.ddUserTokenService.refreshUserToken(unionId);
        // As in the failure path, a missing token ends the method before any record is inserted.
        DdUserToken userToken = this.ddUserTokenService.selectById(unionId);
        if (null == userToken) {
            log.error("用户union_id[{}] token不存在！", unionId);
            return;
        }
        List<SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList> buttonList = new ArrayList<>();
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList buttonList1
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList();
        buttonList1.setTitle("绑定支付宝").setActionUrl(this.teamConfig.getBindAlipayUrl());
        buttonList.add(buttonList1);
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList buttonList2
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList();
        buttonList2.setTitle("领取福利金").setActionUrl(signUrl);
        buttonList.add(buttonList2);
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList buttonList3
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCardButtonList();
        buttonList3.setTitle("我来组队得大奖").setActionUrl(this.teamConfig.getCreateTeamUrl() + "%26activityId%3D" + activityId);
        buttonList.add(buttonList3);
        String title = "你昨天参与的【组队分红包】开奖啦！";
        // Puts the step's tip amount into the text. For example, a tip amount of 28 renders as
        // "分得28元".
        String content = "你昨天参与的【组队分红包】开奖啦！  \n  你所在的队伍有人分得" + step.getSuccessTipAmount().toString() + "元，快来看看你分到了多少红包吧！  \n  （记得先绑定支付宝，并在当日24点前领奖）";
        SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard actionCard
                = new SendOfficialAccountSNSMessageRequest.SendOfficialAccountSNSMessageRequestDetailMessageBodyActionCard()
                .setButtonOrientation("0")
                .setMarkdown(content)
                .setTitle(title)
                .setButtonList(buttonList);
        String msg = this.crmService.sendSNSMessageWithOptions(unionId, userToken.getAccessToken(), actionCard);
        commission.setType(1);
        // The fallback keeps the success title and content, uses the success image and URL, and
        // adds no activity id. The status and type follow the same 1, 2 and 3 rules as the failure
        // path.
        if (StringUtils.isNotNull(msg)) {
            commission.setWindowFailDesc(msg);
            String message = this.crmService.sendMessage(unionId, member.getFormId(), this.teamConfig.getCreateTeamBaseMsgSuccessImageId(), content, title, this.teamConfig.getCreateTeamSuccessBaseUrl());
            if (StringUtils.isNotNull(message)) {
                commission.setMessageFailDesc(message);
                commission.setStatus(3);
            } else {
                commission.setStatus(2);
            }
            commission.setType(2);
        } else {
            commission.setStatus(1);
        }
        // Unlike the failure path, the step id is stored whichever delivery branch ran.
        commission.setStepId(step.getId());
        this.fissionTeamMemberCommissionMapper.insert(commission);
    }
}
