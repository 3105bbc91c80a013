package vip.forwe.am.activity.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from properties under the "fission-team" prefix.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "fission-team")
public class FissionTeamConfig {
    /**
     * Hour of the day from which teams may be opened.
     */
    private Integer startHour;

    /**
     * Members a team holds, the captain included.
     */
    private Integer maxNumber;

    private String bindAlipayUrl;

    private String createTeamUrl;

    private String createTeamBaseMsgErrorImageId;

    private String createTeamBaseMsgSuccessImageId;

    private String createTeamFailBaseUrl;

    private String createTeamSuccessBaseUrl;
}
