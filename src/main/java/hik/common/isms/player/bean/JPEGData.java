package hik.common.isms.player.bean;

/**
 * One JPEG-encoded picture of the stream and the picture's size.
 */
public class JPEGData {

    public byte[] mJpegBuffer;

    public int mJpegSize;

    public int mOriginalWidth;

    public int mOriginalHeight;
}
