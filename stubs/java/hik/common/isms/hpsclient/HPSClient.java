package hik.common.isms.hpsclient;

/**
 * Stand-in for the HPS streaming client library (hik.common.isms.hpsclient, not served): the
 * members the app calls. initLib marks the client ready and keeps the print setting.
 */
public class HPSClient {

    private static final HPSClient INSTANCE = new HPSClient();

    private boolean initialised;
    private boolean print;

    public static HPSClient getIns() {
        return INSTANCE;
    }

    public boolean initLib(boolean isPrint) {
        print = isPrint;
        initialised = true;
        return true;
    }
}
