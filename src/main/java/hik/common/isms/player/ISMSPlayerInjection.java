/*
 * Returns a new ISMSNetPlayer, typed as ISMSPlayer, on each call.
 */
package hik.common.isms.player;

public class ISMSPlayerInjection {

    public static ISMSPlayer provideNetPlayerFactory() {
        return new ISMSNetPlayer();
    }

}
