/*
 * Registers one route, /message/message, mapping it to MessageActivity by its fully qualified
 * class name string, with empty first arguments and false.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;

public class UriAnnotationInit_d540ec7fdce8809fcb17654bbd4bc879 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/message/message", "com.brivorio.message.ui.message.MessageActivity", false);
    }
}
