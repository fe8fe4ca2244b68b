/*
 * Hands out the eight core services as their interfaces, so other modules compile against the
 * interface types and never name the implementing classes. Each method only forwards to that
 * class's getInstance(). For SourceService this gives the same lazily created instance on every
 * call, so callers need not keep the result. Swapping an implementation means changing only the
 * matching method here.
 */
package com.brivorio.core.utils;

import com.brivorio.core.alarm.AlarmService;
import com.brivorio.core.alarm.intr.IAlarmService;
import com.brivorio.core.config.ConfigService;
import com.brivorio.core.config.intr.IConfigService;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.menu.intr.IMenuService;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.msg.intr.IMsgService;
import com.brivorio.core.organization.OrganizeService;
import com.brivorio.core.organization.intr.IOrganizeService;
import com.brivorio.core.search.SearchService;
import com.brivorio.core.search.intr.ISearchService;
import com.brivorio.core.source.SourceService;
import com.brivorio.core.source.intr.ISourceService;
import com.brivorio.core.user.UserService;
import com.brivorio.core.user.intr.IUserService;

/**
 * Gives the core services to other modules by their interfaces.
 */
public class InjectorUtils {

    public static IUserService provideUserService() {
        return UserService.getInstance();
    }

    public static IMenuService provideMenuService() {
        return MenuService.getInstance();
    }

    public static IMsgService provideMsgService() {
        return MsgService.getInstance();
    }

    public static ISearchService provideSearchService() {
        return SearchService.getInstance();
    }

    /**
     * SourceService.getInstance creates its instance on the first call under a lock, so this may
     * be called from any thread and before any search has run.
     */
    public static ISourceService provideSourceService() {
        return SourceService.getInstance();
    }

    public static IAlarmService provideAlarmService() {
        return AlarmService.getInstance();
    }

    public static IOrganizeService provideOrganizeService() {
        return OrganizeService.getInstance();
    }

    public static IConfigService provideConfigService() {
        return ConfigService.getInstance();
    }
}
