/*
 * Copies a jar entry by entry, copying every entry except .class entries byte for byte. Each
 * .class entry is run through ASM so that the android/support internal names it references are
 * rewritten by REMAPPER. MAP holds exact class names plus package prefixes ending in "/", and the
 * remapper tries the exact outer-class name first, then the prefixes. A support name that matches
 * neither stops the run with an exception. Input and output paths come from args[0] and args[1].
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

/**
 * Rewrites a pre-AndroidX jar's android.support class names to their AndroidX names, as the
 * Android build's Jetifier does; only the names the served AARs use (refresh-layout-kernel 2.1.0
 * is built against the support library). Uses the JDK's own copy of ASM, so it runs as:
 * java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED
 *      --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED
 *      Jetify.java in.jar out.jar
 */
public class Jetify {

    /** support name or package prefix -> AndroidX one */
    private static final Map<String, String> MAP = Map.ofEntries(
            Map.entry("android/support/annotation/", "androidx/annotation/"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
            Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
            Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
            Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
            Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
            Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));

    /**
     * ASM's Remapper splits descriptors and signatures into internal names and calls map for each
     * one, so this single method covers types in fields, method signatures and code.
     */
    private static final Remapper REMAPPER = new Remapper() {
        @Override
        public String map(String name) {
            if (!name.startsWith("android/support/")) {
                return name;
            }
            // the class itself, or a nested class of it (Outer$Inner), or a package prefix
            int nested = name.indexOf('$');
            // Example: "android/support/v4/view/ViewPager$OnPageChangeListener" gives outer
            // "android/support/v4/view/ViewPager", which maps to
            // "androidx/viewpager/widget/ViewPager", and "$OnPageChangeListener" is appended back.
            String outer = nested < 0 ? name : name.substring(0, nested);
            String mapped = MAP.get(outer);
            if (mapped != null) {
                return mapped + name.substring(outer.length());
            }
            // Only keys ending in "/" act as prefixes, and the annotation package is the only such
            // key, so the map's unspecified iteration order never has two candidates;
            // "android/support/annotation/NonNull" becomes "androidx/annotation/NonNull".
            for (Map.Entry<String, String> e : MAP.entrySet()) {
                if (e.getKey().endsWith("/") && name.startsWith(e.getKey())) {
                    return e.getValue() + name.substring(e.getKey().length());
                }
            }
            // A support name outside MAP, such as "android/support/v4/view/NestedScrollingChild2",
            // ends here and aborts main, leaving the output jar with only the entries already
            // written.
            throw new IllegalStateException("no AndroidX name for " + name);
        }
    };

    public static void main(String[] args) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // readAllBytes on a ZipInputStream stops at the end of the current entry, so bytes
                // holds just this entry's content.
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flag 0 makes ASM recompute neither max stack sizes nor frames; renaming does
                    // not change them, and ClassRemapper renames the types inside the existing
                    // frames.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, REMAPPER), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry that carries only the name, so the source entry's time and other
                // metadata are not copied.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
