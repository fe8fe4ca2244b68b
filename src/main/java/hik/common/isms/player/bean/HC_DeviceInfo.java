package hik.common.isms.player.bean;

/**
 * The device a direct (DE) play would open. Only named by the DE methods of ISMSPlayer, which the
 * app does not use, so it carries nothing.
 */
public class HC_DeviceInfo {
}
