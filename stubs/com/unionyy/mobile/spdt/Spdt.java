// Stand-in for the flavour library: the flavour is the system property spdt.flavor (MEIPAI,
// VIVO, ...; the default flavour when unset), and of() gives the @SpdtActual implementation of a
// @SpdtExpect interface for it, among those that META-INF/services lists for the interface.
package com.unionyy.mobile.spdt;

import com.unionyy.mobile.spdt.annotation.SpdtActual;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Spdt {
    private static final Map<Class<?>, Object> sActuals = new HashMap<>();
    private static SpdtFlavor sFlavor;

    public static synchronized SpdtFlavor currentFlavor() {
        if (sFlavor == null) {
            String name = System.getProperty("spdt.flavor", "");
            try {
                sFlavor = name.isEmpty() ? new SpdtFlavor() : (SpdtFlavor) Class.forName(
                        "com.unionyy.mobile.spdt.annotation." + name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("unknown flavour " + name, e);
            }
        }
        return sFlavor;
    }

    /** The flavour's text for the string resource (the app's own when the flavour has none). */
    public static String string(int resId) {
        return com.yy.mobile.config.BasicConfig.getInstance().getAppContext().getString(resId);
    }

    /** The flavour's colour for the colour resource (the app's own when the flavour has none). */
    public static int color(int resId) {
        return com.yy.mobile.config.BasicConfig.getInstance().getAppContext().getResources().getColor(resId);
    }

    public static synchronized <T> T of(Class<T> expect) {
        Object actual = sActuals.get(expect);
        if (actual == null) {
            actual = newActual(expect);
            sActuals.put(expect, actual);
        }
        return expect.cast(actual);
    }

    private static Object newActual(Class<?> expect) {
        Class<?> flavor = currentFlavor().getClass();
        Class<?> chosen = null;
        for (Class<?> c : candidates(expect)) {
            SpdtActual actual = c.getAnnotation(SpdtActual.class);
            if (actual == null || c == expect || !expect.isAssignableFrom(c)) {
                continue;
            }
            List<Class<?>> flavors = new ArrayList<>(Arrays.asList(actual.values()));
            if (actual.value() != SpdtFlavor.class) {
                flavors.add(actual.value());
            }
            if (flavors.contains(flavor)) {
                chosen = c;
                break;
            }
            if (flavors.isEmpty() && chosen == null) {
                chosen = c;
            }
        }
        if (chosen == null) {
            throw new IllegalStateException("no @SpdtActual for " + expect.getName());
        }
        try {
            try {
                return chosen.getField("INSTANCE").get(null); // a Kotlin object
            } catch (NoSuchFieldException e) {
                return chosen.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + chosen.getName(), e);
        }
    }

    /** The implementations listed for the interface in META-INF/services (the generated registry). */
    private static List<Class<?>> candidates(Class<?> expect) {
        ClassLoader loader = expect.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            Enumeration<URL> lists = loader.getResources("META-INF/services/" + expect.getName());
            while (lists.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(lists.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (!line.trim().isEmpty()) {
                            classes.add(Class.forName(line.trim(), false, loader));
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read the implementations of " + expect.getName(), e);
        }
        return classes;
    }
}
