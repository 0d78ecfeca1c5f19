package yekl;

/** The app's hidden-string lookup under this name: see strings.StringLookup. */
public class af extends strings.StringLookup {
}
