/*
 * Holds the callback interfaces and the Status enum used by ISMSPlayer. Play and voice-talk
 * callbacks both report a Status together with an int error code.
 */
package hik.common.isms.player;

public class ISMSPlayerCallback {

    public interface IVSDrawCallback {
        void onIVSDraw(int count, int attr1, int x, int y, int wid, int hei, int attr2, int attr3, int attr4, byte[] points);
    }

    public interface VoiceTalkCallback {
        void onTalkStatus(ISMSPlayerCallback.Status status, int errorCode);
    }

    public interface PlayStatusCallback {
        void onPlayerStatus(ISMSPlayerCallback.Status status, int errorCode);
    }

    /**
     * Four outcomes are reported through both status callbacks.
     */
    public static enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION,
        FINISH
    }
}
