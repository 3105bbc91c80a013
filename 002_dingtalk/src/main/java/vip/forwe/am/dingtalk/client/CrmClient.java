package vip.forwe.am.dingtalk.client;

import com.aliyun.dingtalkcrm_1_0.Client;
import com.aliyun.teaopenapi.models.Config;

/**
 * Adds nothing to the CRM SDK client; being its own type lets it be injected by class.
 */
public class CrmClient extends Client {
    /**
     * Init the client of service.
     *
     * @param config Config
     * @throws Exception Exception
     */
    public CrmClient(Config config) throws Exception {
        super(config);
    }
}
