package com.facebook.messenger;

import java.util.List;

public final class ThreadParams {

  public final String label;

  public final List<String> items;

  public final String name;

  public final int flowType;

  /**
   * Arguments are stored unchecked; items is kept by reference, so later changes to the caller's
   * list show through items.
   */
  public ThreadParams(
      int flowType,
      String label,
      String name,
      List<String> items) {
    this.name = name;
    this.label = label;
    this.items = items;
    this.flowType = flowType;
  }

  /**
   * Flow type constants, kept as ints with an enum shell.
   */
  public enum FlowType {
    ;

    /**
     * Flow types start at 1, not 0. The enum declares no constants and carries only these ints.
     */
    public static final int REPLY_FLOW = 1;
    public static final int COMPOSE_FLOW = 2;
    public static final int UNKNOWN = 3;

    private static final int[] FLOW_TYPES =
        new int[] {REPLY_FLOW, COMPOSE_FLOW, UNKNOWN};

    private static int[] flowTypes() {
      // Returns a copy, so changes by a caller never reach the stored array.
      return FLOW_TYPES.clone();
    }
  }
}
