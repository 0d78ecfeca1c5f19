/*
 * Builds the parameter list by listing the class files next to HomeBinding at test run time. It
 * keeps each ViewBinding that has a public inflate, and each one then runs as its own test case,
 * named after it, through a themed inflater.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.db.coo.secureauthenticator.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates each binding's layout through the binding's own inflate, so a missing id or a view of
 * another type than the binding casts to fails. Bindings without inflate are bound through the
 * layouts that include them (HomeBinding).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingInflateTest {

    private final Class<?> bindingClass;

    public BindingInflateTest(String name, Class<?> bindingClass) {
        this.bindingClass = bindingClass;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> bindings() throws Exception {
        List<Object[]> bindings = new ArrayList<>();
        // The package directory is found from HomeBinding's class resource. This needs classes
        // loaded from a directory, since File rejects a jar URI.
        File dir = new File(HomeBinding.class.getResource("HomeBinding.class").toURI()).getParentFile();
        for (String file : dir.list()) {
            // Every file there is loaded as a class. Nested classes load under their $ names and
            // are dropped by the checks that follow.
            Class<?> type = Class.forName("app.ui.binding." + file.replace(".class", ""));
            // The simple name becomes {0} in the Parameters name, so each report line names its
            // binding.
            if (ViewBinding.class.isAssignableFrom(type) && hasInflate(type)) {
                bindings.add(new Object[]{type.getSimpleName(), type});
            }
        }
        return bindings;
    }

    @Test
    public void inflatesWithEveryView() throws Exception {
        // The app theme lets attributes that the layouts take from the theme resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        ViewBinding binding;
        try {
            binding = (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException mergeLayout) {
            binding = (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                    .invoke(null, inflater, parent);
        }
        // Getting here means every findViewById and cast inside the binding's inflate succeeded.
        assertNotNull(binding.getRoot());
    }

    private static boolean hasInflate(Class<?> type) {
        // getMethods sees only public methods, inherited ones included.
        for (Method method : type.getMethods()) {
            if (method.getName().equals("inflate")) {
                return true;
            }
        }
        return false;
    }
}
