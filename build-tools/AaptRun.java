/*
 * Rebuilds the app's compiled resources and R sources only when the inputs change. A SHA-256 over
 * the options, the manifest and file metadata is compared with out/digest.txt, and a match with an
 * existing resources.ap_ ends the run. Otherwise each AAR's manifest, R.txt and res are unpacked
 * and rewritten, and one aapt package run covers the app res and every library res. Each R.java it
 * emits is cleaned and written under gen. The static state must be filled in order: frameworkAttrs
 * before extraction reads it, and stripped during extraction before readdStripped uses it.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs Debian's aapt (API-29 framework-res) over the app's res and the served AARs' res, and writes the R classes:
 * the app's R, a full copy of it for each of the app's own module packages, and for each AAR package an R with the
 * fields of its R.txt. The AAR res are rewritten where aapt 1 can't read them (tags and formats it doesn't know,
 * res for API 30 and above, framework attributes newer than API 29; those attributes are put back into the
 * styleables of R with their ids from android-all).
 *
 * usage: java AaptRun.java key=value ... (aar-list, manifest, res, assets, out, gen, framework, android-jar, extra)
 */
public class AaptRun {
    /**
     * Options by key; main splits each argument at its first '=', so values may contain '=', and a
     * repeated key keeps its last value.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Attr names found in the framework package; the rewrites keep android: attributes in this set
     * and drop all others.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /** styleable -> android attributes taken out of it */
    static Map<String, Set<String>> stripped = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) opt.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path out = Paths.get(opt.get("out")), gen = Paths.get(opt.get("gen"));
        Path listFile = Paths.get(opt.get("aar-list"));
        List<Path> aars = new ArrayList<>();
        String list = Files.exists(listFile) ? Files.readString(listFile).trim() : "";
        if (!list.isEmpty()) for (String s : list.split(File.pathSeparator)) aars.add(Paths.get(s));

        String digest = digest(args, aars);
        Path stamp = out.resolve("digest.txt");
        // The stamp is written only after everything else succeeds, so a run that throws leaves no
        // stamp matching the new inputs and the next run repeats the work.
        if (Files.exists(stamp) && Files.readString(stamp).equals(digest) && Files.exists(out.resolve("resources.ap_"))) {
            return;
        }
        // Must come before extraction, since fixRes tests each android: attribute against
        // frameworkAttrs.
        loadFrameworkAttrs();
        Path aarDir = out.resolve("aars");
        // Removes earlier extractions, so res from AARs no longer listed, and rewritten copies,
        // cannot reach aapt.
        deleteTree(aarDir);
        List<String[]> libs = new ArrayList<>(); // {package, res dir, R.txt}
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            String pkg = extract(aar, dir);
            // An AAR with no manifest package is dropped entirely: its res is not passed to aapt
            // and it gets no R class.
            if (pkg != null) libs.add(new String[]{pkg, dir.resolve("res").toString(), dir.resolve("R.txt").toString()});
        }
        // Largest R.txt first, a missing one counting as 0, so sizes 900, 0 and 4000 become 4000,
        // 900, 0. This sets the -S order below and which library wins when two share a package.
        libs.sort(Comparator.comparingLong((String[] l) -> size(Paths.get(l[2]))).reversed());

        Path tmp = out.resolve("r-tmp");
        deleteTree(tmp);
        Files.createDirectories(tmp);
        // -m puts R.java in package directories under -J, --auto-add-overlay lets later -S
        // directories add resources the earlier ones lack, and -F writes the package the digest
        // check looks for.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", opt.get("manifest"), "-I", opt.get("framework"), "-J", tmp.toString(),
                "-F", out.resolve("resources.ap_").toString()));
        if (opt.containsKey("extra") && !opt.get("extra").isEmpty()) cmd.addAll(List.of("--extra-packages", opt.get("extra")));
        if (Files.isDirectory(Paths.get(opt.get("res")))) cmd.addAll(List.of("-S", opt.get("res")));
        for (String[] l : libs) if (Files.isDirectory(Paths.get(l[1]))) cmd.addAll(List.of("-S", l[1]));
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) cmd.addAll(List.of("-A", opt.get("assets")));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output, with stderr merged, is drained before waitFor so aapt cannot stall on a full
        // pipe; the log is shown only on failure.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(log);
            throw new IllegalStateException("aapt failed");
        }

        // R classes: aapt's, with the stripped framework attributes put back into their styleables
        Map<String, String> appFields = new HashMap<>();
        // Null when the manifest has no package attribute; then no R matches, appFields stays
        // empty and every library R comes out with no classes.
        String manifestPkg = manifestPackage(Files.readString(Paths.get(opt.get("manifest"))));
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(tmp)) {
            rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        Set<String> written = new HashSet<>();
        for (Path r : rFiles) {
            // Comments are removed first so the declaration patterns see only code; the stripped
            // attributes are re-added in every emitted R, not just the app's.
            String src = readdStripped(stripComments(Files.readString(r)));
            String pkg = src.substring(src.indexOf("package ") + 8, src.indexOf(';', src.indexOf("package ")));
            if (pkg.equals(manifestPkg)) collectFields(src, appFields);
            write(gen, pkg, src);
            written.add(pkg);
        }
        for (String[] l : libs) {
            // Skips packages aapt already emitted and libraries without an R.txt; of two AARs with
            // one package, only the first, the one with the larger R.txt, is written.
            if (written.contains(l[0]) || !Files.exists(Paths.get(l[2]))) continue;
            written.add(l[0]);
            write(gen, l[0], libraryR(l[0], Files.readAllLines(Paths.get(l[2])), appFields));
        }
        Files.writeString(stamp, digest);
    }

    // ---- AAR extraction and rewrites ----

    static String extract(Path aar, Path dir) throws IOException {
        String pkg = null;
        int maxApi = Integer.parseInt(opt.getOrDefault("max-res-api", "29"));
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("AndroidManifest.xml")) {
                    pkg = manifestPackage(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                } else if (n.equals("R.txt") || n.startsWith("res/")) {
                    if (n.startsWith("res/")) {
                        // Only the directory part up to the slash after res/ is tested for -vNN
                        // followed by '-' or '/'. res/values-v31/values.xml has 31 > 29 and is
                        // skipped, while res/drawable-v21/a.xml and res/layout/a.xml are kept.
                        Matcher m = Pattern.compile("-v(\\d+)(?=[-/])").matcher(n.substring(0, n.indexOf('/', 4) + 1));
                        if (m.find() && Integer.parseInt(m.group(1)) > maxApi) continue;
                    }
                    Path t = dir.resolve(n);
                    Files.createDirectories(t.getParent());
                    Files.write(t, zip.getInputStream(e).readAllBytes());
                }
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) fixRes(res);
        return pkg;
    }

    static final Pattern ID_REF = Pattern.compile("@id/([A-Za-z0-9_.]+)");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void fixRes(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Every macro is gathered before any file changes, so a macro defined in one file expands
        // in another; a name defined twice keeps the body read last.
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmls) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> ids = new TreeSet<>();
        for (Path f : xmls) {
            String s = Files.readString(f), o = s;
            // Directories such as values, values-night or values-v21 get the values rewrites; all
            // other XML only has android: attributes filtered.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = s.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                // Drops format from android: attr references, whether it comes before or after
                // name; this must precede stripStyleables, whose pattern matches only the bare
                // <attr name="android:x"/> form.
                s = s.replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "$1$2");
                s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
                // name="w">50%</item>.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = MACRO.matcher(s).replaceAll("");
                s = stripStyleables(s);
                s = stripStyleItems(s);
            } else {
                s = stripXmlAttrs(s);
            }
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey(), e.getValue());
            Matcher m = ID_REF.matcher(s);
            while (m.find()) ids.add(m.group(1));
            if (!s.equals(o)) Files.writeString(f, s);
        }
        if (!ids.isEmpty()) {
            // Each @id/ reference found after the rewrites, deduplicated and sorted, is declared
            // once in a generated values file.
            Path f = res.resolve("values/aapt1_forward_ids.xml");
            Files.createDirectories(f.getParent());
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.writeString(f, b.append("</resources>\n"));
        }
    }

    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\s+name=\"([^\"]+)\"\\s*>(.*?)</declare-styleable>", Pattern.DOTALL);
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");

    /**
     * Deletes android: attr references unknown to frameworkAttrs from each styleable and records
     * them in stripped. For Foo holding android:textColor (known) and android:newAttr (unknown),
     * only textColor stays and stripped gets Foo -> {newAttr}; records for one name from different
     * AARs merge.
     */
    static String stripStyleables(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            Matcher a = ANDROID_ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                // Skipping appendReplacement leaves a known attribute in the pending text, which
                // the next append copies unchanged.
                if (frameworkAttrs.contains(a.group(1))) continue;
                stripped.computeIfAbsent(name, k -> new TreeSet<>()).add(a.group(1));
                a.appendReplacement(body, "");
            }
            a.appendTail(body);
            m.appendReplacement(b, Matcher.quoteReplacement(m.group(0).replace(m.group(2), body.toString())));
        }
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Removes style items that set an android: attribute unknown to frameworkAttrs; only <item>
     * elements with plain text content match, so self-closing items and nested tags are left
     * alone.
     */
    static String stripStyleItems(String s) {
        Matcher m = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group(0)) : "");
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Removes unknown android:x="..." attributes together with the whitespace before them.
     */
    static String stripXmlAttrs(String s) {
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group(0)) : "");
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Keeps the name of each android:attr spec listed by aapt dump resources. The exit code is not
     * checked; if nothing matches, the set stays empty and the rewrites remove every android:
     * attribute they match.
     */
    static void loadFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", opt.get("framework")).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)")
                .matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    // ---- R classes ----

    /** Puts the stripped framework attributes back into their styleables, ordered by id, indexes renumbered. */
    static String readdStripped(String src) throws Exception {
        if (stripped.isEmpty()) return src;
        Class<?> attr;
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(opt.get("android-jar")).toUri().toURL()}, null)) {
            attr = Class.forName("android.R$attr", false, cl);
            for (Map.Entry<String, Set<String>> e : stripped.entrySet()) {
                String name = e.getKey();
                Matcher arr = Pattern.compile("public static final int\\[\\] " + name + "\\s*=\\s*\\{([^}]*)\\};").matcher(src);
                if (!arr.find()) continue;
                List<String> ids = Arrays.stream(arr.group(1).split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
                Map<Integer, String> fieldAt = new HashMap<>();
                String others = "";
                // Excludes index fields of other styleables whose names start with this one. With
                // Foo and Foo_Bar, others is "Bar_" and own is Foo_(?!Bar_), so Foo_Bar_x is not
                // read as a Foo index.
                Matcher all = Pattern.compile("public static final int\\[\\] (" + name + "_\\w+)\\s*=").matcher(src);
                while (all.find()) others += (others.isEmpty() ? "" : "|") + all.group(1).substring(name.length() + 1) + "_";
                String own = name + "_" + (others.isEmpty() ? "" : "(?!" + others + ")");
                Matcher idx = Pattern.compile("public static final int " + own + "([A-Za-z0-9_]+)\\s*=\\s*(\\d+);").matcher(src);
                while (idx.find()) fieldAt.put(Integer.parseInt(idx.group(2)), idx.group(1));
                List<long[]> entries = new ArrayList<>(); // {id, original index or -1-k}
                List<String> names = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) {
                    entries.add(new long[]{Long.decode(ids.get(i)), i});
                    names.add(fieldAt.get(i));
                }
                for (String a : e.getValue()) {
                    Field f;
                    try { f = attr.getField(a); } catch (NoSuchFieldException x) { continue; }
                    entries.add(new long[]{f.getInt(null) & 0xffffffffL, entries.size()});
                    names.add("android_" + a);
                }
                // Sorting renumbers the indexes: Foo = {0x01010034, 0x7f040001} plus 0x0101061a
                // becomes {0x01010034, 0x0101061a, 0x7f040001}, so the old index 1 moves to 2 and
                // the new attribute takes 1.
                entries.sort(Comparator.comparingLong(x -> x[0]));
                StringBuilder arrayText = new StringBuilder();
                StringBuilder idxText = new StringBuilder();
                for (int i = 0; i < entries.size(); i++) {
                    arrayText.append(i == 0 ? "" : ", ").append(String.format("0x%08x", entries.get(i)[0]));
                    String field = names.get((int) entries.get(i)[1]);
                    if (field != null) idxText.append("        public static final int ").append(name).append('_').append(field).append(" = ").append(i).append(";\n");
                }
                // All old index fields of this styleable are removed first; the new ones are
                // written right after the new array.
                src = src.replaceAll("\\s*public static final int " + own + "[A-Za-z0-9_]+\\s*=\\s*\\d+;", "");
                src = src.replace(arr.group(0), "public static final int[] " + name + " = { " + arrayText + " };\n" + idxText);
            }
        }
        return src;
    }

    static String stripComments(String s) {
        return s.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n");
    }

    /**
     * Maps "type.name" to the declaration without modifiers, for example attr.colorPrimary -> "int
     * colorPrimary = 0x7f040001"; fields before the first nested class are ignored.
     */
    static void collectFields(String src, Map<String, String> fields) {
        // aapt writes styleable arrays over several lines; join each onto its declaration's line
        src = Pattern.compile("(int\\[\\] \\w+\\s*=\\s*)\\{([^}]*)\\}").matcher(src)
                .replaceAll(m -> m.group(1) + "{" + m.group(2).replaceAll("\\s+", " ") + "}");
        String type = null;
        for (String line : src.split("\n")) {
            Matcher c = Pattern.compile("public static final class (\\w+)").matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = Pattern.compile("public static final (int\\[\\]|int) (\\w+)\\s*=\\s*(.*);").matcher(line);
            if (f.find() && type != null) fields.put(type + "." + f.group(2), f.group(1) + " " + f.group(2) + " = " + f.group(3));
        }
    }

    /**
     * Values come from the app's R, not from R.txt: a line "int[] styleable Foo { ... }" looks up
     * styleable.Foo and emits the app's "int[] Foo = { ... }". Names the app R lacks are dropped,
     * and nested classes are sorted by type.
     */
    static String libraryR(String pkg, List<String> rTxt, Map<String, String> app) {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String line : rTxt) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) continue;
            String v = app.get(p[1] + "." + p[2]);
            if (v != null) byType.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(v).append(";\n");
        }
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet()) {
            b.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        return b.append("}\n").toString();
    }

    static void write(Path gen, String pkg, String src) throws IOException {
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        if (!Files.exists(f) || !Files.readString(f).equals(src)) Files.writeString(f, src);
    }

    // ---- helpers ----

    static String manifestPackage(String xml) {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static long size(Path p) {
        try { return Files.size(p); } catch (IOException e) { return 0; }
    }

    /**
     * Hashes the arguments and the manifest bytes, then the path, size and modification time of
     * each AAR in list order and of each regular file under res and assets, sorted.
     */
    static String digest(String[] args, List<Path> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.join("\n", args).getBytes(StandardCharsets.UTF_8));
        md.update(Files.readAllBytes(Paths.get(opt.get("manifest"))));
        List<Path> files = new ArrayList<>(aars);
        for (String k : List.of("res", "assets")) {
            Path d = Paths.get(opt.getOrDefault(k, "-"));
            if (Files.isDirectory(d)) try (Stream<Path> s = Files.walk(d)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        }
        for (Path f : files) md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md.digest());
    }

    /**
     * Reverse order puts every child before its directory, so each directory is empty when it is
     * deleted.
     */
    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
