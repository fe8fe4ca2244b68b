/*
 * Registers two alarm routes, /alarm/detail and /alarm/list, mapping each to its activity class
 * name given as a string, with empty first arguments and false.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;

public class UriAnnotationInit_a89ce85a3f29d3552fe3b410e966b377 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/alarm/detail", "com.brivorio.alarm.ui.alarm.AlarmInfoActivity", false);
        handler.register("", "", "/alarm/list", "com.brivorio.alarm.ui.alarm.AlarmListActivity", false);
    }
}
