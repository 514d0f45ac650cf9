/*
 * Static entry points that pass channel authorization lookups to one shared ChannelAuthProcessor.
 */
package kd.occ.ocdma.business.channel;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 渠道授权帮助类
 *
 */
public class ChannelAuthHelper {
    /**
     * Created once when the class loads and reused by both methods; the processor has no instance
     * fields.
     */
    private static final ChannelAuthProcessor processor = new ChannelAuthProcessor();

    /**
     * 根据订单渠道获取可用的我司组织
     * @param currentChannelId 当前渠道内码
     */
    public static DynamicObjectCollection getChannelAuthOrgByOrderChannel(long currentChannelId) {
        return processor.getChannelAuthOrgByOrderChannel(currentChannelId);
    }

    /**
     * 获取资金组织，本级没有时逐级向上级组织查找，找不到返回0
     */
    public static long getBankRollOrg(Set<Long> orgIds) {
        return processor.getBankRollOrg(orgIds);
    }
}
