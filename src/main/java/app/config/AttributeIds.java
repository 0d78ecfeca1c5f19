/*
 * Holds two groups of public static int fields: ninety-four single values, each set to zero, and
 * fifteen int arrays of fixed literal values. No methods are declared, so all behaviour comes from
 * the static initializer, which runs once when the class is loaded. It assigns the zeros first,
 * then passes the class object and the number 15 to StringLookup.initStatics, and only after that
 * call returns does it build the arrays. Other code reads the fields directly.
 */
package app.config;

import lookup.StringLookup;

/**
 * Declared abstract with no constructor of its own, so it cannot be instantiated; it exists only
 * as a holder of static fields.
 */
public abstract class AttributeIds {

    /**
     * These blank finals get their value in the static block rather than at declaration, so they
     * are not compile-time constants. Callers therefore read them at run time instead of having a
     * value inlined when they were compiled, and the first such read triggers class
     * initialization, including the StringLookup call.
     */
    public static final int ATTR_INDEX_01;
    public static final int ATTR_INDEX_02;
    public static final int ATTR_INDEX_03;
    public static final int ATTR_INDEX_04;
    public static final int ATTR_INDEX_05;
    public static final int ATTR_INDEX_06;
    public static final int ATTR_INDEX_07;
    public static final int ATTR_INDEX_08;
    public static final int ATTR_INDEX_09;
    public static final int ATTR_INDEX_10;
    public static final int ATTR_INDEX_11;
    public static final int ATTR_INDEX_12;
    public static final int ATTR_INDEX_13;
    public static final int ATTR_INDEX_14;
    public static final int ATTR_INDEX_15;
    public static final int ATTR_INDEX_16;
    public static final int ATTR_INDEX_17;
    public static final int ATTR_INDEX_18;
    public static final int ATTR_INDEX_19;
    public static final int ATTR_INDEX_20;
    public static final int ATTR_INDEX_21;
    public static final int ATTR_INDEX_22;
    public static final int ATTR_INDEX_23;
    public static final int ATTR_INDEX_24;
    public static final int ATTR_INDEX_25;
    public static final int ATTR_INDEX_26;
    public static final int ATTR_INDEX_27;
    public static final int ATTR_INDEX_28;
    public static final int ATTR_INDEX_29;
    public static final int ATTR_INDEX_30;
    public static final int ATTR_INDEX_31;
    public static final int ATTR_INDEX_32;
    public static final int ATTR_INDEX_33;
    public static final int ATTR_INDEX_34;
    public static final int ATTR_INDEX_35;
    public static final int ATTR_INDEX_36;
    public static final int ATTR_INDEX_37;
    public static final int ATTR_INDEX_38;
    public static final int ATTR_INDEX_39;
    public static final int ATTR_INDEX_40;
    public static final int ATTR_INDEX_41;
    public static final int ATTR_INDEX_42;
    public static final int ATTR_INDEX_43;
    public static final int ATTR_INDEX_44;
    public static final int ATTR_INDEX_45;
    public static final int ATTR_INDEX_46;
    public static final int ATTR_INDEX_47;
    public static final int ATTR_INDEX_48;
    public static final int ATTR_INDEX_49;
    public static final int ATTR_INDEX_50;
    public static final int ATTR_INDEX_51;
    public static final int ATTR_INDEX_52;
    public static final int ATTR_INDEX_53;
    public static final int ATTR_INDEX_54;
    public static final int ATTR_INDEX_55;
    public static final int ATTR_INDEX_56;
    public static final int ATTR_INDEX_57;
    public static final int ATTR_INDEX_58;
    public static final int ATTR_INDEX_59;
    public static final int ATTR_INDEX_60;
    public static final int ATTR_INDEX_61;
    public static final int ATTR_INDEX_62;
    public static final int ATTR_INDEX_63;
    public static final int ATTR_INDEX_64;
    public static final int ATTR_INDEX_65;
    public static final int ATTR_INDEX_66;
    public static final int ATTR_INDEX_67;
    public static final int ATTR_INDEX_68;
    public static final int ATTR_INDEX_69;
    public static final int ATTR_INDEX_70;
    public static final int ATTR_INDEX_71;
    public static final int ATTR_INDEX_72;
    public static final int ATTR_INDEX_73;
    public static final int ATTR_INDEX_74;
    public static final int ATTR_INDEX_75;
    public static final int ATTR_INDEX_76;
    public static final int ATTR_INDEX_77;
    public static final int ATTR_INDEX_78;
    public static final int ATTR_INDEX_79;
    public static final int ATTR_INDEX_80;
    public static final int ATTR_INDEX_81;
    public static final int ATTR_INDEX_82;
    public static final int ATTR_INDEX_83;
    public static final int ATTR_INDEX_84;
    public static final int ATTR_INDEX_85;
    public static final int ATTR_INDEX_86;
    public static final int ATTR_INDEX_87;
    public static final int ATTR_INDEX_88;
    public static final int ATTR_INDEX_89;
    public static final int ATTR_INDEX_90;
    public static final int ATTR_INDEX_91;
    public static final int ATTR_INDEX_92;
    public static final int ATTR_INDEX_93;
    public static final int ATTR_INDEX_94;

    /**
     * The values in each array are in ascending order, with the ones near 16.8 million placed
     * before the ones above two billion. final fixes only the array reference, so an element
     * written through any of these fields is seen by every later reader.
     */
    public static final int[] ATTRS_01;
    public static final int[] ATTRS_02;
    public static final int[] ATTRS_03;
    public static final int[] ATTRS_04;
    public static final int[] ATTRS_05;
    public static final int[] ATTRS_06;
    public static final int[] ATTRS_07;
    public static final int[] ATTRS_08;
    public static final int[] ATTRS_09;
    public static final int[] ATTRS_10;
    public static final int[] ATTRS_11;
    public static final int[] ATTRS_12;
    public static final int[] ATTRS_13;
    public static final int[] ATTRS_14;
    public static final int[] ATTRS_15;

    static {
        // defaults first, then the class is handed to the string lookup, then the arrays are set
        ATTR_INDEX_01 = 0;
        // Java requires every blank final to be assigned exactly once in this block, so each of
        // the 94 zero assignments is needed for the class to compile.
        ATTR_INDEX_02 = 0;
        ATTR_INDEX_03 = 0;
        ATTR_INDEX_04 = 0;
        ATTR_INDEX_05 = 0;
        ATTR_INDEX_06 = 0;
        ATTR_INDEX_07 = 0;
        ATTR_INDEX_08 = 0;
        ATTR_INDEX_09 = 0;
        ATTR_INDEX_10 = 0;
        ATTR_INDEX_11 = 0;
        ATTR_INDEX_12 = 0;
        ATTR_INDEX_13 = 0;
        ATTR_INDEX_14 = 0;
        ATTR_INDEX_15 = 0;
        ATTR_INDEX_16 = 0;
        ATTR_INDEX_17 = 0;
        ATTR_INDEX_18 = 0;
        ATTR_INDEX_19 = 0;
        ATTR_INDEX_20 = 0;
        ATTR_INDEX_21 = 0;
        ATTR_INDEX_22 = 0;
        ATTR_INDEX_23 = 0;
        ATTR_INDEX_24 = 0;
        ATTR_INDEX_25 = 0;
        ATTR_INDEX_26 = 0;
        ATTR_INDEX_27 = 0;
        ATTR_INDEX_28 = 0;
        ATTR_INDEX_29 = 0;
        ATTR_INDEX_30 = 0;
        ATTR_INDEX_31 = 0;
        ATTR_INDEX_32 = 0;
        ATTR_INDEX_33 = 0;
        ATTR_INDEX_34 = 0;
        ATTR_INDEX_35 = 0;
        ATTR_INDEX_36 = 0;
        ATTR_INDEX_37 = 0;
        ATTR_INDEX_38 = 0;
        ATTR_INDEX_39 = 0;
        ATTR_INDEX_40 = 0;
        ATTR_INDEX_41 = 0;
        ATTR_INDEX_42 = 0;
        ATTR_INDEX_43 = 0;
        ATTR_INDEX_44 = 0;
        ATTR_INDEX_45 = 0;
        ATTR_INDEX_46 = 0;
        ATTR_INDEX_47 = 0;
        ATTR_INDEX_48 = 0;
        ATTR_INDEX_49 = 0;
        ATTR_INDEX_50 = 0;
        ATTR_INDEX_51 = 0;
        ATTR_INDEX_52 = 0;
        ATTR_INDEX_53 = 0;
        ATTR_INDEX_54 = 0;
        ATTR_INDEX_55 = 0;
        ATTR_INDEX_56 = 0;
        ATTR_INDEX_57 = 0;
        ATTR_INDEX_58 = 0;
        ATTR_INDEX_59 = 0;
        ATTR_INDEX_60 = 0;
        ATTR_INDEX_61 = 0;
        ATTR_INDEX_62 = 0;
        ATTR_INDEX_63 = 0;
        ATTR_INDEX_64 = 0;
        ATTR_INDEX_65 = 0;
        ATTR_INDEX_66 = 0;
        ATTR_INDEX_67 = 0;
        ATTR_INDEX_68 = 0;
        ATTR_INDEX_69 = 0;
        ATTR_INDEX_70 = 0;
        ATTR_INDEX_71 = 0;
        ATTR_INDEX_72 = 0;
        ATTR_INDEX_73 = 0;
        ATTR_INDEX_74 = 0;
        ATTR_INDEX_75 = 0;
        ATTR_INDEX_76 = 0;
        ATTR_INDEX_77 = 0;
        ATTR_INDEX_78 = 0;
        ATTR_INDEX_79 = 0;
        ATTR_INDEX_80 = 0;
        ATTR_INDEX_81 = 0;
        ATTR_INDEX_82 = 0;
        ATTR_INDEX_83 = 0;
        ATTR_INDEX_84 = 0;
        ATTR_INDEX_85 = 0;
        ATTR_INDEX_86 = 0;
        ATTR_INDEX_87 = 0;
        ATTR_INDEX_88 = 0;
        ATTR_INDEX_89 = 0;
        ATTR_INDEX_90 = 0;
        ATTR_INDEX_91 = 0;
        ATTR_INDEX_92 = 0;
        ATTR_INDEX_93 = 0;
        ATTR_INDEX_94 = 0;
        // This call runs after every index field holds zero but before any array is built, so all
        // fifteen arrays are still null while it executes. If it throws, class initialization
        // fails with ExceptionInInitializerError, and later uses of the class throw
        // NoClassDefFoundError.
        StringLookup.initStatics(AttributeIds.class, 15);
        ATTRS_01 = new int[]{16843534, 2130969605};
        // ATTRS_14 and ATTRS_15 contain all six of these values plus 16843627, 16843628,
        // 2130969713 and 2130969714, merged in ascending order.
        ATTRS_02 = new int[]{16843247, 16843248, 16843249, 2130968977, 2130969705, 2130969706};
        ATTRS_03 = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968970, 2130968971,
                2130968972, 2130968976, 2130969480, 2130969543};
        // Its single value is also the last element of ATTRS_05.
        ATTRS_04 = new int[]{2130969899};
        ATTRS_05 = new int[]{16842930, 16843256, 2130969032, 2130969033, 2130969899};
        // Equals ATTRS_05 without its final 2130969899, which is the value ATTRS_04 holds alone.
        ATTRS_06 = new int[]{16842930, 16843256, 2130969032, 2130969033};
        // This is the largest table, with 36 values: 16 in the lower range followed by 20 in the
        // upper range. Any index into it must be below 36.
        ATTRS_07 = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
                16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968626,
                2130968628, 2130968964, 2130968967, 2130969018, 2130969020, 2130969129, 2130969171, 2130969176,
                2130969206, 2130969238, 2130969249, 2130969494, 2130969523, 2130969604, 2130969622, 2130969643,
                2130969704, 2130969842, 2130969917};
        // Holds the same four values as ATTRS_09 but is a separate array object, so a write to one
        // is not seen through the other.
        ATTRS_08 = new int[]{16842994, 16843049, 16843050, 2130968627};
        ATTRS_09 = new int[]{16842994, 16843049, 16843050, 2130968627};
        ATTRS_10 = new int[]{16843239, 2130969200, 2130969495};
        ATTRS_11 = new int[]{16843039, 16843040, 2130969403, 2130969408};
        // This is the only array with no values from the lower range. Its 17 values include the
        // run 2130969544 through 2130969553, ten consecutive numbers.
        ATTRS_12 = new int[]{2130968761, 2130968973, 2130969006, 2130969011, 2130969544, 2130969545, 2130969546,
                2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969602,
                2130969709, 2130969710};
        // Shares its first value, 16842994, with ATTRS_07, ATTRS_08 and ATTRS_09.
        ATTRS_13 = new int[]{16842994, 16843062, 2130968621, 2130969414, 2130969601, 2130969631, 2130969895};
        // Same ten values as ATTRS_15, held in a distinct array object.
        ATTRS_14 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968977, 2130969705, 2130969706,
                2130969713, 2130969714};
        ATTRS_15 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968977, 2130969705, 2130969706,
                2130969713, 2130969714};
    }
}
