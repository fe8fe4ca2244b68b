/*
 * Fixed integer ids that the binding classes use to name layout variables, from 0 to 24 with no
 * gaps. The same names and numbers appear in com.chad.library's DataBinderMapperImpl lookup table.
 */
package com.brivorio.webapp;

/**
 * Binding variable ids used from layouts as BR.name; _all (0) asks every bound property to
 * refresh. Each id must stay unique.
 */
public class BR {
  public static final int _all = 0;

  public static final int clickEvent = 1;

  public static final int clickListener = 2;

  public static final int count = 3;

  public static final int debug = 4;

  public static final int eventClick = 5;

  public static final int hasMsg = 6;

  public static final int hasTodo = 7;

  public static final int isAdded = 8;

  public static final int isEdit = 9;

  public static final int isEmpty = 10;

  public static final int isRead = 11;

  public static final int isVertical = 12;

  public static final int item = 13;

  public static final int itemBean = 14;

  public static final int menu = 15;

  public static final int msgTime = 16;

  public static final int noticeInfo = 17;

  public static final int oldPwd = 18;

  public static final int onBack = 19;

  public static final int onClick = 20;

  public static final int text = 21;

  public static final int unread = 22;

  public static final int userName = 23;

  /**
   * ActivityWebAppBindingImpl.setVariable matches this id, and this module's mapper can name only
   * this id and 0.
   */
  public static final int viewModel = 24;
}
