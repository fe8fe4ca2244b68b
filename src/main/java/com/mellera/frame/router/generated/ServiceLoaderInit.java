/*
 * Runs every generated service initializer in one pass: init calls the static init of fifteen
 * ServiceInit classes one after another, in the fixed order written here. The class holds no state
 * and does no work of its own, so whatever each initializer sets up happens inside its own init.
 * The calls are plain sequential static calls, so an exception thrown by one stops the rest from
 * running.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.generated.service.ServiceInit_131006e6cf1a53f555c3be81dd911798;
import com.mellera.frame.router.generated.service.ServiceInit_2bc51b5dc06f82d89789d2b981b40fff;
import com.mellera.frame.router.generated.service.ServiceInit_334f305967b26ea9a9065ff8b27b040c;
import com.mellera.frame.router.generated.service.ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5;
import com.mellera.frame.router.generated.service.ServiceInit_4443a4d2f4daf3d8bceb3a5bcf93ad4a;
import com.mellera.frame.router.generated.service.ServiceInit_4dd528b0faa64fede607944bafe8b87e;
import com.mellera.frame.router.generated.service.ServiceInit_6048e7d849aba05ad2ee44d8df0dd27b;
import com.mellera.frame.router.generated.service.ServiceInit_83d0d76c5a9c1af8129d34aaf77b5b6a;
import com.mellera.frame.router.generated.service.ServiceInit_8ba86945909d68a07687ae3c58e23cdf;
import com.mellera.frame.router.generated.service.ServiceInit_a2f9cfd80713c6cf3e75c22fe65c65c;
import com.mellera.frame.router.generated.service.ServiceInit_a4ba756a385f0c9616a31b2087bf91eb;
import com.mellera.frame.router.generated.service.ServiceInit_d737c8aba9a1c89504e23bb169f3f493;
import com.mellera.frame.router.generated.service.ServiceInit_f2728586c3711c2974a5d51839bb854;
import com.mellera.frame.router.generated.service.ServiceInit_f71c9c4e1cf6dfff68853a7a11b9ec1d;
import com.mellera.frame.router.generated.service.ServiceInit_fff3e1710d50b2da8bdff0380dc154e8;

public class ServiceLoaderInit {


    /**
     * There is no guard against repeat calls, so each call reruns all fifteen initializers. To add
     * a generated initializer, import it and add its init call to this list, because this method
     * only runs the ones named here.
     */
    public static void init(){

        ServiceInit_fff3e1710d50b2da8bdff0380dc154e8.init();

        ServiceInit_131006e6cf1a53f555c3be81dd911798.init();

        ServiceInit_83d0d76c5a9c1af8129d34aaf77b5b6a.init();

        ServiceInit_6048e7d849aba05ad2ee44d8df0dd27b.init();

        ServiceInit_d737c8aba9a1c89504e23bb169f3f493.init();

        ServiceInit_2bc51b5dc06f82d89789d2b981b40fff.init();

        ServiceInit_f71c9c4e1cf6dfff68853a7a11b9ec1d.init();

        ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5.init();

        ServiceInit_334f305967b26ea9a9065ff8b27b040c.init();

        ServiceInit_4dd528b0faa64fede607944bafe8b87e.init();

        ServiceInit_a4ba756a385f0c9616a31b2087bf91eb.init();

        ServiceInit_8ba86945909d68a07687ae3c58e23cdf.init();

        ServiceInit_a2f9cfd80713c6cf3e75c22fe65c65c.init();

        ServiceInit_f2728586c3711c2974a5d51839bb854.init();

        ServiceInit_4443a4d2f4daf3d8bceb3a5bcf93ad4a.init();
    }

}
