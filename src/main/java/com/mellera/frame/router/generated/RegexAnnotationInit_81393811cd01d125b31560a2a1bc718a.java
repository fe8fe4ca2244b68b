/*
 * Registers one regex route: any path matching /webApp/ followed by anything goes to a newly built
 * WebAppHandler, with the flag and number arguments passed as written.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.regex.IRegexAnnotationInit;
import com.mellera.frame.router.regex.RegexAnnotationHandler;
import com.brivorio.webapp.router.WebAppHandler;

public class RegexAnnotationInit_81393811cd01d125b31560a2a1bc718a implements IRegexAnnotationInit {

    @Override
    public void init(RegexAnnotationHandler handler) {
        handler.register("/webApp/.*", new WebAppHandler(),false,2);
    }
}
