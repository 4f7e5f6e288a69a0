package com.facebook.messenger;

import java.util.List;

public final class O00000Oo {

  public final String O00000Oo;

  public final List<String> O00000o;

  public final String O00000o0;

  public final int O000000o;

  /**
   * Arguments are stored unchecked; items is kept by reference, so later changes to the caller's
   * list show through O00000o.
   */
  public O00000Oo(
      int flowType,
      String label,
      String name,
      List<String> items) {
    this.O00000o0 = name;
    this.O00000Oo = label;
    this.O00000o = items;
    this.O000000o = flowType;
  }

  /**
   * Flow type constants, kept as ints with an enum shell.
   */
  public enum O000000o_2 {
    ;

    /**
     * Flow types start at 1, not 0. The enum declares no constants and carries only these ints.
     */
    public static final int REPLY_FLOW$4b5c05a9 = 1;
    public static final int COMPOSE_FLOW$4b5c05a9 = 2;
    public static final int UNKNOWN$4b5c05a9 = 3;

    private static final int[] O000000o =
        new int[] {REPLY_FLOW$4b5c05a9, COMPOSE_FLOW$4b5c05a9, UNKNOWN$4b5c05a9};

    private static int[] O000000o() {
      // Returns a copy, so changes by a caller never reach the stored array.
      return O000000o.clone();
    }
  }
}
