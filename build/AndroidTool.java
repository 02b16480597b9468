/*
 * Builds an Android app's compiled inputs without the Android Gradle plugin, with main choosing
 * the mode from its first argument. The classes mode unzips library jars out of the AARs. The
 * sources mode copies a source tree minus a list, then clears the class output. The res mode is
 * the long path. It unpacks each AAR's resources under TARGET/libres, rewrites their XML through
 * patch, dedupeStyleables and expandMacros, and runs aapt once. It then reads the app's R.java
 * back with parseR, adjusts it with addLStar, and derives each library's R.java from those values
 * with writeLibraryR.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build step that the Android Gradle plugin would do, with the JDK and Debian's aapt only.
 *
 * classes AARS OUT       unpacks classes.jar and libs/*.jar of every AAR in AARS into OUT.
 * res AARS MAIN TARGET   runs aapt once over MAIN/res and the res of every AAR (first the app's, so that it wins),
 *                        writes R.java of the app and of each library package (from the library's R.txt, with the
 *                        app's values) into TARGET/generated-sources/r, the resource apk to TARGET/resources.ap_ and
 *                        the Robolectric test config into TARGET/classes.
 * sources SRC LIST OUT CLASSES
 *                        copies the source tree SRC into OUT, less the files named in LIST (one path a line), and
 *                        empties CLASSES, so that no class of a file now left out stays from an earlier build.
 */
public class AndroidTool {
    /**
     * A missing argument throws ArrayIndexOutOfBoundsException, and an unknown mode throws an
     * IllegalArgumentException naming it.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "classes" -> classes(Path.of(args[1]), Path.of(args[2]));
            case "res" -> res(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), args[4]);
            case "sources" -> {
                sources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
                // CLASSES is emptied only after sources returns, so an exception while copying
                // leaves the earlier class output in place.
                deleteTree(Path.of(args[4]));
            }
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    /**
     * Only direct children ending in .aar count. Sorting by path gives the same order on every
     * run, which fixes which library's file wins when two write the same class or asset path.
     */
    static List<Path> aars(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void classes(Path aarDir, Path out) throws IOException {
        for (Path aar : aars(aarDir)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Takes classes.jar at the archive root and any jar anywhere under libs/.
                    // Other entries are left for the res mode.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), out);
                    }
                }
            }
        }
    }

    /**
     * Reads a nested jar straight from the AAR's stream. Because copies replace existing files, a
     * class present in two jars ends up as the last one read.
     */
    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so an entry is skipped if it is a directory, or is in
            // META-INF/ but neither under META-INF/services/ nor ending in .kotlin_module, or is a
            // module-info.class. For example, META-INF/MANIFEST.MF is dropped, while
            // META-INF/services/x and META-INF/foo.kotlin_module are kept.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module") || n.endsWith("module-info.class")) continue;
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            // Reading from a ZipInputStream stops at the end of the current entry, so this copies
            // just that one file.
            Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void sources(Path src, Path list, Path out) throws IOException {
        Set<String> left = new HashSet<>();
        for (String l : Files.readAllLines(list)) {
            l = l.strip();
            // Blank lines and lines starting with # are ignored, and only the first
            // whitespace-separated token counts. For example, "src/main/java/a/B.kt old" leaves
            // out src/main/java/a/B.kt.
            if (!l.isEmpty() && !l.startsWith("#")) left.add(l.split("\\s")[0]);
        }
        deleteTree(out);
        // Assumes src sits three levels below the project root; listed paths are matched relative
        // to that root, not to src.
        Path root = src.getParent().getParent().getParent(); // src/main/java -> project root
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // relativize and toString use the platform's separator, so list entries must be
                // written with it.
                if (left.contains(root.relativize(p).toString())) continue;
                Path t = out.resolve(src.relativize(p));
                Files.createDirectories(t.getParent());
                // No REPLACE_EXISTING is needed, because OUT was just emptied.
                Files.copy(p, t);
            }
        }
    }

    // ---- resources ----

    static final Pattern QUALIFIER_API = Pattern.compile("-v(\\d+)$");

    static void res(Path aarDir, Path main, Path target, String frameworkRes) throws Exception {
        Path libres = target.resolve("libres");
        // libres and assets are wiped on each run, so a library removed from AARS leaves no
        // resources or assets behind.
        deleteTree(libres);
        Files.createDirectories(libres);
        // Keyed by package in a TreeMap: two AARs with the same manifest package share one symbol
        // set, and library R classes are written in sorted package order.
        Map<String, Set<String>> libSymbols = new TreeMap<>(); // package -> "type name" lines of R.txt
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(main.resolve("res"));
        Path assets = target.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        for (Path aar : aars(aarDir)) {
            // Each AAR gets its own folder named after its file, so same-named resource files of
            // different libraries do not collide.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry man = zip.getEntry("AndroidManifest.xml");
                String pkg = null;
                if (man != null) {
                    // Takes the first package attribute in the manifest text. An AAR with no
                    // manifest, no package or no R.txt still gives resources, but gets no R.java
                    // of its own.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, man));
                    if (m.find()) pkg = m.group(1);
                }
                ZipEntry rtxt = zip.getEntry("R.txt");
                if (pkg != null && rtxt != null) {
                    Set<String> syms = libSymbols.computeIfAbsent(pkg, k -> new TreeSet<>());
                    for (String l : read(zip, rtxt).split("\n")) {
                        String[] f = l.trim().split("\\s+");
                        // An R.txt line such as "int string title <value>" gives the key "string
                        // title", and "int[] styleable Foo { ... }" gives "styleable Foo". These
                        // are the same keys parseR builds; the library's own value is dropped.
                        if (f.length >= 3) syms.add(f[1] + " " + f[2]);
                    }
                }
                Path dir = libres.resolve(name);
                boolean any = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.startsWith("assets/") && !e.isDirectory()) {
                        // A library's raw assets (phone number metadata, ...) go into the apk, as a merged build has them.
                        Path p = assets.resolve(n.substring(7));
                        Files.createDirectories(p.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING); }
                        continue;
                    }
                    if (!n.startsWith("res/") || e.isDirectory()) continue;
                    String[] parts = n.split("/");
                    if (parts.length != 3) continue;
                    Matcher api = QUALIFIER_API.matcher(parts[1]);
                    // A folder qualified above v29, such as values-v31, is left out entirely,
                    // while drawable-v21 is kept.
                    if (api.find() && Integer.parseInt(api.group(1)) > 29) continue;
                    Path p = dir.resolve(n.substring(4));
                    Files.createDirectories(p.getParent());
                    if (n.endsWith(".xml")) {
                        Files.writeString(p, patch(parts[1], read(zip, e)));
                    } else {
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, p); }
                    }
                    any = true;
                }
                // Only a library that gave at least one resource file becomes an -S folder.
                if (any) resDirs.add(dir);
            }
        }
        // Runs before aapt. Macros are gathered across all libraries, so a macro defined in one
        // library resolves references in another.
        expandMacros(libres);
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m with -J writes R.java under its package path in gen. --auto-add-overlay lets the
        // later -S folders add resources the first lacks, not only override existing ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", main.resolve("AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", apk.toString()));
        // The app's assets are copied after the libraries', so an app asset replaces a library
        // asset at the same path.
        if (Files.isDirectory(main.resolve("assets"))) {
            try (var files = Files.walk(main.resolve("assets"))) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path p = assets.resolve(main.resolve("assets").relativize(f).toString());
                    Files.createDirectories(p.getParent());
                    Files.copy(f, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        cmd.add("-A"); cmd.add(assets.toString());
        // -S follows the order of resDirs: the app's res first, then the libraries in sorted AAR
        // order. A missing app res folder is simply left out.
        for (Path d : resDirs) if (Files.isDirectory(d)) { cmd.add("-S"); cmd.add(d.toString()); }
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        // aapt writes to this process's console. A non-zero exit stops here, before any R.java is
        // read.
        if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed");

        String appPkg = manifestPackage(main.resolve("AndroidManifest.xml"));
        Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        String rSource = Files.readString(appR);
        Map<String, String> values = parseR(rSource);
        rSource = addLStar(rSource, values);
        Files.writeString(appR, rSource);
        // Parsed again so the values handed to library R classes carry the rewritten
        // ColorStateListItem array and index fields.
        values = parseR(rSource);
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            // The app's package already has aapt's R.java, which writeLibraryR would otherwise
            // overwrite.
            if (lib.getKey().equals(appPkg)) continue;
            writeLibraryR(gen, lib.getKey(), lib.getValue(), values);
        }
        // The paths are absolute, so the properties stay valid whatever the test's working
        // directory is.
        Path cfg = target.resolve("classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + main.resolve("AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath() + "\nandroid_custom_package=" + appPkg + "\n");
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Unlike for AARs, a manifest without a package aborts, since the location of the app's
        // R.java depends on it.
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order lists children before their parents, so each directory is already empty
        // when its own delete runs.
        try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }

    /** What aapt v1 can't read in today's library resources, rewritten into what it can. */
    static String patch(String folder, String xml) {
        // In values folders, <id name="x"/> becomes <item type="id" name="x"/>, a percent dimen
        // such as 50% becomes an item of type dimen, and a declaration of android:lStar is
        // removed.
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            xml = dedupeStyleables(xml);
        } else {
            // In other folders, any android:lStar or app:lStar attribute is removed together with
            // the whitespace before it.
            xml = xml.replaceAll("\\s(android|app):lStar=\"[^\"]*\"", "");
            // Each @id/ reference in a layout becomes @+id/, which declares the id if nothing else
            // does.
            if (folder.startsWith("layout")) xml = xml.replaceAll("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable name=\"[^\"]+\">(.*?)</declare-styleable>", Pattern.DOTALL);
    /**
     * An attr is either self-closing or runs to the nearest </attr>, with any enum or flag
     * children.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\s([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    /** Inside a styleable: a framework attr loses any format, and an attr named twice stays once. */
    static String dedupeStyleables(String xml) {
        Matcher m = STYLEABLE.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Names are deduplicated per styleable, so the same attr in two styleables stays in
            // both.
            Set<String> seen = new HashSet<>();
            Matcher a = ATTR.matcher(m.group(1));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                Matcher nm = NAME.matcher(a.group(1));
                // An attr with no name is kept as written, since no replacement is appended for
                // it.
                if (!nm.find()) continue;
                String n = nm.group(1);
                String rep;
                // A second attr with a name already seen disappears. <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>, dropping any children as well.
                if (!seen.add(n)) rep = "";
                else if (n.startsWith("android:")) rep = "<attr name=\"" + n + "\"/>";
                else rep = a.group(0);
                // quoteReplacement keeps $ and \ in the XML literal instead of reading them as
                // group references.
                a.appendReplacement(body, Matcher.quoteReplacement(rep));
            }
            a.appendTail(body);
            // The rebuilt body replaces the old one inside the full match, keeping the tags as
            // written.
            String whole = m.group(0).replace(m.group(1), body.toString());
            m.appendReplacement(sb, Matcher.quoteReplacement(whole));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void expandMacros(Path libres) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(libres)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path p : xmls) {
            Matcher m = MACRO.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        for (Path p : xmls) {
            String s = Files.readString(p);
            String t = MACRO.matcher(s).replaceAll("");
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
            // With a macro m defined as 12sp, @macro/m becomes 12sp; a reference to an unknown
            // macro is left as written.
            t = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group(0))));
            // Only files that changed are rewritten.
            if (!t.equals(s)) Files.writeString(p, t);
        }
    }

    // ---- R classes ----

    static final Pattern R_CLASS = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL);
    /**
     * Decimal or hex literals are kept as text, not parsed.
     */
    static final Pattern R_INT = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
    static final Pattern R_ARRAY = Pattern.compile("public static final int\\[\\] (\\w+)\\s*=\\s*(\\{.*?\\});", Pattern.DOTALL);

    /** "type name" -> Java initializer, from aapt's R.java. */
    static Map<String, String> parseR(String src) {
        Map<String, String> v = new HashMap<>();
        // A class ends at a newline followed by exactly four spaces and }, the indentation aapt
        // gives nested classes.
        Matcher c = R_CLASS.matcher(src);
        while (c.find()) {
            String type = c.group(1);
            Matcher i = R_INT.matcher(c.group(2));
            while (i.find()) v.put(type + " " + i.group(1), i.group(2));
            Matcher a = R_ARRAY.matcher(c.group(2));
            while (a.find()) v.put(type + " " + a.group(1), a.group(2).replaceAll("\\s+", " "));
        }
        return v;
    }

    /** framework-res of API 29 lacks android:lStar (0x01010647); put it back into core's ColorStateListItem. */
    static String addLStar(String src, Map<String, String> values) {
        String arr = values.get("styleable ColorStateListItem");
        // The source is returned unchanged when there is no ColorStateListItem styleable or its
        // array already holds lStar.
        if (arr == null || arr.contains("0x01010647")) return src;
        // The positions in ids are the array's original indices.
        List<String> ids = new ArrayList<>(Arrays.asList(arr.replaceAll("[{}\\s]", "").split(",")));
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                // An index field whose value points at this id supplies its name. substring(10)
                // strips "styleable ", so names lines up with ids.
                if (e.getKey().startsWith("styleable ColorStateListItem_")
                        && ids.get(Integer.parseInt(e.getValue())).equals(id)) names.add(e.getKey().substring(10));
            }
        }
        ids.add("0x01010647");
        names.add("ColorStateListItem_android_lStar");
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) order.add(i);
        // Sorting positions by numeric id keeps the array ascending; Long.decode reads the hex.
        // With ids {0x01010001, 0x7f010001}, lStar lands at index 1, and the field for 0x7f010001
        // moves from 1 to 2.
        order.sort(Comparator.comparingLong(i -> Long.decode(ids.get(i))));
        StringBuilder decl = new StringBuilder("public static final int[] ColorStateListItem = {\n            ");
        StringBuilder fields = new StringBuilder();
        for (int k = 0; k < order.size(); k++) {
            decl.append(ids.get(order.get(k))).append(k + 1 < order.size() ? ", " : "\n        };\n");
            // Each name gets k, its new position in the sorted array.
            fields.append("        public static final int ").append(names.get(order.get(k))).append(" = ").append(k).append(";\n");
        }
        // All old index fields are removed first, so none keeps a stale number beside the new
        // ones.
        src = src.replaceAll("\\s*public static final int ColorStateListItem_\\w+\\s*=\\s*\\d+;", "");
        // The new array and fields take the old array's place. The first field is re-indented to
        // eight spaces and the trailing newline is dropped, so the text fits where the old
        // declaration ended.
        src = src.replaceFirst("public static final int\\[\\] ColorStateListItem = \\{[^}]*\\};",
                Matcher.quoteReplacement(decl + fields.toString().stripTrailing().replaceFirst("^\\s+", "        ")));
        return src;
    }

    static void writeLibraryR(Path gen, String pkg, Set<String> symbols, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String s : symbols) {
            String[] tn = s.split(" ");
            // Values come from the app's R, so a library's R holds the ids in the resource apk. A
            // symbol aapt did not assign is skipped.
            String v = values.get(s);
            if (v == null) continue;
            // An initializer starting with { is a styleable array; anything else is a single int.
            String decl = v.startsWith("{") ? "int[] " : "int ";
            types.computeIfAbsent(tn[0], k -> new StringBuilder())
                    .append("        public static final ").append(decl).append(tn[1]).append(" = ").append(v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // Types come out sorted, and a type with no written symbol gets no nested class.
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        sb.append("}\n");
        Path p = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(p.getParent());
        Files.writeString(p, sb.toString());
    }
}
