package app.strings;

/** The app's hidden-string lookup under this package's name: see strings.StringLookup. */
public class StringLookup extends strings.StringLookup {
}
