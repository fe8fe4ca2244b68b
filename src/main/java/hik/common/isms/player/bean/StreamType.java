package hik.common.isms.player.bean;

/**
 * 码流类型: the main stream in high definition, the sub stream in standard or low definition.
 */
public enum StreamType {
    MAIN_STREAM_HIGH,
    SUB_STREAM_STANDARD,
    SUB_STREAM_LOW
}
