package warningbox;

/**
 * The kinds of fraud warning box. The order is that of the boxType attribute's values in
 * attrs.xml, since FraudWarningBoxView reads the attribute as an ordinal.
 */
public enum FraudWarningBoxType {
    STANDARD_1,
    STANDARD_2,
    EXTENDED
}
