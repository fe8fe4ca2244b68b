package hik.common.isms.hpsclient;

/**
 * Stand-in for the HPS client's absolute time type (hik.common.isms.hpsclient.AbsTime, not
 * served). The app names it only in the HPS playback signatures of ISMSPlayer, which it never
 * calls, so it has no members.
 */
public class AbsTime {
}
