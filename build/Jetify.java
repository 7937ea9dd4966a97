// Rewrites an AAR built on the old support library to AndroidX with Jetifier (jetifier-processor), run by android.sh:
//   java -cp "<jetifier jars>/*" build/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // Processor.createProcessor4 with only the config given: Kotlin's $default bridge fills in the other parameters.
        Method create = null;
        for (Method method : Processor.Companion.getClass().getMethods()) {
            if (method.getName().equals("createProcessor4$default")) {
                create = method;
            }
        }
        Class<?>[] types = create.getParameterTypes();
        Object[] arguments = new Object[types.length];
        arguments[0] = Processor.Companion;
        arguments[1] = ConfigParser.INSTANCE.loadDefaultConfig();
        for (int i = 2; i < types.length - 2; i++) {
            arguments[i] = types[i] == boolean.class ? Boolean.FALSE : null;
        }
        arguments[types.length - 2] = ~1;
        Processor processor = (Processor) create.invoke(null, arguments);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
