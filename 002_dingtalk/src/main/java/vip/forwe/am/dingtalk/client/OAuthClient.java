package vip.forwe.am.dingtalk.client;

import com.aliyun.dingtalkoauth2_1_0.Client;
import com.aliyun.teaopenapi.models.Config;

/**
 * Adds nothing to the OAuth2 SDK client; being its own type lets it be injected by class.
 */
public class OAuthClient extends Client {
    /**
     * Init the client of service.
     *
     * @param config Config
     * @throws Exception Exception
     */
    public OAuthClient(Config config) throws Exception {
        super(config);
    }
}
