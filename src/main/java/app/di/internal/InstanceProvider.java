/*
 * Marker subtype of the javax.inject provider interface that adds no methods.
 */
package app.di.internal;

public interface InstanceProvider extends javax.inject.Provider {
}
