/*
 * Declares an abstract type that joins a superclass and an interface and adds nothing of its own.
 */
package app.sdk;

import com.cyvevex.obneza.sdk.utils.utilities.obfuscated.J3_2;
import com.cyvevex.obneza.sdk.utils.utilities.obfuscated.u_2;

public abstract class ObnezaBase extends u_2 implements J3_2 {
}
