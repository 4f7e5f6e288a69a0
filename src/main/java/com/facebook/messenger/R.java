package com.facebook.messenger;

/**
 * Resource ids of the messenger library, by resource type.
 */
public final class R {

  public static final class attr {

    public static final int O000000o = 2130968755;

    public static final int O00000Oo = 2130968757;

    public static final int O00000o = 2130968759;

    public static final int O00000o0 = 2130968758;

    public static final int O00000oO = 2130968760;

    public static final int O00000oo = 2130968761;

    public static final int O0000O0o = 2130968762;

    public static final int O0000OOo = 2130968763;

    public static final int O0000Oo0 = 2130968764;

  }

  public static final class bool {

    public static final int O000000o = 2131034112;

  }

  public static final class color {

    public static final int O000000o = 2131099754;

    public static final int O00000Oo = 2131099755;

    public static final int O00000o = 2131099768;

    public static final int O00000o0 = 2131099766;

  }

  public static final class dimen {

    public static final int O000000o = 2131165279;

    public static final int O00000Oo = 2131165280;

    public static final int O00000o = 2131165282;

    public static final int O00000o0 = 2131165281;

    public static final int O00000oO = 2131165283;

    public static final int O00000oo = 2131165337;

    public static final int O0000O0o = 2131165338;

    public static final int O0000OOo = 2131165339;

    public static final int O0000Oo = 2131165341;

    public static final int O0000Oo0 = 2131165340;

    public static final int O0000OoO = 2131165342;

    public static final int O0000Ooo = 2131165343;

    public static final int O0000o = 2131165348;

    public static final int O0000o0 = 2131165345;

    public static final int O0000o00 = 2131165344;

    public static final int O0000o0O = 2131165346;

    public static final int O0000o0o = 2131165347;

    public static final int O0000oO = 2131165350;

    public static final int O0000oO0 = 2131165349;

    public static final int O0000oOO = 2131165351;

  }

  public static final class drawable {

    public static final int O000000o = 2131230896;

    public static final int O00000Oo = 2131230897;

    public static final int O00000o = 2131230899;

    public static final int O00000o0 = 2131230898;

    public static final int O00000oO = 2131230900;

    public static final int O00000oo = 2131230901;

    public static final int O0000O0o = 2131230902;

    public static final int O0000OOo = 2131230903;

    public static final int O0000Oo = 2131230906;

    public static final int O0000Oo0 = 2131230904;

    public static final int O0000OoO = 2131230907;

    public static final int O0000Ooo = 2131230908;

    public static final int O0000o = 2131230913;

    public static final int O0000o0 = 2131230910;

    public static final int O0000o00 = 2131230909;

    public static final int O0000o0O = 2131230911;

    public static final int O0000o0o = 2131230912;

    public static final int O0000oO = 2131230915;

    public static final int O0000oO0 = 2131230914;

    public static final int O0000oOO = 2131230916;

    public static final int O0000oOo = 2131230917;

  }

  public static final class style {

    public static final int O000000o = 2131755186;

    public static final int O00000Oo = 2131755193;

    public static final int O00000o = 2131755195;

    public static final int O00000o0 = 2131755194;

    public static final int O00000oO = 2131755196;

    public static final int O00000oo = 2131755197;

    public static final int O0000O0o = 2131755198;

    public static final int O0000OOo = 2131755199;

    public static final int O0000Oo = 2131755188;

    public static final int O0000Oo0 = 2131755187;

    public static final int O0000OoO = 2131755189;

    public static final int O0000Ooo = 2131755190;

    public static final int O0000o = 2131755280;

    public static final int O0000o0 = 2131755192;

    public static final int O0000o00 = 2131755191;

    public static final int O0000o0O = 2131755277;

    public static final int O0000o0o = 2131755278;

    public static final int O0000oO = 2131755285;

    public static final int O0000oO0 = 2131755283;

    public static final int O0000oOO = 2131755406;

    public static final int O0000oOo = 2131755407;

  }

  public static final class layout {

    public static final int O000000o = 2131427401;

    public static final int O00000Oo = 2131427402;

    public static final int O00000o = 2131427404;

    public static final int O00000o0 = 2131427403;

    public static final int O00000oO = 2131427405;

    public static final int O00000oo = 2131427406;

    public static final int O0000O0o = 2131427407;

    public static final int O0000OOo = 2131427408;

    public static final int O0000Oo = 2131427416;

    public static final int O0000Oo0 = 2131427415;

    public static final int O0000OoO = 2131427420;

    public static final int O0000Ooo = 2131427421;

  }

  public static final class integer {

    public static final int O000000o = 2131361802;

  }

  public static final class string {

    public static final int O000000o = 2131689573;

    public static final int O00000Oo = 2131689621;

  }

  /**
   * Each int array below comes with index constants giving positions in it; reordering or resizing
   * an array means updating its indices.
   */
  public static final class styleable {

    /**
     * Holds the same six values as attr.O00000Oo through attr.O0000O0o, in ascending order.
     */
    public static final int[] O000000o = new int[] {
    2130968757,
    2130968758,
    2130968759,
    2130968760,
    2130968761,
    2130968762, };

    /**
     * Positions 0 to 5 in O000000o; for example O00000o = 2 selects 2130968759.
     */
    public static final int O00000Oo = 0;

    public static final int O00000o0 = 1;

    public static final int O00000o = 2;

    public static final int O00000oO = 3;

    public static final int O00000oo = 4;

    public static final int O0000O0o = 5;

    /**
     * Values are ascending; the last three equal attr.O000000o, O0000OOo and O0000Oo0.
     */
    public static final int[] O0000OOo = new int[] {
    16844082,
    16844083,
    16844095,
    2130968755,
    2130968763,
    2130968764, };

    /**
     * Positions in O0000OOo, declared out of index order: O0000o0 = 5 selects 2130968764 and
     * O0000o00 = 4 selects 2130968763.
     */
    public static final int O0000Oo0 = 0;

    public static final int O0000Oo = 1;

    public static final int O0000o0 = 5;

    public static final int O0000o00 = 4;

    public static final int O0000OoO = 2;

    public static final int O0000Ooo = 3;

  }

  public static final class id {

    public static final int O000000o = 2131296270;

    public static final int O00000Oo = 2131296272;

    public static final int O00000o = 2131296279;

    public static final int O00000o0 = 2131296273;

    public static final int O00000oO = 2131296280;

    public static final int O00000oo = 2131296303;

    public static final int O0000O0o = 2131296308;

    public static final int O0000OOo = 2131296332;

    public static final int O0000Oo = 2131296381;

    public static final int O0000Oo0 = 2131296376;

    public static final int O0000OoO = 2131296382;

    public static final int O0000Ooo = 2131296387;

    public static final int O0000o = 2131296432;

    public static final int O0000o0 = 2131296398;

    public static final int O0000o00 = 2131296389;

    public static final int O0000o0O = 2131296399;

    public static final int O0000o0o = 2131296415;

    public static final int O0000oO = 2131296438;

    public static final int O0000oO0 = 2131296437;

    public static final int O0000oOO = 2131296439;

    public static final int O0000oOo = 2131296452;

    public static final int O0000oo = 2131296502;

    public static final int O0000oo0 = 2131296453;

    public static final int O0000ooO = 2131296503;

    public static final int O0000ooo = 2131296504;

    public static final int O00oOooO = 2131296513;

    public static final int O00oOooo = 2131296514;

  }

}
