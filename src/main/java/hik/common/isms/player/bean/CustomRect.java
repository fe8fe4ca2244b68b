package hik.common.isms.player.bean;

/**
 * A rectangle of the picture for digital zoom. Only named by ISMSPlayer.openDigitalZoom, which the
 * app does not use, so it carries nothing.
 */
public class CustomRect {
}
