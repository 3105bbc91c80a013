/*
 * Base class for the integration tests: one Spring context runs the real services against MariaDB
 * database am_test, Redis index 1 and a DingTalkStub server, with start-hour forced to 0 so teams
 * can be opened at any hour. The static block starts DingTalkStub before Spring reads properties,
 * the DynamicPropertySource method points the DingTalk settings at its port, and @BeforeEach
 * empties all seven tables and Redis. Fixtures come either from login, which runs the real
 * DingTalk login path, or from direct inserts through the services.
 */
package vip.forwe.am;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import vip.forwe.am.activity.domain.DdUser;
import vip.forwe.am.activity.domain.FissionTeam;
import vip.forwe.am.activity.domain.FissionTeamMember;
import vip.forwe.am.activity.service.IDdUserService;
import vip.forwe.am.activity.service.IFissionTeamMemberService;
import vip.forwe.am.activity.service.IFissionTeamService;
import vip.forwe.am.stubs.DingTalkStub;

/**
 * The whole program against a test database, Redis index 1 and the DingTalk stand-in on a free
 * port; every test starts from empty tables and an empty Redis index.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/am_test?createDatabaseIfNotExist=true",
        "spring.redis.database=1", "fission-team.start-hour=0"})
@ActiveProfiles("stub")
public abstract class TestSupport {
    // Static, so one DingTalkStub server serves every subclass and test in the JVM.
    protected static final DingTalkStub STUB;

    static {
        try {
            // Port 0 leaves the choice of port to the OS; getPort later reads the bound port.
            STUB = DingTalkStub.start(0);
        } catch (IOException e) {
            // A failed start aborts class initialization, so every subclass fails with
            // ExceptionInInitializerError instead of running without a server.
            throw new UncheckedIOException(e);
        }
    }

    // Runs before the context is built; the suppliers are read lazily, after STUB is already
    // listening.
    @DynamicPropertySource
    static void dingTalk(DynamicPropertyRegistry registry) {
        // endpoint takes host:port with no scheme, while oapi-url takes a full http URL; both name
        // the same server.
        registry.add("dingtalk.endpoint", () -> "127.0.0.1:" + STUB.getPort());
        registry.add("dingtalk.oapi-url", () -> "http://127.0.0.1:" + STUB.getPort());
    }

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Autowired
    protected RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    protected IDdUserService ddUserService;

    @Autowired
    protected IFissionTeamService fissionTeamService;

    @Autowired
    protected IFissionTeamMemberService fissionTeamMemberService;

    @BeforeEach
    void clean() {
        // All seven tables, matching the count ApplicationTest asserts; TRUNCATE also resets
        // AUTO_INCREMENT counters, so generated ids restart in each test.
        for (String table : List.of("ac_row", "dd_user", "dd_user_token", "fission_commission_step", "fission_team",
                "fission_team_member", "fission_team_member_commission")) {
            jdbcTemplate.execute("truncate table " + table);
        }
        // Flushes only the selected index 1, leaving other indexes untouched; this also drops
        // cached values such as app_access_token between tests.
        redisTemplate.getConnectionFactory().getConnection().flushDb();
    }

    /**
     * Logs the stand-in's user in through the program, as the mini-app does with a fresh code.
     */
    protected void login(String... unionIds) {
        for (String unionId : unionIds) {
            // Each user gets a fresh code because a code works only once, as
            // loginSavesThenUpdatesUserAndToken shows.
            ddUserService.getUserInfo(STUB.loginCode(unionId));
        }
    }

    /**
     * Users written straight to dd_user, each with its unionId as nick.
     */
    protected void users(String... unionIds) {
        for (String unionId : unionIds) {
            DdUser user = new DdUser();
            user.setUnionId(unionId);
            user.setNick(unionId);
            // Only unionId and nick are set; a nick equal to the unionId keeps member lists easy
            // to assert.
            ddUserService.insert(user);
        }
    }

    /**
     * A team of activity "a1" created at the given time, with its captain and type-2 members.
     */
    protected FissionTeam team(Date createTime, int status, String captain, String... members) {
        FissionTeam team = new FissionTeam();
        team.setActivityId("a1");
        // Takes FissionTeam's status codes, for example 2 for a team already waiting for the draw.
        team.setStatus(status);
        // Set by the caller so a test can place a team on an earlier day for the by-date queries.
        team.setCreateTime(createTime);
        // member reads team.getId(), so insert must write the generated key back into this object
        // before the members are added.
        fissionTeamService.insert(team);
        // Captain is type 1 and members type 2; each formId is form- plus its unionId, for example
        // form-union-alice.
        member(team, 1, captain, "form-" + captain);
        for (String unionId : members) {
            member(team, 2, unionId, "form-" + unionId);
        }
        return team;
    }

    // Adds one member row of the given type to an already inserted team and returns that row.
    protected FissionTeamMember member(FissionTeam team, int type, String unionId, String formId) {
        FissionTeamMember member = new FissionTeamMember();
        member.setTeamId(team.getId());
        member.setType(type);
        member.setUnionId(unionId);
        member.setFormId(formId);
        // Copying the team's createTime makes each fixture member join on the day the team was
        // opened, the day getTeamMembersByJoinTime filters on.
        member.setJoinTime(team.getCreateTime());
        fissionTeamMemberService.insert(member);
        return member;
    }
}
