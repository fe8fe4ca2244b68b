/*
 * Keeps one shared instance that reads and writes message item lists as JSON in the
 * "SP_CORE_CACHE" preferences file. initMsgItem gathers MsgItem maps from every
 * IMsgItemRegisterService the Router returns, merges them into msgItemMap, caches the merged
 * values, and then updates the stored version through PackageUtils. getMsgItems and getFavMsgItems
 * only read back JSON lists stored under their own keys, the latter keyed by the cached user name.
 */
package com.brivorio.core.msg;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.mellera.frame.router.Router;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.msg.intr.IMsgService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.utils.PackageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService implements IMsgService {
    private static final String TAG = MsgService.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * object.
     */
    private static volatile MsgService instance;

    private Map<String, MsgItem> msgItemMap;

    private MsgService() {

    }

    public static MsgService getInstance() {
        if (null == instance) {
            synchronized (MsgService.class) {
                if (null == instance) {
                    instance = new MsgService();
                }
            }
        }
        return instance;
    }

    @Override
    public List<MsgItem> getMsgItems() {
        // A missing key falls back to "[]", which parses to an empty list rather than null.
        String jsonMsgItemList =
                SPUtils.getInstance("SP_CORE_CACHE", 0).getString("USER_MSG_ITEM", "[]");
        List<MsgItem> msgItemList =
                GsonUtils.fromJson(jsonMsgItemList,
                        new TypeToken<List<MsgItem>>() {
                        }.getType());

        return msgItemList;
    }

    @Override
    public List<MsgItem> getFavMsgItems() {
        String cacheUser = SPUtils.getInstance().getString("user_name");

        // The key is the user name from the default preferences file plus "_MSG_ITEM_MAP", so each
        // user has a separate list; e.g. user "demo" reads "demo_MSG_ITEM_MAP".
        String jsonMsgItemList = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(cacheUser + "_MSG_ITEM_MAP", "[]");
        List<MsgItem> msgItemList = GsonUtils.fromJson(jsonMsgItemList, new TypeToken<List<MsgItem>>() {
        }.getType());

        return msgItemList;
    }

    public void initMsgItem() {
        // Rebuilt on each call, so items merged by an earlier call are dropped before this merge
        // starts.
        msgItemMap = new HashMap<>();
        List<IMsgItemRegisterService> msgItemRegisterServices = Router.getAllServices(IMsgItemRegisterService.class);
        for (IMsgItemRegisterService service : msgItemRegisterServices) {
            Map<String, MsgItem> tempMap = service.getMsgItems();
            if (!MapUtils.isEmpty(tempMap)) {
                // putAll lets a later service overwrite an item with the same key from an earlier
                // one, so the order of the Router's service list decides which item is kept.
                msgItemMap.putAll(tempMap);
            }
        }
        // Only a non-empty merge is written, so when no service supplies items the previously
        // cached JSON stays as it was.
        if (!msgItemMap.isEmpty()) {
            String tempJson = GsonUtils.toJson(msgItemMap.values(), new TypeToken<List<MsgItem>>() {
            }.getType());
            SPUtils.getInstance("SP_CORE_CACHE", 0).put("MSG_ITEM_MAP", tempJson);
        }
        // 更新版本
        PackageUtils.updateVersion(Utils.getApp());
    }

    private void initMsgItemFromCache() {
        msgItemMap = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("MSG_ITEM_MAP", ""), new TypeToken<Map<String, MsgItem>>() {
        }.getType());
    }

    @Override
    public int getDisplayType() {
        // Always 0; no other display type is produced here.
        return 0;
    }
}
