// Stand-in for the flavour library: the flavour is the system property spdt.flavor (MEIPAI,
// VIVO, ...; the default flavour when unset), and of() gives the @SpdtActual implementation of a
// @SpdtExpect interface for it, found among the classes of the interface's package.
package com.unionyy.mobile.spdt;

import com.unionyy.mobile.spdt.annotation.SpdtActual;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;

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
        for (Class<?> c : classesOfPackage(expect)) {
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

    private static List<Class<?>> classesOfPackage(Class<?> expect) {
        ClassLoader loader = expect.getClassLoader();
        String pkg = expect.getPackage().getName();
        String path = pkg.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.endsWith(".class")
                                && entry.indexOf('/', path.length() + 1) < 0) {
                            names.add(entry.substring(path.length() + 1, entry.length() - 6));
                        }
                    }
                } else {
                    String[] files = new File(URLDecoder.decode(root.getPath(), "UTF-8")).list();
                    for (String file : files == null ? new String[0] : files) {
                        if (file.endsWith(".class")) {
                            names.add(file.substring(0, file.length() - 6));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list package " + pkg, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(pkg + "." + name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here: not an implementation that can be used
            }
        }
        return classes;
    }
}
