/*
 * Groups integer resource identifiers into nested holder classes, one per resource kind: layouts,
 * strings, views, dimensions, colours, styleable attribute sets, mipmaps, menus, integers and
 * attributes. Each int field is a compile-time constant, so code that reads one gets the number
 * inlined into its own class file. StyleableIds pairs each int array of attribute identifiers with
 * index constants that name positions in that array. Several array entries are the same numbers
 * that AttrIds lists. None of the holders can be instantiated, because each constructor is private
 * and no member creates one.
 */
package app.resources;

/**
 *   Resource identifier constants.
 */
public final class AppResources
{
 /**
  * Private and empty, so the outer holder is never instantiated and only carries the nested
  * classes.
  */
 private AppResources()
 {
 }
 /**
  * Layout identifiers. The six values are not contiguous: layoutValue2 is 2131427397 and
  * layoutValue3 jumps to 2131427404.
  */
 public static final class LayoutIds
 {
  private LayoutIds()
  {
  }
  public static final int layoutValue1=2131427396;
  public static final int layoutValue2=2131427397;
  public static final int layoutValue3=2131427404;
  public static final int layoutValue4=2131427405;
  public static final int layoutValue5=2131427409;
  public static final int layoutValue6=2131427410;
 }
 /**
  * String identifiers in two consecutive runs, each step adding one. stringValue1 to stringValue7
  * cover 2131099738 to 2131099744, and stringValue8 to stringValue22 cover 2131099789 to
  * 2131099803.
  */
 public static final class StringIds
 {
  private StringIds()
  {
  }
  public static final int stringValue1=2131099738;
  public static final int stringValue2=2131099739;
  public static final int stringValue3=2131099740;
  public static final int stringValue4=2131099741;
  public static final int stringValue5=2131099742;
  public static final int stringValue6=2131099743;
  public static final int stringValue7=2131099744;
  public static final int stringValue8=2131099789;
  public static final int stringValue9=2131099790;
  public static final int stringValue10=2131099791;
  public static final int stringValue11=2131099792;
  public static final int stringValue12=2131099793;
  public static final int stringValue13=2131099794;
  public static final int stringValue14=2131099795;
  public static final int stringValue15=2131099796;
  public static final int stringValue16=2131099797;
  public static final int stringValue17=2131099798;
  public static final int stringValue18=2131099799;
  public static final int stringValue19=2131099800;
  public static final int stringValue20=2131099801;
  public static final int stringValue21=2131099802;
  public static final int stringValue22=2131099803;
 }
 /**
  * View identifiers in two groups that do not interleave: every upper-case-suffixed value is
  * larger than every lower-case-suffixed one. Within each group the values rise with the letter
  * suffix.
  */
 public static final class ViewIds
 {
  private ViewIds()
  {
  }
  public static final int viewIdA=2131230977;
  public static final int viewIdB=2131230993;
  public static final int viewIdC=2131230994;
  public static final int viewIdD=2131230995;
  public static final int viewIdE=2131230997;
  public static final int viewIdF=2131230998;
  public static final int viewIdG=2131231003;
  public static final int viewIdH=2131231007;
  public static final int viewIdI=2131231014;
  public static final int viewIdLowerA=2131230770;
  public static final int viewIdLowerB=2131230772;
  public static final int viewIdLowerC=2131230773;
  public static final int viewIdLowerD=2131230781;
  public static final int viewIdLowerE=2131230782;
  public static final int viewIdLowerF=2131230800;
  public static final int viewIdLowerG=2131230807;
  public static final int viewIdLowerH=2131230808;
  public static final int viewIdLowerI=2131230827;
  public static final int viewIdLowerJ=2131230843;
  public static final int viewIdLowerK=2131230852;
  public static final int viewIdLowerL=2131230863;
  public static final int viewIdLowerM=2131230864;
  public static final int viewIdLowerN=2131230877;
  public static final int viewIdLowerO=2131230881;
  public static final int viewIdLowerP=2131230890;
  public static final int viewIdLowerQ=2131230891;
  public static final int viewIdLowerR=2131230892;
  public static final int viewIdLowerS=2131230922;
  public static final int viewIdLowerT=2131230923;
  public static final int viewIdLowerU=2131230924;
  public static final int viewIdLowerV=2131230925;
  public static final int viewIdLowerW=2131230926;
  public static final int viewIdLowerX=2131230945;
  public static final int viewIdLowerY=2131230946;
  public static final int viewIdLowerZ=2131230947;
 }
 /**
  * Dimension identifiers. dimenValue1 to dimenValue12 are twelve consecutive values, from
  * 2131165375 to 2131165386.
  */
 public static final class DimenIds
 {
  private DimenIds()
  {
  }
  public static final int dimenValue1=2131165375;
  public static final int dimenValue2=2131165376;
  public static final int dimenValue3=2131165377;
  public static final int dimenValue4=2131165378;
  public static final int dimenValue5=2131165379;
  public static final int dimenValue6=2131165380;
  public static final int dimenValue7=2131165381;
  public static final int dimenValue8=2131165382;
  public static final int dimenValue9=2131165383;
  public static final int dimenValue10=2131165384;
  public static final int dimenValue11=2131165385;
  public static final int dimenValue12=2131165386;
 }
 /**
  * Colour identifiers. There is a gap between colorValue2 (2131034205) and colorValue3
  * (2131034216).
  */
 public static final class ColorIds
 {
  private ColorIds()
  {
  }
  public static final int colorValue1=2131034204;
  public static final int colorValue2=2131034205;
  public static final int colorValue3=2131034216;
  public static final int colorValue4=2131034218;
 }
 /**
  * Attribute sets stored as int arrays. Each array is followed by index constants numbered from 0,
  * one per entry, so array[index] picks one attribute identifier. Inserting or removing an entry
  * shifts every later entry, and those index constants must be renumbered to match.
  */
 public static final class StyleableIds
 {
  private StyleableIds()
  {
  }
  /**
   * Three entries. The last, 2130903082, equals AttrIds.attrValue1, and the first, 16843173, is
   * also the first entry of styleableU.
   */
  public static final int[] styleableA =
  { 
   16843173
  ,16843551
  ,2130903082
  };
  /**
   * Positions 0 to 2 in styleableA; for example, styleableA[styleIndexLowerD] is 2130903082.
   */
  public static final int styleIndexLowerB=0;
  public static final int styleIndexLowerC=1;
  public static final int styleIndexLowerD=2;
  /**
   * Two entries, equal to AttrIds.attrValue13 and attrValue20 in that order.
   */
  public static final int[] styleableE =
  { 
   2130903199
  ,2130903277
  };
  /**
   * Positions 0 and 1 in styleableE.
   */
  public static final int styleIndexLowerF=0;
  public static final int styleIndexLowerG=1;
  /**
   * Seven entries: 16842931, followed by the six consecutive values held by AttrIds.attrValue14 to
   * attrValue19.
   */
  public static final int[] styleableH =
  { 
   16842931
  ,2130903203
  ,2130903204
  ,2130903205
  ,2130903206
  ,2130903207
  ,2130903208
  };
  /**
   * Positions 0 to 6 in styleableH. styleIndexLowerI selects 16842931 and styleIndexLowerO selects
   * 2130903208.
   */
  public static final int styleIndexLowerI=0;
  public static final int styleIndexLowerJ=1;
  public static final int styleIndexLowerK=2;
  public static final int styleIndexLowerL=3;
  public static final int styleIndexLowerM=4;
  public static final int styleIndexLowerN=5;
  public static final int styleIndexLowerO=6;
  /**
   * Six consecutive entries, 2130903175 to 2130903180, the same values as AttrIds.attrValue4 to
   * attrValue9.
   */
  public static final int[] styleableP =
  { 
   2130903175
  ,2130903176
  ,2130903177
  ,2130903178
  ,2130903179
  ,2130903180
  };
  /**
   * Positions 0 to 5 in styleableP; for example, styleableP[styleIndexLowerT] is 2130903178.
   */
  public static final int styleIndexLowerQ=0;
  public static final int styleIndexLowerR=1;
  public static final int styleIndexLowerS=2;
  public static final int styleIndexLowerT=3;
  public static final int styleIndexLowerU=4;
  public static final int styleIndexLowerV=5;
  /**
   * Ten entries. The first five are smaller values absent from AttrIds; the last five are
   * AttrIds.attrValue3, attrValue10, attrValue11, attrValue12 and attrValue21.
   */
  public static final int[] styleableW =
  { 
   16844082
  ,16844083
  ,16844095
  ,16844143
  ,16844144
  ,2130903173
  ,2130903181
  ,2130903182
  ,2130903183
  ,2130903329
  };
  /**
   * Positions 0 to 9 in styleableW. The index run continues from styleIndexLowerZ into
   * styleIndexA, so styleIndexG (9) selects the last entry, 2130903329.
   */
  public static final int styleIndexLowerX=0;
  public static final int styleIndexLowerY=1;
  public static final int styleIndexLowerZ=2;
  public static final int styleIndexA=3;
  public static final int styleIndexB=4;
  public static final int styleIndexC=5;
  public static final int styleIndexD=6;
  public static final int styleIndexE=7;
  public static final int styleIndexF=8;
  public static final int styleIndexG=9;
  /**
   * Twelve entries, none of which appears in AttrIds.
   */
  public static final int[] styleableUpperH =
  { 
   16843165
  ,16843166
  ,16843169
  ,16843170
  ,16843171
  ,16843172
  ,16843265
  ,16843275
  ,16844048
  ,16844049
  ,16844050
  ,16844051
  };
  /**
   * Positions 0 to 11 in styleableUpperH, named styleIndexI through styleIndexT.
   */
  public static final int styleIndexI=0;
  public static final int styleIndexJ=1;
  public static final int styleIndexK=2;
  public static final int styleIndexL=3;
  public static final int styleIndexM=4;
  public static final int styleIndexN=5;
  public static final int styleIndexO=6;
  public static final int styleIndexP=7;
  public static final int styleIndexQ=8;
  public static final int styleIndexR=9;
  public static final int styleIndexS=10;
  public static final int styleIndexT=11;
  /**
   * Two entries. 16843173 is shared with styleableA, where it also sits at index 0.
   */
  public static final int[] styleableU =
  { 
   16843173
  ,16844052
  };
  /**
   * Positions 0 and 1 in styleableU.
   */
  public static final int styleIndexV=0;
  public static final int styleIndexW=1;
 }
 /**
  * Mipmap identifier holder with a single value.
  */
 public static final class MipmapIds
 {
  private MipmapIds()
  {
  }
  public static final int mipmapValue1=2131558486;
 }
 /**
  * Menu identifiers. menuValue1 to menuValue5 fall between 2131624214 and 2131624222, and
  * menuValue6 to menuValue8 are consecutive from 2131624331.
  */
 public static final class MenuIds
 {
  private MenuIds()
  {
  }
  public static final int menuValue1=2131624214;
  public static final int menuValue2=2131624215;
  public static final int menuValue3=2131624217;
  public static final int menuValue4=2131624220;
  public static final int menuValue5=2131624222;
  public static final int menuValue6=2131624331;
  public static final int menuValue7=2131624332;
  public static final int menuValue8=2131624333;
 }
 /**
  * Integer-resource identifier holder with a single value.
  */
 public static final class IntegerIds
 {
  private IntegerIds()
  {
  }
  public static final int integerValue1=2131296262;
 }
 /**
  * Attribute identifiers in ascending order. Every value except attrValue2 also appears in at
  * least one StyleableIds array.
  */
 public static final class AttrIds
 {
  private AttrIds()
  {
  }
  public static final int attrValue1=2130903082;
  public static final int attrValue2=2130903138;
  public static final int attrValue3=2130903173;
  public static final int attrValue4=2130903175;
  public static final int attrValue5=2130903176;
  public static final int attrValue6=2130903177;
  public static final int attrValue7=2130903178;
  public static final int attrValue8=2130903179;
  public static final int attrValue9=2130903180;
  public static final int attrValue10=2130903181;
  public static final int attrValue11=2130903182;
  public static final int attrValue12=2130903183;
  public static final int attrValue13=2130903199;
  public static final int attrValue14=2130903203;
  public static final int attrValue15=2130903204;
  public static final int attrValue16=2130903205;
  public static final int attrValue17=2130903206;
  public static final int attrValue18=2130903207;
  public static final int attrValue19=2130903208;
  public static final int attrValue20=2130903277;
  public static final int attrValue21=2130903329;
 }
}
