import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Packages Android resources with aapt (v1) so that every resource gets the id
 * that the committed R.java gives it.
 *
 * <p>Run as a single-file program (java AaptResources.java ...), no compilation step.
 *
 * <ol>
 *   <li>pass 1: aapt package without pinning, only to learn which resources exist;
 *   <li>reads R.java (type -> name -> id) and writes an overlay res dir holding a
 *       values/public.xml that pins every existing resource to its R.java id (aapt errors on a
 *       public symbol that is not defined, so only existing resources are listed; ids that exist
 *       only as "@+id/" in layouts are also declared with an item so aapt sees them defined);
 *   <li>pass 2: aapt package with that overlay (must come first on the command line: aapt treats
 *       every -S but the last as an overlay) and --auto-add-overlay;
 *   <li>verifies with aapt dump resources that every id matches R.java.
 * </ol>
 *
 * Fails if a resource exists in res/ but not in R.java: aapt would give it a free id, possibly
 * in a slot (or a whole type id) that R.java uses for something else.
 */
public class AaptResources {

    private static final Pattern SPEC =
            Pattern.compile("spec resource 0x([0-9a-fA-F]{8}) [^:\\s]+:([\\w-]+)/(\\S+?): flags");
    private static final Pattern R_CLASS =
            Pattern.compile("public\\s+static\\s+(?:final\\s+)?class\\s+(\\w+)\\s*\\{");
    private static final Pattern R_INT =
            Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        String aapt = opt.getOrDefault("aapt", "aapt");
        Path manifest = Paths.get(req(opt, "manifest"));
        Path res = Paths.get(req(opt, "res"));
        Path framework = Paths.get(req(opt, "framework"));
        Path rJava = Paths.get(req(opt, "rjava"));
        Path work = Paths.get(req(opt, "work"));
        Path out = Paths.get(req(opt, "out"));
        Path assets = opt.containsKey("assets") ? Paths.get(opt.get("assets")) : null;

        for (Path p : new Path[] {manifest, res, framework, rJava}) {
            if (!Files.exists(p)) {
                throw new IllegalStateException("missing " + p);
            }
        }
        Files.createDirectories(work);
        Files.createDirectories(out.toAbsolutePath().getParent());

        // 1. which resources exist?
        Path pass1 = work.resolve("pass1.ap_");
        run(aapt, "package", "-f", "-M", manifest.toString(), "-S", res.toString(),
                "-I", framework.toString(), "-F", pass1.toString());
        Map<String, String> present = dump(aapt, pass1); // "type/name" -> id (unpinned)

        // 2. ids from the committed R.java
        Map<String, Map<String, Integer>> rIds = parseRJava(rJava);

        StringBuilder items = new StringBuilder();
        StringBuilder publics = new StringBuilder();
        List<String> unknown = new ArrayList<>();
        Map<String, Integer> expected = new TreeMap<>();
        for (String key : present.keySet()) {
            String type = key.substring(0, key.indexOf('/'));
            String name = key.substring(key.indexOf('/') + 1);
            Integer id = rIds.getOrDefault(type, Map.of()).get(javaName(name));
            if (id == null) {
                unknown.add(key);
                continue;
            }
            expected.put(key, id);
            if (type.equals("id")) {
                items.append("    <item type=\"id\" name=\"").append(name).append("\" />\n");
            }
            publics.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n",
                    type, name, id));
        }
        if (!unknown.isEmpty()) {
            throw new IllegalStateException("resources in " + res + " that " + rJava
                    + " does not name (add them to R.java with a free id): " + unknown);
        }
        Path overlay = work.resolve("public-res");
        Files.createDirectories(overlay.resolve("values"));
        Files.writeString(overlay.resolve("values/public.xml"),
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from " + rJava
                        + " by AaptResources.java -->\n<resources>\n" + items + publics
                        + "</resources>\n",
                StandardCharsets.UTF_8);

        // 3. the real package, ids pinned
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-S", overlay.toString(), "-S", res.toString(),
                "-I", framework.toString(), "-F", out.toString()));
        if (assets != null && Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        run(cmd.toArray(new String[0]));

        // 4. verify
        Map<String, String> got = dump(aapt, out);
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Integer> e : expected.entrySet()) {
            String actual = got.get(e.getKey());
            String want = String.format("%08x", e.getValue());
            if (!want.equalsIgnoreCase(actual)) {
                wrong.add(e.getKey() + " want 0x" + want + " got " + actual);
            }
        }
        if (!wrong.isEmpty() || got.size() != expected.size()) {
            throw new IllegalStateException("id mismatch after pinning: " + wrong
                    + " (resources " + got.keySet() + ")");
        }
        System.out.println("[aapt] " + out + ": " + expected.size()
                + " resources, all ids as in " + rJava);
    }

    /** aapt writes R field names with '.' (styles) turned into '_'. */
    static String javaName(String resName) {
        return resName.replace('.', '_').replace('-', '_').replace(':', '_');
    }

    static Map<String, Map<String, Integer>> parseRJava(Path rJava) throws IOException {
        String src = Files.readString(rJava, StandardCharsets.UTF_8)
                .replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        Matcher cls = R_CLASS.matcher(src);
        while (cls.find()) {
            String type = cls.group(1);
            if (type.equals("R") || type.equals("styleable")) {
                continue; // styleable holds attr arrays and indices, not resource ids
            }
            int start = cls.end();
            int end = src.indexOf('}', start);
            Matcher m = R_INT.matcher(src.substring(start, end));
            Map<String, Integer> t = ids.computeIfAbsent(type, k -> new TreeMap<>());
            while (m.find()) {
                String v = m.group(2);
                t.put(m.group(1), v.startsWith("0x")
                        ? Integer.parseUnsignedInt(v.substring(2), 16) : Integer.parseInt(v));
            }
        }
        return ids;
    }

    static Map<String, String> dump(String aapt, Path apk) throws Exception {
        String text = run(aapt, "dump", "resources", apk.toString());
        Map<String, String> res = new TreeMap<>();
        Matcher m = SPEC.matcher(text);
        while (m.find()) {
            res.put(m.group(2) + "/" + m.group(3), m.group(1).toLowerCase());
        }
        if (res.isEmpty()) {
            throw new IllegalStateException("no resources found in " + apk + ":\n" + text);
        }
        return res;
    }

    static String run(String... cmd) throws Exception {
        if (!cmd[1].equals("dump")) {
            System.out.println("[aapt] " + String.join(" ", cmd));
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(buf);
        }
        int rc = p.waitFor();
        String text = buf.toString(StandardCharsets.UTF_8);
        if (rc != 0) {
            throw new IllegalStateException(String.join(" ", cmd) + " failed (" + rc + "):\n" + text);
        }
        return text;
    }

    static String req(Map<String, String> opt, String key) {
        String v = opt.get(key);
        if (v == null) {
            throw new IllegalArgumentException("missing --" + key);
        }
        return v;
    }
}
