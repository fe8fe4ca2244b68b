package com.brivorio.mobile.base.http;

/**
 * Result of a call whose answer carries no data (or a JSON null data); success is judged from the
 * envelope alone.
 */
public class EmptyRsp {
}
