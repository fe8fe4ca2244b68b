/*
 * Registers two device routes, /device/manual and /device/scan, each mapped to an activity given
 * by its fully qualified class name as a string, with empty first arguments and false.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;

public class UriAnnotationInit_25800a165c4c4fcb7dc553c4272b8c30 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/device/manual", "com.brivorio.device.ui.manual.ManualInputActivity", false);
        handler.register("", "", "/device/scan", "com.brivorio.device.ui.scan.QRCodeScanActivity", false);
    }
}
