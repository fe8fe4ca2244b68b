package hik.common.isms.player.bean;

/**
 * The camera an EZ play opens: device serial, channel, the verify code of an encrypted stream and
 * the stream (quality) to set.
 */
public class EZDeviceInfo {

    public String deviceSerial;

    public int channelNum;

    public String verifyCode;

    public StreamType streamType;
}
