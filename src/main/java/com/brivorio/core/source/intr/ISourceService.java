/*
 * Lets other modules search devices and cameras by name, one page per call, through InjectorUtils
 * without depending on SourceService itself.
 */
package com.brivorio.core.source.intr;

import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.source.data.remote.bean.MonitorSearchRsp;

import io.reactivex.Observable;

import java.util.List;

/**
 * 资源模块提供的服务. pageNo starts at 1.
 */
public interface ISourceService {

    Observable<List<DeviceSearchRsp>> searchDeviceByName(String name, int pageNo);

    Observable<MonitorSearchRsp> searchMonitorByName(String name, int pageNo);
}
