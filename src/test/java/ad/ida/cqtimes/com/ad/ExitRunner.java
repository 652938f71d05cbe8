package ad.ida.cqtimes.com.ad;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs a test class with the app's System.exit calls recorded instead of ending the JVM, on any
 * JDK (no SecurityManager needed): Robolectric instruments the screens that exit (HomeActivity,
 * SettingsActivity, DialogReceiver and their inner classes) and routes their System.exit calls,
 * as it does with its own intercepted JDK calls, to {@link #exit}, which only sets the system
 * property {@link #EXIT} to the status.
 */
public class ExitRunner extends RobolectricTestRunner {
    /**
     * The property stays set for the rest of the JVM, so a test clears it before a check.
     */
    public static final String EXIT = "exit.asked";

    public ExitRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static void exit(int status) {
        // Only the last status asked for is kept, and the caller carries on running after the
        // call.
        System.setProperty(EXIT, String.valueOf(status));
    }

    /** Robolectric builds it again inside the sandbox, so it has a public no-argument constructor. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            // Matches every System.exit call inside instrumented classes.
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                // System.exit returns nothing, so null is all the intercepted call gets back.
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            // Looks up the static method with the type of System.exit, (int)void, so the rerouted
            // call binds to exit above.
            return MethodHandles.lookup().findStatic(ExitRunner.class, "exit", type);
        }
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        // Robolectric's own interceptors are kept and this one is added to them.
        List<Interceptor> all = new ArrayList<Interceptor>(super.findInterceptors());
        all.add(new ExitInterceptor());
        return all;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("ad.ida.cqtimes.com.ad.")
                .setDoNotInstrumentClassRegex(
                        "ad\\.ida\\.cqtimes\\.com\\.ad\\.(?!(HomeActivity|SettingsActivity|receiver\\.DialogReceiver)\\b).*")
                .build();
    }
}
