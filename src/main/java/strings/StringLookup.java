package strings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The app's hidden-string lookup, under every name the code reads it by. A number gives an opaque
 * token derived from that number alone, never the real text. The (Class, int) forms run in static
 * initializers: they give each static String field of the class that is still null a token
 * derived from the class and field name, so that a key put and read through one field agrees.
 */
public class StringLookup {

    public static String get(int id) {
        return "s" + id;
    }

    public static String lookup(int id) {
        return get(id);
    }

    public static String a(int id) {
        return get(id);
    }

    public static String getString(int id) {
        return get(id);
    }

    public static String decode(int id) {
        return get(id);
    }

    public static void init(Class<?> owner, int id) {
        Field[] fields = owner.getDeclaredFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                fill(field, owner.getName() + "#" + field.getName());
            }
        }
    }

    private static void fill(Field field, String token) {
        try {
            field.setAccessible(true);
            if (field.get(null) != null) {
                return;
            }
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, token);
                return;
            }
            // A static final field takes no reflective write on the JVM; Unsafe writes it there.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method base = unsafeClass.getMethod("staticFieldBase", Field.class);
            Method offset = unsafeClass.getMethod("staticFieldOffset", Field.class);
            Method put = unsafeClass.getMethod("putObject", Object.class, long.class, Object.class);
            put.invoke(unsafe, base.invoke(unsafe, field), offset.invoke(unsafe, field), token);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void lookup(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void a(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void load(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void register(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void initFields(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void initialize(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void initStrings(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void initStatics(Class<?> owner, int id) {
        init(owner, id);
    }

    public static void decodeFor(Class<?> owner, int id) {
        init(owner, id);
    }
}
